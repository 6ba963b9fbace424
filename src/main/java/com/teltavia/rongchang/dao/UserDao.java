/*
 * ORMLite DAO for the user table on the shared helper; BaseTools.getUser reads row 1 and the tests
 * write it with createOrUpdate.
 */
package com.teltavia.rongchang.dao;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.teltavia.rongchang.dataclass.UserClass;

import java.sql.SQLException;

/**
 * 登录用户，第1行是当前登录的用户
 */
public class UserDao extends BaseDaoImpl<UserClass, Integer> {

	public UserDao(Context context) throws SQLException {
		super(DatabaseHelper.get(context).getConnectionSource(), UserClass.class);
	}
}
