package com.zalbenia.mobiledemo;

/**
 * Receives a payment result: 0 success, 1 failure, 2 cancel, 7 no SIM.
 */
public interface ResultListener {
	void result(int msg);
}
