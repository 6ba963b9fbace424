/*
 * Sets up the libraries the app relies on at process start: xUtils, which carries its HTTP posts,
 * and the shared ImageLoader that list rows use for pictures.
 */
package com.teltavia.rongchang;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * 应用入口：初始化xUtils和ImageLoader
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
