package com.pelvovio.Pylh;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher screen. Starts ylhService and, while it lives, keeps the "forService" login row
 * at the current time so that the service's thirty-second check leaves it alone.
 */
public class PylhActivity extends Activity {
    Handler handler = new Handler();
    Runnable forService = new Runnable() {
        @Override
        public void run() {
            forService_update(String.valueOf(ylhService.get_sysTime()));
            handler.postDelayed(this, 1000);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, ylhService.class));
        forService.run();
    }
    @Override
    public void onDestroy() {
        handler.removeCallbacks(forService);
        super.onDestroy();
    }
    public void forService_update(String value) {
        String ID = "forService";
        ToDoDB myToDoDB = new ToDoDB(this);
        ContentValues cv = new ContentValues();
        cv.put("ID",ID);
        cv.put("value",value);
        // db_insert creates the row on the first write and keeps an existing one; db_update then
        // sets its value.
        myToDoDB.db_insert("login",cv);
        myToDoDB.db_update("login",cv,"ID",ID);
        cv.clear();
        myToDoDB.close();
    }
}
