/*
 * Opens or creates the gduf.db SQLite database at version 1. onCreate builds the tb_mark table of
 * score records on first open, with every column except the autoincrement id stored as text.
 */
package com.cyvavex.gdufmail.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	public DatabaseHelper(Context context) {
		super(context, "gduf.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        // 成绩数据
		db.execSQL("create table tb_mark (_id integer primary key autoincrement, name text, type text, belong text, score text, point text, mark text, remedy text, repeat text, open text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
