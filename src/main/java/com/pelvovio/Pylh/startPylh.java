/*
 * Launches DBActivity for any broadcast it receives, adding the new-task flag that starting an
 * activity from a receiver's non-activity context requires.
 */
package com.pelvovio.Pylh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class startPylh extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(context, DBActivity.class);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}
