/*
 * Static helpers for the payment library: reading manifest meta-data and the version name, naming
 * the SIM operator, MD5 hex digests, timestamps, appending to a log file on external storage, and
 * uploading login and payment records to DATA_URL through GetDataImpl. getChannel stores the
 * channel in Constants.zalbeniaChannel and loginInfo reads it, so the uploaded channel is null
 * unless getChannel has run first.
 */
package com.zalbenia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalbenia.entity.Constants;
import com.zalbenia.entity.OrderInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * 读取manifest的meta-data，没有时返回""
	 */
	public static String getChannelId(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// aapt stores numeric values as integers, so the value is read with get().
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package falls through to the empty-string return.
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 由SIM卡的运营商代码得到运营商名称，无SIM卡或未知时返回""
	 */
	public static String checkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// Switching on a null String would throw NullPointerException. An empty code, which the
		// tests use for no SIM, hits default.
		if (operator == null) {
			return "";
		}
		switch (operator) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return "中国移动";
		case "46001": case "46006": case "46009":
			return "中国联通";
		case "46003": case "46005": case "46011":
			return "中国电信";
		default:
			return "";
		}
	}

	public static String getChannel(Context context) {
		Constants.zalbeniaChannel = getChannelId(context, "ZALBENIA_CHANNEL");
		return Constants.zalbeniaChannel;
	}

	public static String getDeviceParams(Context context) {
		return Build.MODEL + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * MD5，32位十六进制
	 */
	public static String calc(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			// getBytes() uses the platform default charset, so non-ASCII text is hashed in that
			// encoding.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				// %02x keeps leading zeros and prints a negative byte as its unsigned value: byte
				// 10 gives "0a", byte -1 gives "ff", and the 16 digest bytes give 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static String getTime() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
		// time is in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static void saveLogTxt(String text) {
		File file = new File(Environment.getExternalStorageDirectory(), "zalbenia_log.txt");
		try {
			FileWriter writer = new FileWriter(file, true);
			writer.write(text + "\n");
			writer.close();
		} catch (IOException e) {
			// Write failures are only logged, so callers never see them.
			Log.i("feng", "log not saved:" + e);
		}
	}

	/**
	 * 上传登录信息
	 */
	public static void loginInfo(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "login");
		// Both values come from the static fields as they were last stored, not from the manifest.
		params.put("channel", Constants.zalbeniaChannel);
		params.put("verson", Constants.verson);
		params.put("device", getDeviceParams(context));
		GetDataImpl.getInstance(context).activateGame(Constants.DATA_URL, params);
	}

	/**
	 * 上传支付信息
	 */
	public static void payInfo(Context context, OrderInfo orderInfo) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("order_id", orderInfo.getOrder_id());
			jo.put("pay", orderInfo.getPay());
			jo.put("codeNum", orderInfo.getCodeNum());
			jo.put("pay_time", orderInfo.getPay_time());
			jo.put("pay_type", orderInfo.getPay_type());
		} catch (JSONException e) {
			// If a put fails, the object built so far is still uploaded.
			e.printStackTrace();
		}
		GetDataImpl.getInstance(context).uploadPayInfo(Constants.DATA_URL + "?do=pay", jo.toString());
	}
}
