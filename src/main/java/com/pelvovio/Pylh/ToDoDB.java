package com.pelvovio.Pylh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ToDoDB extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, whose body is empty here, so tables in
     * an existing database file would stay as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Pylh_db";                          //数据库名
    public ToDoDB(Context context) {
        // A null factory selects the default Cursor, and the file is opened lazily on the first
        // getWritableDatabase call rather than here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared varchar get TEXT affinity in SQLite and their lengths are not enforced,
        // so longer strings are stored whole. Every table keys on a primary key, so a second row
        // with the same key is refused.
        db.execSQL("CREATE TABLE IF NOT EXISTS login" +                             //name登陆信息
                " (ID   varchar(20) primary key," +
                " value   varchar(20) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS country" +                           //country国
                " (country   varchar(3) primary key," +
                " ID        varchar(40)," +
                " service   varchar(99) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS province_City" +                     //地区省
                " (province  varchar(2) primary key," +
                " proName   varchar(40)," +
                " sss   varchar(1024)," +
                " nnn   varchar(1024))");
        db.execSQL("CREATE TABLE IF NOT EXISTS city_Dept" +                         //地区市
                " (pro_City  varchar(10) primary key," +
                " dept      varchar(1024))");
        db.execSQL("CREATE TABLE IF NOT EXISTS DB_outside" +                        //照片夹
                " (photoTime  varchar(15) primary key," +
                " dept      varchar(64))");
        db.execSQL("CREATE TABLE IF NOT EXISTS forReTime" +                         //ReTime
                " (parkingTime  varchar(15) primary key," +
                " accSended       varchar(1)," +
                " parkingKey       varchar(40)," +
                " mobileProvince          varchar(5)," +
                " road          varchar(10)," +
                " zone          varchar(5)," +
                " timePlus          varchar(15)," +
                " reBuy       varchar(8)," +
                " rePay       varchar(8)," +
                " LPRpro       varchar(2)," +
                " LPR6         varchar(16)," +
                " LPRcolor     varchar(1))");
        db.execSQL("CREATE TABLE IF NOT EXISTS car_Where" +                         //车所在
                " (inTime varchar(40) primary key," +
                " chrSele  varchar(10)," +
                " numSele  varchar(20))");
        db.execSQL("CREATE TABLE IF NOT EXISTS forParking" +                        //Parking
                " (parkingTime  varchar(15) primary key," +
                " accSended       varchar(1)," +
                " parkingKey       varchar(40)," +
                " nPrice       varchar(8)," +
                " Area       varchar(5)," +
                " Pro           varchar(5)," +
                " City          varchar(5)," +
                " preBuy       varchar(8)," +
                " prePay       varchar(8)," +
                " LPRpro       varchar(2)," +
                " LPR6         varchar(16)," +
                " LPRcolor     varchar(1))");
        db.execSQL("CREATE TABLE IF NOT EXISTS forParkingStop" +                    //Stop
                " (fromTime  varchar(15) primary key," +
                " stopTime  varchar(15)," +
                " thisPay   varchar(15)," +
                " nPrice       varchar(8)," +
                " Area       varchar(5)," +
                " Pro           varchar(5)," +
                " City          varchar(5)," +
                " LPRpro       varchar(2)," +
                " LPR6         varchar(16)," +
                " LPRcolor     varchar(1))");
        db.execSQL("CREATE TABLE IF NOT EXISTS parking_Now" +                       //地区路类
                " (parkingTime varchar(15) primary key," +
                " icon      varchar(1)," +
                " road      varchar(10)," +
                " zone      varchar(5)," +
                " zoneCode      varchar(20)," +
                " roadName  varchar(60)," +
                " LPRcolor    varchar(1)," +
                " LPRprovince varchar(2)," +
                " LPR6        varchar(10))");
        db.execSQL("CREATE TABLE IF NOT EXISTS link_Mobile" +                      //Area_mode_Color_Pro
                " (saveTime varchar(15) primary key," +
                " Area_mode_Color_Pro_City_LPRn         varchar(25))");
        // aFreeTime is declared int, which gives it INTEGER affinity; it is the only numeric
        // column in the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS price" +
                " (nPrice varchar(5) primary key," +
                " nTitle      varchar(40)," +
                " aFreeTime   int(10)," +
                " data  varchar(512))");
        db.execSQL("CREATE TABLE IF NOT EXISTS noMust" +                            //地区路暂存
                " (road varchar(15) primary key," +
                " roadName  varchar(30))");
        db.execSQL("CREATE TABLE IF NOT EXISTS pushPadmin" +                        //push
                " (fromTime  varchar(15) primary key," +
                " toTime          varchar(15)," +
                " Area       varchar(5)," +
                " Pro           varchar(5)," +
                " City          varchar(5)," +
                " road          varchar(10)," +
                " car       	varchar(1)," +
                " LPRpro       varchar(2)," +
                " ProAs46       varchar(2)," +
                " ProChr       varchar(2)," +
                " LPR1         varchar(2)," +
                " LPR5         varchar(10)," +
                " LPR6         varchar(16)," +
                " LPRcolor     varchar(1))");
        db.execSQL("CREATE TABLE IF NOT EXISTS zoneClear" +                         //zoneClear
                " (fromTime  varchar(15) primary key," +
                " stopTime          varchar(15)," +
                " road          varchar(15)," +
                " zone       	varchar(15)," +
                " roadParking       varchar(15)," +
                " zoneParking     varchar(15))");
    }
    /**
     * Left empty, so a version change neither drops nor alters any table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
    /*
     * insert table
     *
     */
    public void db_insert(String TABLE_NAME, ContentValues cv) {
        // insert reports a failure, such as a duplicate primary key, by returning -1 instead of
        // throwing. That result is dropped here, so a failed insert goes unnoticed.
        SQLiteDatabase db = this.getWritableDatabase();
        //设置好值后insert进数据库
        db.insert(TABLE_NAME, null, cv);
    }
    /*
    *  delete table
    *
     */
    public void db_delete_All(String TABLE_NAME) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table itself.
        db.delete(TABLE_NAME, null, null);
    }
    public void db_delete_not(String TABLE_NAME, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The value is bound rather than quoted into the text, so it may hold any characters. Rows
        // whose key column is NULL match neither this test nor the = form.
        String where = key + "!=?";
        String[] whereValue = { keyValue };
        db.delete(TABLE_NAME, where, whereValue);
    }
    public void db_delete(String TABLE_NAME, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = key + "=?";
        String[] whereValue = { keyValue };
        db.delete(TABLE_NAME, where, whereValue);
    }
    public void db_delete_less(String TABLE_NAME, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // On TEXT columns, < and > compare strings character by character, so "10" < "9" is true.
        // Fixed-width digit strings, such as timestamps in seconds, still compare in numeric
        // order.
        String where = key + "<?";
        String[] whereValue = { keyValue };
        db.delete(TABLE_NAME, where, whereValue);
    }
    public void db_delete_more(String TABLE_NAME, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same text ordering as db_delete_less and keeps rows at or below keyValue.
        String where = key + ">?";
        String[] whereValue = { keyValue };
        db.delete(TABLE_NAME, where, whereValue);
    }
    /*
    *  update table
    *
     */
    public void db_update(String TABLE_NAME, ContentValues cv, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = key + "=?";
        String[] whereValue = { keyValue };
        // Rows that already match get the columns in cv overwritten, and cv may also reassign the
        // key column itself. A missing row is not created.
        db.update(TABLE_NAME, cv, where, whereValue);
    }
    /*
    *  select table
    *
     */
    public Cursor db_query(String TABLE_NAME, String key, String keyValue) {
        // A writable handle is taken even for reads. The returned Cursor stays tied to the cached
        // database, so it should be read and closed before the helper is closed.
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "select * from " + TABLE_NAME + " where " + key + "=?";
        String[] whereValue = { keyValue };
        return db.rawQuery(sql, whereValue);
    }
    public Cursor db_query_less(String TABLE_NAME, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns rows whose key sorts before keyValue, using the text ordering described for
        // db_delete_less.
        String sql = "select * from " + TABLE_NAME + " where " + key + "<?";
        String[] whereValue = { keyValue };
        return db.rawQuery(sql, whereValue);
    }
    public Cursor db_query_more(String TABLE_NAME, String key, String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns rows whose key sorts after keyValue.
        String sql = "select * from " + TABLE_NAME + " where " + key + ">?";
        String[] whereValue = { keyValue };
        return db.rawQuery(sql, whereValue);
    }
    public Cursor db_all(String TABLE_NAME) {
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no filter, so the whole table comes back in one Cursor.
        String sql = "select * from " + TABLE_NAME;
        return db.rawQuery(sql,null);
    }
}
