/*
 * Keeps saved login accounts in one SQLite table. Saving replaces any row with the same vname
 * inside a transaction, so a re-saved account gets the highest _id, and loadAccounts, which orders
 * by _id, returns it last. Passwords go through ZipString.json2ZipString on the way in and
 * zipString2Json on the way out. Each method opens the database itself and closes it before
 * returning.
 */
package com.ft.sdk.msdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ft.sdk.msdk.model.login.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的登录账号 (SQLite), 最近登录的排在最后.
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ftgame_accounts.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "accounts";

    public AccountDbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, vname TEXT NOT NULL, uname TEXT, pwd TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all saved accounts are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void saveAccount(Context context, UserInfoBean account) {
        // An account without a vname is not saved, since vname is the column rows are replaced by
        // and it is declared NOT NULL.
        if (account == null || account.getVname() == null || account.getVname().equals("")) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Deleting first and inserting after moves a re-saved account to the end of the load
            // order. Inside the transaction, both steps take effect together or not at all.
            db.delete(TABLE, "vname = ?", new String[]{account.getVname()});
            ContentValues values = new ContentValues();
            values.put("vname", account.getVname());
            values.put("uname", account.getUname());
            values.put("pwd", ZipString.json2ZipString(account.getPwd()));
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        LogUtil.w("saveAccount " + account.getVname());
    }

    public List<UserInfoBean> loadAccounts(Context context) {
        List<UserInfoBean> accounts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"vname", "uname", "pwd"}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                UserInfoBean account = new UserInfoBean();
                account.setVname(cursor.getString(0));
                account.setUname(cursor.getString(1));
                // A stored password that is not in the ZipString form reads back as an empty text.
                account.setPwd(ZipString.zipString2Json(cursor.getString(2)));
                accounts.add(account);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return accounts;
    }
}
