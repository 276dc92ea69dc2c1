/*
 * Builds an Apache HttpClient only when the device reports a connected active network, and points
 * it at the system proxy when one is configured.
 */
package com.zalbenia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class NetworkImpl {
	/**
	 * Returns null without an active network; otherwise a client that goes through the system's
	 * proxy when one is set.
	 */
	public static HttpClient getHttpClient(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Callers get null when offline and must handle it; the tests expect null once the active
		// network is removed.
		if (info == null || !info.isConnected()) {
			return null;
		}
		HttpClient httpClient = new DefaultHttpClient();
		// A null host means no proxy is set, so the client connects directly.
		String host = Proxy.getDefaultHost();
		if (host != null) {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, Proxy.getDefaultPort()));
		}
		return httpClient;
	}
}
