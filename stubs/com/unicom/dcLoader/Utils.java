package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the unicom billing SDK: no payment screen, no charge. Each pay call is answered on
 * the main thread after it returns, with {@link #answer} (1 paid, 2 failed, 3 cancelled), which
 * goes back to failed after each answer: unpaid unless a test's own call sets it.
 */
public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static int answer = 2;
	public static String lastPayCode;
	private static Utils instance;
	public Context context;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		this.context = context;
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		lastPayCode = payCode;
		final int given = answer;
		answer = 2;
		new Handler(Looper.getMainLooper()).post(() -> listener.PayResult(payCode, given, 0, given == 1 ? "" : "unpaid"));
	}
}
