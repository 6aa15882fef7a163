/*
 * Creates the app's SQLite database at version 1 with a search-history table and a login-history
 * table; DBManager builds one of these helpers and does all of its reads and writes through it.
 */
package com.albetia.fullhelp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "fullhelp.db";

	private Context context;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This literal table name must stay equal to TableName.T_SEARCH_HISTORY, which DBManager
		// uses for every query on this table.
		String creatTSearchHistiory = "create table t_search_history(id integer primary key autoincrement,   type integer, keyWords text )";
		db.execSQL(creatTSearchHistiory);
		db.execSQL("create table " + TableName.LOGIN_HISTORY + "(id integer primary key autoincrement, user_id text, head_image text, login_psw text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
