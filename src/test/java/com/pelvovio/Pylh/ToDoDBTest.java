package com.pelvovio.Pylh;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToDoDBTest {
    private final ToDoDB db = new ToDoDB(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    /**
     * Reads one column from every row into a TreeSet and closes the cursor; duplicate values
     * collapse into one entry.
     */
    private Set<String> column(Cursor cursor, String name) {
        Set<String> values = new TreeSet<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    private Set<String> set(String... values) {
        return new TreeSet<>(Arrays.asList(values));
    }

    private void login(String id, String value) {
        ContentValues cv = new ContentValues();
        cv.put("ID", id);
        cv.put("value", value);
        db.db_insert("login", cv);
    }

    @Test
    public void firstOpenCreatesFifteenTables() {
        // Lists the fifteen app tables plus android_metadata, which Android's SQLite layer adds by
        // itself.
        assertEquals(set("login", "country", "province_City", "city_Dept", "DB_outside", "forReTime",
                        "car_Where", "forParking", "forParkingStop", "parking_Now", "link_Mobile", "price",
                        "noMust", "pushPadmin", "zoneClear", "android_metadata"),
                column(db.db_query("sqlite_master", "type", "table"), "name"));
    }

    @Test
    public void insertKeepsFirstRowAndUpdateChangesOnlyMatchingRows() {
        login("a", "1");
        // The second insert with ID "a" is dropped, so only value "1" remains.
        login("a", "2");
        assertEquals(set("1"), column(db.db_query("login", "ID", "a"), "value"));

        ContentValues cv = new ContentValues();
        cv.put("value", "3");
        db.db_update("login", cv, "ID", "a");
        // Updating an ID that has no row adds nothing, which the following ID check confirms.
        db.db_update("login", cv, "ID", "b");
        assertEquals(set("a"), column(db.db_all("login"), "ID"));
        assertEquals(set("3"), column(db.db_query("login", "ID", "a"), "value"));
    }

    @Test
    public void queriesSelectByTheirComparison() {
        login("a", "1");
        login("b", "2");
        login("c", "3");
        assertEquals(set("b"), column(db.db_query("login", "ID", "b"), "ID"));
        // Comparisons are made on the text column, so "a" sorts below "b" and "c" sorts above it.
        assertEquals(set("a"), column(db.db_query_less("login", "ID", "b"), "ID"));
        assertEquals(set("c"), column(db.db_query_more("login", "ID", "b"), "ID"));
        assertEquals(set("a", "b", "c"), column(db.db_all("login"), "ID"));
    }

    @Test
    public void deletesRemoveWhatTheirComparisonSelects() {
        for (String id : new String[] {"a", "b", "c", "d", "e"}) {
            login(id, id);
        }
        // Starting from IDs a to e: deleting below "b" leaves b to e, deleting above "d" leaves b
        // to d, deleting equal to "c" leaves b and d, and deleting not equal to "b" leaves only b.
        db.db_delete_less("login", "ID", "b");
        assertEquals(set("b", "c", "d", "e"), column(db.db_all("login"), "ID"));
        db.db_delete_more("login", "ID", "d");
        assertEquals(set("b", "c", "d"), column(db.db_all("login"), "ID"));
        db.db_delete("login", "ID", "c");
        assertEquals(set("b", "d"), column(db.db_all("login"), "ID"));
        db.db_delete_not("login", "ID", "b");
        assertEquals(set("b"), column(db.db_all("login"), "ID"));
        // db_delete_All empties the table completely.
        db.db_delete_All("login");
        assertEquals(set(), column(db.db_all("login"), "ID"));
    }
}
