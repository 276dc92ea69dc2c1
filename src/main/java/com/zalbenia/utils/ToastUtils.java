/*
 * Shows the given text as a short toast on the given context.
 */
package com.zalbenia.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void toastShow(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
