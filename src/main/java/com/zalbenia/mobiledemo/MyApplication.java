/*
 * Runs the payment manager's base setup once, when the process starts.
 */
package com.zalbenia.mobiledemo;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//初始化
		PayManage.getInstance().baseinit(this);
	}
	
}
