/*
 * Base for the app's screens: it keeps the activity as mContext, binds @ID-marked fields to views
 * when a layout is set, and offers a reusable loading dialog and a network check.
 */
package com.teltavia.rongchang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {

	protected Context mContext;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**加载布局，并给带@ID的字段赋上同名id的控件**/
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView so the views already exist; getDeclaredFields sees only
		// the concrete subclass's own fields, so @ID fields declared in a superclass are not
		// bound.
		for (Field field : getClass().getDeclaredFields()) {
			ID id = field.getAnnotation(ID.class);
			if (id != null) {
				try {
					field.setAccessible(true);
					// The annotation's name is looked up as an "id" resource of this package, e.g.
					// @ID("tv_title") finds R.id.tv_title.
					field.set(this, findViewById(getResources().getIdentifier(id.value(), "id", getPackageName())));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void showProgressDialog() {
		// Built once and reused, so repeated calls show the same dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("加载中...");
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// False both when there is no active network (null) and when one exists but isn't
		// connected.
		return info != null && info.isConnected();
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
