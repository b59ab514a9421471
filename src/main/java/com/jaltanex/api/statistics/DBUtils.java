/*
 * Keeps saved accounts in the account table of database nnsdk.db, one row per name.
 */
package com.jaltanex.api.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本机保存的账号（账号名与密码）
 */
public class DBUtils extends SQLiteOpenHelper {

	private static DBUtils instance = null;

	private DBUtils(Context context) {
		super(context, "nnsdk.db", null, 1);
	}

	public static synchronized DBUtils getDataBaseInstance(Context context) {
		if (instance == null) {
			// One helper per process, built on the application context so that it keeps no
			// activity alive.
			instance = new DBUtils(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, which is what lets saveAccount's INSERT OR REPLACE overwrite an
		// existing row.
		db.execSQL("CREATE TABLE account (name TEXT PRIMARY KEY, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema, so there is nothing to upgrade from.
	}

	/**
	 * 保存账号，已有同名账号时替换其密码
	 */
	public void saveAccount(String name, String password) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO account (name, password) VALUES (?, ?)",
				new Object[] { name, password });
	}
}
