/*
 * ORMLite DAO for the setting table on the shared helper's connection; callers use the row with id
 * 1 and wrap its SQLException.
 */
package com.teltavia.rongchang.dao;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.teltavia.rongchang.dataclass.SettingClass;

import java.sql.SQLException;

/**
 * 应用的设置，第1行是当前的设置
 */
public class SettingDao extends BaseDaoImpl<SettingClass, Integer> {

	public SettingDao(Context context) throws SQLException {
		super(DatabaseHelper.get(context).getConnectionSource(), SettingClass.class);
	}
}
