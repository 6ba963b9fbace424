/*
 * Owns the single SQLite file holding the user and setting tables; the DAOs open through get, so
 * they share one connection source.
 */
package com.teltavia.rongchang.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.rongchang.dataclass.SettingClass;
import com.teltavia.rongchang.dataclass.UserClass;

import java.sql.SQLException;

/**
 * 应用的数据库：用户表和设置表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static DatabaseHelper helper;
	private Context context;

	private DatabaseHelper(Context context) {
		// Database "app.db" at schema version 1; onCreate runs only when the file is first made.
		super(context, "app.db", null, 1);
		this.context = context;
	}

	/**整个应用共用一个**/
	public static synchronized DatabaseHelper get(Context context) {
		// Rebuilt when the application context differs, so the shared helper never keeps an older
		// Application; passing an Activity still stores only its application context.
		if (helper == null || helper.context != context.getApplicationContext()) {
			helper = new DatabaseHelper(context.getApplicationContext());
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, UserClass.class);
			TableUtils.createTable(connectionSource, SettingClass.class);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
