/*
 * Plays through a game's use of the library in Robolectric, with no assertions. HTTP goes to a
 * local DataServer, and the device gets a telecom SIM before base setup is rerun. The game then
 * inits, logs in, orders two items, pauses, resumes, exits and is destroyed. The pay results, the
 * quit answer, the "feng" log lines and the server's requests are printed.
 */
package com.zalbenia.mobiledemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import example.gameservice.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** README's example, no test: a game's Activity using the library. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void game() throws Exception {
		DataServer server = new DataServer();
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		// The phone gets a telecom SIM; MyApplication started before it, so start again.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46003");
		PayManage.getInstance().baseinit(app);

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PayManage payManage = PayManage.getInstance();
		payManage.init(game, msg -> System.out.println("pay result: " + msg));
		payManage.userLogin();
		payManage.order(1);
		payManage.order(0);
		// Billing answers are posted to the main looper, so results arrive only once it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		payManage.onPause(game);
		payManage.onResume(game);
		payManage.qhexit(game, json -> System.out.println("quit answer: " + json));
		payManage.onDestroy(game);
		// Gives the uploads time to reach the server before its requests are printed.
		Thread.sleep(1000);

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("feng")) {
			System.out.println("log: " + item.msg);
		}
		for (String request : server.requests) {
			System.out.println("data server got: " + request);
		}
	}
}
