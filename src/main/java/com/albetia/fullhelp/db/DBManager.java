/*
 * Reads and writes search history and login history through one DBHelper held by a lazily created
 * singleton. Each data method is synchronized on that instance, opens a database from the helper,
 * runs its query or change, and closes the database at the end, so no connection is kept between
 * calls. Search rows are matched by the pair of keyword and type, and login rows by user_id.
 */
package com.albetia.fullhelp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albetia.fullhelp.model.KeyWordsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 数据库的管理
 * 
 */
public class DBManager {

	private DBManager() {

	}

	private static DBHelper helper;
	private static DBManager manager;
	private static Context applicationContext;
	private static final String TAG = "wu";

	/**
	 * The first call's context builds the helper; the context passed on any later call is ignored.
	 */
	public static DBManager getInstance(Context applicationContext) {
		if (null == manager) {
			manager = new DBManager();
			DBManager.applicationContext = applicationContext;
			helper = new DBHelper(applicationContext);
		}
		return manager;
	}

	/**
	 * 按类型添加搜索历史
	 * 
	 * @param keyWords
	 *            关键词
	 * @param type
	 *            类型
	 */
	public synchronized void addSearchHistory(String keyWords, int type) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A row with the same keyword and type is looked up first; if one exists it is updated
		// with identical values, so repeating a search adds no duplicate row, and otherwise a new
		// row is inserted.
		Cursor cursor = db.query(TableName.T_SEARCH_HISTORY, null,
				"keyWords = ? and type = ?",
				new String[] { keyWords, type + "" }, null, null, null);
		ContentValues values = new ContentValues();
		values.put("keyWords", keyWords);
		values.put("type", type);
		if (cursor.getCount() > 0) {
			db.update(TableName.T_SEARCH_HISTORY, values,
					"keyWords = ? and type = ?",
					new String[] { keyWords, type + "" });
		} else {
			db.insert(TableName.T_SEARCH_HISTORY, null, values);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 按类型获取搜索历史
	 * 
	 * @param i
	 * @return
	 */
	public synchronized List<KeyWordsModel> getSearchHistoryList(int i) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// No orderBy is given, so rows come back in the query's natural order; only the keyWords
		// column is copied into each model, and an empty list, not null, is returned when nothing
		// matches.
		Cursor cursor = db.query(TableName.T_SEARCH_HISTORY, null,
				" type = ?", new String[] { i + "" }, null, null, null);
		List<KeyWordsModel> list = new ArrayList<KeyWordsModel>();
		if (cursor.getCount() > 0) {
			KeyWordsModel model;
			while (cursor.moveToNext()) {
				model = new KeyWordsModel();
				model.setKeyWords(cursor.getString(cursor
						.getColumnIndex("keyWords")));
				list.add(model);
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 按类型删除搜索历史
	 * 
	 * @param i
	 */
	public synchronized void deleteSearchHistoryByType(int i) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// The count check only skips the delete when no rows of this type exist; a delete with no
		// match would change nothing either.
		Cursor cursor = db.query(TableName.T_SEARCH_HISTORY, null,
				"type = ?", new String[] { i + "" }, null, null, null);
		if (cursor.getCount() > 0) {
			db.delete(TableName.T_SEARCH_HISTORY, "type = ?", new String[] { i
					+ "" });
		}
		cursor.close();
		db.close();
	}

	/**
	 * 按类型删除单个搜索记录
	 * 
	 * @param keyWords
	 * @param type
	 */
	public synchronized void deleteSingleSearchHistoryByType(String keyWords, int type) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.delete(TableName.T_SEARCH_HISTORY,
				"keyWords = ? and type = ?", new String[] { keyWords, type+ "" });
		db.close();
	}

	/**
	 * 按用户ID修改登陆历史记录
	 * 
	 * @param user_id
	 */
	public synchronized void updateLoginHistoryByUserId(String user_id, String head_image, String login_psw) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only an existing row for this user_id is changed; when none exists nothing is inserted,
		// so the row must have been added beforehand.
		Cursor cursor = db.query(TableName.LOGIN_HISTORY, null,
				"user_id = ?", new String[] { user_id }, null, null, null);
		ContentValues values = new ContentValues();
		values.put("head_image", head_image);
		values.put("login_psw", login_psw);
		
		if (cursor.getCount() > 0) {
			db.update(TableName.LOGIN_HISTORY, values, "user_id = ?", new String[] { user_id });
		}
		cursor.close();
		db.close();
	}
	
	
	/**
	 * 按ID删除登陆历史记录
	 * 
	 * @param user_id
	 */
	public synchronized void deleteLoginHistoryByUserId(String user_id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TableName.LOGIN_HISTORY,"user_id = ?", new String[] { user_id });
		db.close();
	}

}
