/*
 * Drives PayManage through Robolectric against a local DataServer and recording billing classes.
 * The tests check manifest reading, per-operator SDK setup, routing by SIM operator and
 * ZALBENIA_CARD, result codes, paid-order upload, sign-in screens, lifecycle forwarding and
 * GetDataImpl's network calls. Each test starts with reset singletons and no recorded requests.
 * start() runs baseinit and then init; order() idles the main looper so posted billing answers
 * reach results; and await() polls, because uploads arrive asynchronously.
 */
package com.zalbenia.mobiledemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unicom.dcLoader.Utils;
import com.zalbenia.entity.Constants;
import com.zalbenia.utils.GetDataImpl;
import com.zalbenia.utils.NetworkImpl;
import com.zalbenia.utils.PayService;

import example.gameservice.DataServer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManageTest {
	private static DataServer server;
	private final List<Integer> results = new ArrayList<Integer>();
	private Application app;
	private Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new DataServer();
	}

	@Before
	public void setUp() throws Exception {
		// A fresh process: the singletons forget the previous test's contexts.
		for (Class<?> c : new Class<?>[] { PayManage.class, PayService.class, GetDataImpl.class }) {
			for (Field f : c.getDeclaredFields()) {
				// A static field typed as its own class is taken as the singleton instance;
				// nulling it makes getInstance build a new one bound to this test's app and
				// activity.
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// Repeated for each test because dataServerCalls points http.proxyPort at a closed port.
		server.useAsProxy();
		server.requests.clear();
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Gives the phone a SIM and a card setting, then starts the library as the app and game do. */
	private PayManage start(String sim, String card) {
		// Per Util.checkOperator, 46000 is a mobile code, 46001 a unicom code and 46003 a telecom
		// code; an empty code means no SIM.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(sim);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("ZALBENIA_CARD", card);
		PayManage payManage = PayManage.getInstance();
		payManage.baseinit(app);
		payManage.init(activity, results::add);
		return payManage;
	}

	private void order(int n) {
		PayManage.getInstance().order(n);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds; copying to an array avoids iterating the
	 * list while the server thread adds to it.
	 */
	private String await(String part) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String request : server.requests.toArray(new String[0])) {
				if (request.contains(part)) {
					return request;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no request with " + part + " in " + server.requests);
	}

	@Test
	public void startReadsManifestAndSetsUpUnicom() {
		assertTrue(app instanceof MyApplication);
		// MyApplication started with no SIM.
		assertEquals("sim not available", ShadowToast.getTextOfLatestToast());
		assertEquals("2001", Constants.zalbeniaChannel);
		assertEquals("1.0", Constants.verson);

		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		// Zeroed first, so the 5 below can only come from this baseinit.
		Constants.payType = 0;
		PayManage.getInstance().baseinit(app);
		assertSame(app, Utils.getInstances().context);
		assertEquals(5, Constants.payType);
	}

	@Test
	public void initUploadsLoginAndSetsUpSdkByOperator() throws Exception {
		start("46003", "0");
		assertSame(activity, EgamePay.activity);
		assertEquals(6, Constants.payType);
		String login = await("do=login");
		assertTrue(login, login.startsWith("GET ") && login.contains("channel=2001") && login.contains("verson=1.0"));

		start("46000", "0");
		assertSame(activity, GameInterface.activity);
		assertEquals(7, Constants.payType);
	}

	@Test
	public void orderUploadsOnlyPaidOrders() throws Exception {
		start("46003", "0");
		// The default answer is failure, so this gives 1 and uploads nothing; answer 1 applies
		// only to the next call.
		order(1);
		EgamePay.answer = 1;
		order(2);
		assertEquals(Arrays.asList(1, 0), results);
		String paid = await("POST ");
		// Item 2 is index 1: pay "400" is MENEY_ARRAY[1], and pay_type matches payType 6.
		assertTrue(paid, paid.contains("\"order_id\":\"" + Constants.orderID + "\"") && paid.contains("\"pay\":\"400\"")
				&& paid.contains("\"codeNum\":1") && paid.contains("\"pay_time\":\"") && paid.contains("\"pay_type\":\"6\""));
		// Leaves time for a second POST to arrive, so the count proves there was none.
		Thread.sleep(300);
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("POST ")).count());
	}

	/**
	 * Returns the code each billing SDK received for item 3, in the order telecom alias, unicom
	 * code, mobile code, after clearing them so only this order shows.
	 */
	private String[] route(String sim, String card) {
		start(sim, card);
		EgamePay.lastPayParams = null;
		Utils.lastPayCode = null;
		GameInterface.lastPayCode = null;
		order(3);
		return new String[] { EgamePay.lastPayParams == null ? null : EgamePay.lastPayParams.get("toolsAlias"),
				Utils.lastPayCode, GameInterface.lastPayCode };
	}

	@Test
	public void orderRoutesByOperatorAndCard() {
		assertArrayEquals(new String[] { "TOOL3", null, null }, route("46003", "0"));
		assertArrayEquals(new String[] { null, "003", null }, route("46001", "0"));
		assertArrayEquals(new String[] { null, null, "003" }, route("46000", "0"));
		// Card "3" on a telecom SIM sends the order to the mobile SDK, and card "6" on a mobile
		// SIM sends it to unicom.
		assertArrayEquals(new String[] { null, null, "003" }, route("46003", "3"));
		// Cleared so the check after the route shows that routing to unicom set its context to the
		// app.
		Utils.getInstances().context = null;
		assertArrayEquals(new String[] { null, "003", null }, route("46000", "6"));
		assertSame(app, Utils.getInstances().context);
	}

	@Test
	public void orderAnswersCancelNoSimAndSkipsBadItems() {
		start("46000", "0");
		// Cancel gives 2; the second order gets the default failure, 1.
		GameInterface.answer = 3;
		order(1);
		order(1);
		GameInterface.lastPayCode = null;
		// Item 0 and item payCodeCount + 1 are out of range, so neither makes a billing call or
		// reports a result.
		order(0);
		order(Constants.payCodeCount + 1);
		assertNull(GameInterface.lastPayCode);
		start("", "0");
		order(1);
		assertEquals(Arrays.asList(2, 1, 7), results);
	}

	@Test
	public void loginScreensAndLifecycle() {
		PayManage payManage = PayManage.getInstance();
		// With the singleton fresh from setUp and no init yet, sign-in opens no screen.
		payManage.userLogin();
		assertNull(shadowOf(activity).getNextStartedActivity());

		start("46003", "0");
		payManage = PayManage.getInstance();
		payManage.userLogin();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), login.getComponent().getClassName());
		// Sign-in uses function_code 257 and qhexit uses 2050; qhexit's callback fires once.
		assertEquals(257, login.getIntExtra("function_code", 0));
		List<String> answers = new ArrayList<String>();
		payManage.qhexit(activity, answers::add);
		assertEquals(2050, shadowOf(activity).getNextStartedActivity().getIntExtra("function_code", 0));
		assertEquals(1, answers.size());

		payManage.onResume(activity);
		assertSame(activity, EgameAgent.resumed);
		payManage.onPause(activity);
		assertNull(EgameAgent.resumed);
		assertSame(activity, Matrix.activity);
		payManage.onDestroy(activity);
		assertNull(Matrix.activity);
	}

	@Test
	public void dataServerCalls() throws Exception {
		GetDataImpl data = GetDataImpl.getInstance(app);
		assertEquals("1", data.getGallery());
		assertTrue(await("do=check_ip").startsWith("GET "));
		assertEquals("{\"state\":\"1\"}", data.uploadPayInfo(Constants.DATA_URL, "{}"));
		// readJsonMy drops line breaks, so "a\nb" reads as "ab".
		assertEquals("ab", GetDataImpl.readJsonMy(new ByteArrayInputStream("a\nb".getBytes())));

		// Binding and then closing a socket leaves a port with no listener, so both calls fail to
		// connect and return null.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		assertNull(data.getGallery());
		assertNull(data.uploadPayInfo(Constants.DATA_URL, "{}"));
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertNull(NetworkImpl.getHttpClient(app));
	}
}
