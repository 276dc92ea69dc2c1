package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Stand-in for the 360 sign-in SDK: it keeps the session's Activity, opens the screen it is given
 * and answers with a JSON naming that screen's function_code; nobody signs in.
 */
public class Matrix {
	public static Activity activity;

	public static void init(Activity activity) {
		Matrix.activity = activity;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		callback.onFinished("{\"errno\":0,\"function_code\":" + intent.getIntExtra("function_code", 0) + "}");
	}

	public static void destroy(Context context) {
		activity = null;
	}
}
