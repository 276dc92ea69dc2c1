/*
 * Network helper for a lazy singleton that keeps the first context it gets. GET requests go
 * through HttpURLConnection with the parameters URL-encoded into the query string. POST requests
 * go through the HttpClient from NetworkImpl and are tried twice. readJsonMy turns either response
 * stream into one string. Callers get the response text, or one parsed field, and null when the
 * request fails.
 */
package com.zalbenia.utils;

import android.content.Context;
import android.util.Log;

import com.zalbenia.entity.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl {

	private Context context;
	private static GetDataImpl mDataImpl;

	private GetDataImpl(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Unsynchronized; a context passed after the first call is ignored.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (mDataImpl == null) {
			mDataImpl = new GetDataImpl(context);
		}
		return mDataImpl;
	}

	/**
	 * 激活游戏，获取json
	 */
	public String activateGame(String path,Map<String, String> map) {
		InputStream stream = sendGETRequest(path,map);
		if (stream==null) {
			Log.i("feng", "网络错误...");
			return null;
		}
		String json = readJsonMy(stream);
		try {
			new JSONObject("{\"status\":0}").getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("feng","json:" + json);
		return json;
	}
	/**
	 * 上传支付信息并获取确认信息
	 */
	public String uploadPayInfo(String path,String body){
		InputStream stream = sendPostRequest(path,body);
		Log.i("feng","   inputStream:" + stream);
		if (stream==null) {
			Log.i("feng", "网络错误...");
			return null;
		}
		String json = readJsonMy(stream);
		Log.i("feng","   json:" + json);
		return json;
	}
	/**
	 * 向外网发送GET请求,获取该地址的所有内容
	 * 
	 * @param path
	 *            请求的路径 Map<String, String> params 设置请求体参数的map
	 * @return :返回服务器端返回的内容存放在InputStream
	 */
	public InputStream sendGETRequest(String path, Map<String, String> params) {
		try {
			// 类似：http://127.0.0.1/userInfo?username=123&password=123
			StringBuilder url = new StringBuilder(path);
			// 如果是GET请求，拼接URL
			url.append("?");
			// Map order decides parameter order; a HashMap gives no fixed order.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				url.append(entry.getKey()).append("=");
				url.append(URLEncoder.encode(
						entry.getValue()));
				// Each pair ends in "&", and the extra one is removed after the loop. With an
				// empty map the only character removed is the "?", so the URL is the bare path.
				url.append("&");
			}

			// 删除最后一个&
			url.deleteCharAt(url.length() - 1);
			// HttpURLConnection
			URL mUrl = new URL(url.toString());

			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			// 设置超时时间
			conn.setConnectTimeout(5000);
			// Connect and read each time out after 5000 ms.
			conn.setReadTimeout(5000);
			// 设置请求方式
			conn.setRequestMethod("GET");

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}

		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * 发送postRequest请求，失败时最多重试一次
	 * 
	 * @param path
	 * @param body 请求体内容
	 */
	private InputStream sendPostRequest(String path,String body) {
		InputStream inputStream = null;
		// No client means no attempt and a null result.
		HttpClient httpClient = NetworkImpl.getHttpClient(context);
		if(httpClient == null){
			return null;
		}
		HttpPost httpPost = new HttpPost(path);
		httpPost.setHeader("content-type", "text/html");
		// A null body sends the request with no entity; a non-null body is encoded with the
		// platform default charset.
		if (body != null) {
			try {
				httpPost.setEntity(new ByteArrayEntity(body.getBytes()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// At most two attempts. Each failed one, whether a non-200 status or an exception, is
		// followed by a 2000 ms sleep, so two failures block the calling thread for over 4 s.
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = httpClient.execute(httpPost);
				int status = response.getStatusLine().getStatusCode();
				Log.i("feng","status:" + status);
				// Only status 200 hands back the entity stream; otherwise inputStream stays null.
				if (status == HttpStatus.SC_OK) {
					inputStream = response.getEntity().getContent();
					break;
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
		return inputStream;
	}
	
	/**
	 * Joins all lines with the line breaks dropped, so "{\"a\":\n1}" becomes "{\"a\":1}". It
	 * closes both reader and stream and returns null for a null stream.
	 */
	public static String readJsonMy(InputStream in) {
		String result = null;
		if (in != null) {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				try {
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				result = builder.toString();
			} catch (Exception e) {

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	public void online(String path) {
		InputStream inputStream = null;
		if (inputStream !=null) {
			String json = readJsonMy(inputStream);
			if (json==null) {
				Log.i("feng", "url:"+path+"      json：null");
			}else {
				Log.i("feng", "url:"+path+"      json:"+json);
			}
		}
	}
	
	/**
	 * Asks DATA_URL with do=check_ip, the app version and an app id, and returns the response's
	 * "state" string. It returns null on a network failure and also when the JSON has no "state"
	 * field or cannot be parsed.
	 */
	public String getGallery() {
		Map<String,String> params = new HashMap<String, String>();
		params.put("do", "check_ip");
		params.put("verson", Constants.verson);//应用版本号
		params.put("appid", "YOUR_APP_ID");//应用ID
		InputStream inputStream = sendGETRequest(Constants.DATA_URL,params);
		if (inputStream==null) {
			Log.i("feng", "网络错误...");
			return null;
		}
		String json = readJsonMy(inputStream);
		Log.i("feng", "Gallery-json:" + json);
		
		String state = null;
		try {
			JSONObject  jsonObject = new JSONObject(json);
			state= jsonObject.getString("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;
	}
	
	private String getJson(String json) {
		return json;
	}

}
