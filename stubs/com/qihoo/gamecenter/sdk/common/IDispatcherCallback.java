package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the 360 sign-in SDK's callback. */
public interface IDispatcherCallback {
	void onFinished(String callbackJson);
}
