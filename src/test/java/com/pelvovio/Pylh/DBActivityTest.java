package com.pelvovio.Pylh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static void insertLogin(Application app, String id, String value) {
        ToDoDB db = new ToDoDB(app);
        ContentValues cv = new ContentValues();
        cv.put("ID", id);
        cv.put("value", value);
        db.db_insert("login", cv);
        db.close();
    }

    static String loginValue(Application app, String id) {
        ToDoDB db = new ToDoDB(app);
        Cursor cursor = db.db_query("login", "ID", id);
        // Returns null when no row has this ID, otherwise the value of the first matching row.
        String value = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("value")) : null;
        cursor.close();
        db.close();
        return value;
    }

    @Test
    public void createClearsLoginNeedAndLeavesOtherRows() {
        insertLogin(app, "loginNeed", "1");
        insertLogin(app, "forService", "123");
        Robolectric.buildActivity(DBActivity.class).setup();
        // The loginNeed row is still there but its value is now blank, while forService keeps
        // "123".
        assertEquals("", loginValue(app, "loginNeed"));
        assertEquals("123", loginValue(app, "forService"));
    }

    @Test
    public void createWithoutLoginNeedRowWritesNothing() {
        Robolectric.buildActivity(DBActivity.class).setup();
        ToDoDB db = new ToDoDB(app);
        Cursor cursor = db.db_all("login");
        // Counting every row, not only loginNeed, shows that the activity adds no row when none
        // was seeded.
        assertEquals(0, cursor.getCount());
        cursor.close();
        db.close();
    }
}
