/*
 * Stores user profile rows (display name, login, phone, email) in the userinfo table of the
 * database shared with AuthorityDao, and reads or edits them by login name. The single instance
 * gets its connection from AuthorityDbHelper, whose onCreate and onDowngrade call createTable and
 * downgradeTable here. Nothing enforces one row per login: the lookups return the last matching
 * row the cursor yields, and updates and deletes touch every match.
 */
package com.fensatra.tradeinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensatra.tradeinfo.model.UserInfo;

public class UserInfoDao {

    private static UserInfoDao instance = null;
    /**
     * The helper shared with AuthorityDao, so both tables live in one database.
     */
    private AuthorityDbHelper dbHelper = null;

    private UserInfoDao(Context context) {
        dbHelper = AuthorityDbHelper.getInstance(context);
    }

    /**
     * Only the first caller's context counts, reduced to its application context; later arguments
     * are ignored.
     */
    public static synchronized UserInfoDao getInstance(Context context) {
        if (null == instance) {
            synchronized (UserInfoDao.class) {
                if (null == instance) {
                    instance = new UserInfoDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 创建表
     */
    public void createTable(SQLiteDatabase db) {
        // The phone column is spelled telphone, and every read and write in this class uses that
        // exact name.
        db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (" + "id integer primary key autoincrement," + "username VARCHAR,"
                + "loginname VARCHAR," + "telphone VARCHAR," + "email VARCHAR" + ")");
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
        // Drops all user rows, so the recreated table starts empty.
        db.execSQL("DROP TABLE IF EXISTS userinfo");
        this.createTable(db);
    }

    public void addUserInfo(String username, String loginname, String telphome, String email) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("loginname", loginname);
            values.put("telphone", telphome);
            values.put("email", email);
            // insert signals failure by returning -1, which is not checked here.
            db.insert("userinfo", null, values);
        } catch (Exception e) {
        } finally {
            // Marking success in finally commits the transaction even after an exception was
            // caught and discarded.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public UserInfo findByLoginName(String loginname) {
        UserInfo result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null login becomes the text "null" through the concatenation, so it never matches NULL
        // columns.
        Cursor cursor = db.query("userinfo", null, "loginname=?", new String[]{loginname + ""}, null, null, null);
        // Each row overwrites result, so with two rows for one login the later one in cursor order
        // wins; with none, null is returned.
        while (cursor.moveToNext()) {
            UserInfo ufo = new UserInfo();
            ufo.username = cursor.getString(cursor.getColumnIndex("username"));
            ufo.loginname = cursor.getString(cursor.getColumnIndex("loginname"));
            ufo.telphone = cursor.getString(cursor.getColumnIndex("telphone"));
            ufo.email = cursor.getString(cursor.getColumnIndex("email"));
            result = ufo;
        }
        cursor.close();
        return result;
    }

    public String findUsernameByLoginName(String loginname) {
        // Stays an empty string when no row matches; with duplicate logins the last row's username
        // is returned.
        String result = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("userinfo", null, "loginname=?", new String[]{loginname + ""}, null, null, null);
        while (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex("username"));
        }
        cursor.close();
        return result;
    }

    public boolean updateUsername(String loginname, String username) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        // Sets username on every row with this login; true if at least one matched.
        int updateRow = db.update("userinfo", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    public boolean updateEmail(String loginname, String email) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("email", email);
        // Sets only email; false when no row has this login.
        int updateRow = db.update("userinfo", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    public boolean updateTelphone(String loginname, String telphone) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("telphone", telphone);
        // Writes the telphone column only, leaving name and email unchanged.
        int updateRow = db.update("userinfo", values, "loginname=?", new String[]{loginname + ""});
        return updateRow > 0;
    }

    /**
     * 删除用户
     *
     * @return 是否删除成功
     */
    public boolean deleteByLoginName(String loginname) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes every userinfo row for the login; authority rows for the same login stay
        // untouched.
        int deleteRow = db.delete("userinfo", "loginname=?", new String[]{loginname + ""});
        return deleteRow > 0;
    }

}
