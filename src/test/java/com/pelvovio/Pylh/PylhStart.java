/*
 * Walks through start-up under Robolectric and prints each step instead of asserting. The steps
 * are the launcher activity, the service it asks to start, the forService row the activity wrote,
 * then a BOOT_COMPLETED broadcast and the DBActivity it launches. The output is meant to be read
 * by eye.
 */
package com.pelvovio.Pylh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the phone would: the launcher entry, then BOOT_COMPLETED.
 * Run with: mvn -q test -Dtest=PylhStart
 */
@RunWith(RobolectricTestRunner.class)
public class PylhStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

        // Robolectric records startService calls rather than running them, so the test fetches the
        // recorded intent and creates and starts the service by hand.
        Intent service = shadowOf(app).getNextStartedService();
        System.out.println("service started: " + service.getComponent().getClassName());
        // startCommand passes flags 0 and start ID 1.
        Robolectric.buildService(ylhService.class, service).create().startCommand(0, 1);

        ToDoDB db = new ToDoDB(app);
        Cursor cursor = db.db_query("login", "ID", "forService");
        cursor.moveToFirst();
        System.out.println("login forService: " + cursor.getString(cursor.getColumnIndex("value"))
                + " (now " + ylhService.get_sysTime() + ")");
        cursor.close();
        db.close();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast, so the receiver can record its activity
        // start before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent boot = shadowOf(app).getNextStartedActivity();
        System.out.println("boot started: " + boot.getComponent().getClassName() + ", new task: "
                + ((boot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0));
        // Builds DBActivity from the same intent that the boot broadcast produced.
        Robolectric.buildActivity(DBActivity.class, boot).setup();
    }
}
