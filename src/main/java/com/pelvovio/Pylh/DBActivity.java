/*
 * Activity that, on creation, blanks the value of the loginNeed row in the login table and ignores
 * any exception the update throws.
 */
package com.pelvovio.Pylh;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

public class DBActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            loginNeed_update("");
        } catch (Exception e) {}
    }
    public void loginNeed_update(String value) {
        String ID = "loginNeed";
        ToDoDB myToDoDB = new ToDoDB(this);
        ContentValues cv = new ContentValues();
        cv.put("ID",ID);
        cv.put("value",value);
        // This only updates an existing row, so nothing is written when no loginNeed row exists.
        myToDoDB.db_update("login",cv,"ID",ID);
        cv.clear();
        myToDoDB.close();
    }
}
