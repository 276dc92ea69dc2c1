/*
 * Adapts the mobile base billing callback to ResultListener: onResult turns the SDK status into
 * the shared result code and passes it on. Success and cancel are also logged, both to logcat and
 * through Util.saveLogTxt to the local log file.
 */
package com.zalbenia.mobiledemo;

import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.zalbenia.utils.Util;

/**
 * Maps the mobile base SDK status to the shared result codes: 0 success, 1 failure, 2 cancel.
 */
public class IAPIPayCallback implements GameInterface.IPayCallback {

	private ResultListener resultListener;
	private Context context;
	public IAPIPayCallback(Context context,ResultListener resultListener) {
		this.resultListener = resultListener;
		this.context=context;
	}

	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		Log.i("feng", "mobileBase result:"+resultCode+" billingIndex:"+billingIndex);
		// 1：支付成功，3：支付取消，其余视为失败
		switch (resultCode) {
		case 1:
			resultListener.result(0);
			Log.i("feng", "mobileBase- pay success");
			Util.saveLogTxt(Util.getTime()+":"+"mobileBase- pay success");
			break;
		case 3:
			resultListener.result(2);
			Log.i("feng", "mobileBase- pay cancel");
			Util.saveLogTxt(Util.getTime()+":"+"mobileBase- pay cancel");
			break;
		// Failures, such as status 2, reach the listener but leave no log line.
		default:
			resultListener.result(1);
			break;
		}
	}
}
