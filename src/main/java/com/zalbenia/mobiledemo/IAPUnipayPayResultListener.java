/*
 * Turns the unicom billing SDK's payment result into the ResultListener codes the rest of the
 * payment flow expects: 0 success, 2 cancel, 1 failure. PayService creates one per payUnicom call,
 * wrapping its result wrapper.
 */
package com.zalbenia.mobiledemo;

import android.content.Context;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.zalbenia.utils.Util;

@SuppressWarnings("deprecation")
public class IAPUnipayPayResultListener implements Utils.UnipayPayResultListener {

	private ResultListener resultListener;
	private Context context;
	public IAPUnipayPayResultListener(Context context,ResultListener resultListener) {
		this.resultListener = resultListener;
		this.context=context;
	}

	@Override
	public void PayResult(String arg0, int arg1, int arg2, String result) {
		Log.i("feng", "unicom result:"+result+"arg1:arg2  "+arg1+arg2);
		// 1：支付成功，3：支付取消，其余视为失败
		switch (arg1) {
		case 1:
			resultListener.result(0);
			Log.i("feng", "unicom- pay success");
			Util.saveLogTxt(Util.getTime()+":"+"unicom- pay success");
			break;
		case 3:
			resultListener.result(2);
			Log.i("feng", "unicom- pay cancel");
			Util.saveLogTxt(Util.getTime()+":"+"unicom- pay cancel");
			break;
		// Any other code, e.g. arg1 = 2, reports 1, and unlike the other cases nothing is written
		// to the log file.
		default:
			resultListener.result(1);
			break;
		}

	}
}
