package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile base billing SDK: no payment screen, no charge. Each billing call is
 * answered on the main thread after it returns, with {@link #answer} (1 paid, 2 failed,
 * 3 cancelled), which goes back to failed after each answer: unpaid unless a test's own call sets it.
 */
public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static int answer = 2;
	public static Activity activity;
	public static String lastPayCode;

	public static void initializeApp(Activity activity) {
		GameInterface.activity = activity;
	}

	public static void doBilling(Context context, int arg1, int arg2, final String billingIndex, String cpParam,
			final IPayCallback callback) {
		lastPayCode = billingIndex;
		final int given = answer;
		answer = 2;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(given, billingIndex, null));
	}
}
