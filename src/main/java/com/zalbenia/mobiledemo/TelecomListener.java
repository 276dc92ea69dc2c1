/*
 * Passes the telecom billing SDK's three outcomes to a ResultListener: success 0, failure 1,
 * cancel 2. Each is logged to logcat and the log file. PayService creates one per payTelecom call
 * with its result wrapper.
 */
package com.zalbenia.mobiledemo;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.zalbenia.utils.Util;

import java.util.Map;

public class TelecomListener implements EgamePayListener {
	private ResultListener resultListener;
	public TelecomListener(ResultListener resultListener) {
		this.resultListener=resultListener;
	}
	

	@Override
	public void paySuccess(Map<String, String> params) {
		//支付成功
		Log.i("feng", "telecom-pay success");
		Util.saveLogTxt(Util.getTime()+":"+"telecom-pay success");
		resultListener.result(0);
	}

	@Override
	public void payFailed(Map<String, String> params, int errorInt) {
		//支付失败
		Log.i("feng", "telecom-pay failure"+params+errorInt);
		Util.saveLogTxt(Util.getTime()+":"+"telecom-pay failure:"+params+errorInt);
		resultListener.result(1);
	}

	@Override
	public void payCancel(Map<String, String> params) {
		//支付取消
		Log.i("feng", "telecom- pay cancel");
		Util.saveLogTxt(Util.getTime()+":"+"telecom- pay cancel");
		resultListener.result(2);
	}

}
