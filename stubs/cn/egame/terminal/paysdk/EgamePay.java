package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the telecom billing SDK: no payment screen, no charge. Each pay call is answered on
 * the main thread after it returns, with {@link #answer} (1 paid, 2 failed, 3 cancelled), which
 * goes back to failed after each answer: unpaid unless a test's own call sets it.
 */
public class EgamePay {
	public static int answer = 2;
	public static Activity activity;
	public static Map<String, String> lastPayParams;

	public static void init(Activity activity) {
		EgamePay.activity = activity;
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		lastPayParams = params;
		final int given = answer;
		answer = 2;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (given == 1) {
				listener.paySuccess(params);
			} else if (given == 3) {
				listener.payCancel(params);
			} else {
				listener.payFailed(params, given);
			}
		});
	}
}
