/*
 * Opens authoritydb.db at schema version 1, holding both the authority and userinfo tables, and
 * passes each lifecycle event to both DAOs in turn. Its single instance is the one both DAOs hold.
 */
package com.fensatra.tradeinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Authority 数据库
 */
public class AuthorityDbHelper extends SQLiteOpenHelper {

    private static AuthorityDbHelper instance = null;
    private final Context context;

    public static synchronized AuthorityDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthorityDbHelper.class) {
                if (instance == null) {
                    instance = new AuthorityDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AuthorityDbHelper(Context context) {
        // Raising this version runs onUpgrade, which changes nothing today; an installed version
        // above it runs onDowngrade instead.
        super(context, "authoritydb.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs after this helper exists, so a DAO created here picks up this same helper rather
        // than building another.
        AuthorityDao.getInstance(context).createTable(db);
        UserInfoDao.getInstance(context).createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AuthorityDao.getInstance(context).upgradeTable(db, oldVersion, newVersion);
        UserInfoDao.getInstance(context).upgradeTable(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and recreated, so a downgrade clears all stored data.
        AuthorityDao.getInstance(context).downgradeTable(db, oldVersion, newVersion);
        UserInfoDao.getInstance(context).downgradeTable(db, oldVersion, newVersion);
    }
}
