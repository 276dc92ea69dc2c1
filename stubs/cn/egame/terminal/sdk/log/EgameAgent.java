package cn.egame.terminal.sdk.log;

import android.content.Context;

/** Stand-in for the telecom SDK's statistics agent: it only keeps the screen that is resumed. */
public class EgameAgent {
	public static Context resumed;

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}
}
