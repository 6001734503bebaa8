/*
 * Defines the app's SQLite schema for users, the profile, chat messages, groups, group settings
 * and members, and the chat list. The framework runs onCreate when the database file is first
 * opened and onUpgrade when its stored version is below the constructor's version. onUpgrade drops
 * all seven tables and reruns onCreate, so an upgrade discards every stored row.
 */
package com.telmero.cs.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper{

	public DatabaseHelper(Context context, String dbname) {
		// Schema version 5; raising it triggers onUpgrade and its full rebuild.
		super(context, dbname, null, 5);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user(id INTEGER PRIMARY KEY,"
				+ "userid varchar,"
				+ "username VARCHAR,"
				+ "phone VARCHAR,"				
				+ "hash varchar,"
				+ "avatar varchar)");
		db.execSQL("CREATE TABLE profile(id INTEGER PRIMARY KEY,"
				+ "userid varchar,"
				+ "username VARCHAR,"
				+ "phone VARCHAR,"				
				+ "hash varchar,"
				+ "avatar varchar,"
				+ "validCode varchar,"
				+ "loginPwd varchar)");
		db.execSQL("CREATE TABLE chat(id varchar PRIMARY KEY,"
				+ "sender INTEGER,"
				+ "sendername VARCHAR,"
				+ "direction INTEGER,"
				+ "type INTEGER,"
				+ "content varchar,"
				+ "sendtime varchar,"
				+ "gcid varchar,"
				+ "isread INTEGER)");
		db.execSQL("CREATE TABLE group_info(id varchar PRIMARY KEY,"
				+ "gcname varchar,"
				+ "updatetime varchar,"
				+ "updateuser INTEGER)");
		db.execSQL("CREATE TABLE group_set(id varchar PRIMARY KEY,"
				+ "istip INTEGER)");
		// Composite key: each user appears at most once per group.
		db.execSQL("CREATE TABLE group_member(gcid varchar,"
				+ "userid INTEGER,"
				+ "primary key(gcid,userid))");
		// Keyed on chatid and type together, so one id can hold one entry per type.
		db.execSQL("CREATE TABLE chat_list(chatid varchar,"
				+ "chatname varchar,"
				+ "content varchar,"
				+ "type INTEGER,"
				+ "updatetime varchar,"
				+ "count INTEGER,"
				+ "tip INTEGER,"
				+ "primary key(chatid,type))");
		// A fresh database starts with exactly one profile row, id 1.
		db.execSQL("insert into profile(id,userid) values(1,'admin')");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS profile");
		db.execSQL("DROP TABLE IF EXISTS chat");
		db.execSQL("DROP TABLE IF EXISTS group_info");
		db.execSQL("DROP TABLE IF EXISTS group_member");
		db.execSQL("DROP TABLE IF EXISTS chat_list");
		db.execSQL("DROP TABLE IF EXISTS group_set");
		onCreate(db);
	}

}
