/*
 * Stores authority records in the authority table of the database that AuthorityDbHelper manages,
 * and reads them back as Authority objects. Each record holds company details, a certificate
 * number, platform and service authority values, and key start and end times. The single instance
 * gets its connection from that helper, whose lifecycle callbacks call createTable, upgradeTable
 * and downgradeTable here. Lookups, updates and deletes select rows by an exact text match on one
 * column, mostly loginname, passed as a bound argument.
 */
package com.fensatra.tradeinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensatra.tradeinfo.model.Authority;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限数据的 Data Access Objects
 *
 */
public class AuthorityDao {

    /**
     * Process-wide instance, created on the first getInstance call and reused afterwards.
     */
    private static AuthorityDao instance = null;
    /**
     * Same object AuthorityDbHelper.getInstance gives every caller, so this class and UserInfoDao
     * work on one database file.
     */
    private AuthorityDbHelper dbHelper = null;

    private AuthorityDao(Context context) {
        dbHelper = AuthorityDbHelper.getInstance(context);
    }

    /**
     * Only the first call's context is used, reduced to its application context; later calls
     * return the existing instance and ignore the argument.
     */
    public static synchronized AuthorityDao getInstance(Context context) {
        if (null == instance) {
            synchronized (AuthorityDao.class) {
                if (null == instance) {
                    instance = new AuthorityDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 创建表
     */
    public void createTable(SQLiteDatabase db) {
        // loginname has no unique constraint, so several rows may share one login; every column
        // except id holds text and may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS authority (" + "id integer primary key autoincrement," + "loginname VARCHAR," + "companyname VARCHAR," + "telephone VARCHAR," + "companyaddress VARCHAR," + "certnum VARCHAR," + "platformauthority VARCHAR," + "serveauthority VARCHAR," + "ukeystarttime VARCHAR," + "ukeyendtime VARCHAR" + ")");
    }

    /**
     * 升级表（当前无需变更）
     *
     * @param db         SQLiteDatabase
     * @param oldVersion int
     * @param newVersion int
     */
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 降级表，直接重建
     *
     * @param db         SQLiteDatabase
     * @param oldVersion int
     * @param newVersion int
     */
    public void downgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping discards every stored authority row, so the recreated table starts empty.
        db.execSQL("DROP TABLE IF EXISTS authority");
        this.createTable(db);
    }

    public void addAuthority(String loginname, String companyname, String telephone, String companyaddress,
                             String certnum, String platformauthority, String serveauthority, String ukeystarttime,
                             String ukeyendtime) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("loginname", loginname);
            values.put("companyname", companyname);
            values.put("telephone", telephone);
            values.put("companyaddress", companyaddress);
            values.put("certnum", certnum);
            values.put("platformauthority", platformauthority);
            values.put("serveauthority", serveauthority);
            values.put("ukeystarttime", ukeystarttime);
            values.put("ukeyendtime", ukeyendtime);
            // insert reports a failed row by returning -1 rather than throwing, and that result is
            // not checked, so the caller gets no signal either way.
            db.insert("authority", null, values);
        } catch (Exception e) {
        } finally {
            // Marking success in finally commits whatever the insert did, even when an exception
            // was caught and dropped above.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public List<Authority> findByLoginName(String loginname) {
        List<Authority> authoritys = new ArrayList<Authority>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Appending an empty string turns a null login into the text "null", so null matches only
        // rows holding that text, never NULL columns.
        Cursor cursor = db.query("authority", null, "loginname=?", new String[]{loginname + ""}, null, null, null);
        // Each matching row becomes one Authority; the id column is read but not copied. No match
        // gives an empty list, not null.
        while (cursor.moveToNext()) {
            Authority au = new Authority();
            au.loginname = cursor.getString(cursor.getColumnIndex("loginname"));
            au.companyname = cursor.getString(cursor.getColumnIndex("companyname"));
            au.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
            au.companyaddress = cursor.getString(cursor.getColumnIndex("companyaddress"));
            au.certnum = cursor.getString(cursor.getColumnIndex("certnum"));
            au.platformauthority = cursor.getString(cursor.getColumnIndex("platformauthority"));
            au.serveauthority = cursor.getString(cursor.getColumnIndex("serveauthority"));
            au.ukeystarttime = cursor.getString(cursor.getColumnIndex("ukeystarttime"));
            au.ukeyendtime = cursor.getString(cursor.getColumnIndex("ukeyendtime"));
            authoritys.add(au);
        }
        cursor.close();
        return authoritys;
    }

    public List<Authority> findByPlatformAuthority(String platformauthority) {
        List<Authority> authoritys = new ArrayList<Authority>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Exact, case-sensitive match on the authority value; rows are mapped the same way as in
        // findByLoginName.
        Cursor cursor = db.query("authority", null, "platformauthority=?", new String[]{platformauthority + ""}, null,
                null, null);
        while (cursor.moveToNext()) {
            Authority au = new Authority();
            au.loginname = cursor.getString(cursor.getColumnIndex("loginname"));
            au.companyname = cursor.getString(cursor.getColumnIndex("companyname"));
            au.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
            au.companyaddress = cursor.getString(cursor.getColumnIndex("companyaddress"));
            au.certnum = cursor.getString(cursor.getColumnIndex("certnum"));
            au.platformauthority = cursor.getString(cursor.getColumnIndex("platformauthority"));
            au.serveauthority = cursor.getString(cursor.getColumnIndex("serveauthority"));
            au.ukeystarttime = cursor.getString(cursor.getColumnIndex("ukeystarttime"));
            au.ukeyendtime = cursor.getString(cursor.getColumnIndex("ukeyendtime"));
            authoritys.add(au);
        }
        cursor.close();
        return authoritys;
    }

    public int count() {
        int num = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Loads every row only to count them: three rows give 3, an empty table gives 0.
        Cursor cursor = db.query("authority", null, null, null, null, null, null);
        num = cursor.getCount();
        cursor.close();
        return num;
    }

    /**
     * 按登录名删除权限记录
     *
     * @return 是否删除成功
     */
    public boolean deleteByLoginName(String loginname) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes all rows with that login, not just one; true if at least one was deleted.
        int deleteRow = db.delete("authority", "loginname=?", new String[]{loginname + ""});
        return deleteRow > 0;
    }

    public boolean updateAuthority(String loginname, String companyname, String telephone, String companyaddress,
                                   String certnum, String platformauthority, String serveauthority, String ukeystarttime,
                                   String ukeyendtime) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // loginname is only the selector and is never written, so a record cannot be renamed here;
        // the other eight columns are overwritten, and a null argument sets that column to NULL.
        ContentValues values = new ContentValues();
        values.put("companyname", companyname);
        values.put("telephone", telephone);
        values.put("companyaddress", companyaddress);
        values.put("certnum", certnum);
        values.put("platformauthority", platformauthority);
        values.put("serveauthority", serveauthority);
        values.put("ukeystarttime", ukeystarttime);
        values.put("ukeyendtime", ukeyendtime);
        // All rows sharing the login receive the same values; false means no row matched.
        int updateRow = db.update("authority", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    public boolean updateCompanyName(String loginname, String companyname) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // Changes only companyname; the other columns of each matching row keep their values.
        values.put("companyname", companyname);
        int updateRow = db.update("authority", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    public boolean updateTelephone(String loginname, String telephone) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // Changes only telephone, on every row with this login.
        values.put("telephone", telephone);
        int updateRow = db.update("authority", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    public boolean updateCompanyAddress(String loginname, String companyaddress) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // Changes only companyaddress, on every row with this login.
        values.put("companyaddress", companyaddress);
        int updateRow = db.update("authority", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    /**
     * 删除信息
     *
     * @return 是否删除成功
     */
    public boolean deleteAuthority(String loginname) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same delete as deleteByLoginName: every row with this login is removed, and the result
        // is true if any was.
        int deleteRow = db.delete("authority", "loginname=?", new String[]{loginname + ""});
        return deleteRow > 0;
    }

}
