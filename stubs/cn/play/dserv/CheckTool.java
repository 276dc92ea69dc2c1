package cn.play.dserv;

import android.content.Context;

/** Stand-in for the telecom SDK's service check: there is nothing to check here. */
public class CheckTool {
	public static void init(Context context) {
	}
}
