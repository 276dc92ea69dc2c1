/*
 * Lazy singleton holding the context from its first getInstance call and driving three billing
 * SDKs. Before paying, payResultListener must install resultListenerWrapper. Each pay method then
 * builds an order id into Constants.orderID and starts the SDK with a listener around that
 * wrapper. On success code 0 the wrapper saves an order record on a background thread, built from
 * Constants fields set during the order. initMoblileBase and initTelecom cast the stored context
 * to Activity, and so does payTelecom.
 */
package com.zalbenia.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.unicom.dcLoader.Utils;
import com.zalbenia.entity.Constants;
import com.zalbenia.entity.OrderInfo;
import com.zalbenia.mobiledemo.IAPIPayCallback;
import com.zalbenia.mobiledemo.IAPUnipayPayResultListener;
import com.zalbenia.mobiledemo.ResultListener;
import com.zalbenia.mobiledemo.TelecomListener;

import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("unused")
public class PayService {

	private Context context;
	private static PayService payService;

	private IAPIPayCallback iapiPayCallback;
	private IAPUnipayPayResultListener iapUnipayPayResultListener;
	private PayService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Unsynchronized; a context passed after the first call is ignored.
	 */
	public static PayService getInstance(Context context) {
		if (payService == null) {
			payService = new PayService(context);
		}
		return payService;
	}
	/******************* mobile 行基sdk**********************/
	
	public void initMoblile() {
	}

	public void payMoblile(String paycodeMoblile) {
	}
	
	/*******************行基sdk*******************/
	public void initMoblileBase() {
		// Marks mobile base as the pay type written into saved order records.
		Constants.payType=7;
		GameInterface.initializeApp((Activity) context);
	}
	
	/**
	 * resultListenerWrapper must already be set by payResultListener, or the callback receives null.
	 */
	public void payMobileBase(String paycode) {
		iapiPayCallback = new IAPIPayCallback(context, resultListenerWrapper);
		// Util.calc must return at least 24 characters, or substring(8, 24) throws. The id is
		// those 16 characters plus the channel number and the fixed "352" and "3".
		String time = Long.toString(new Date().getTime()) + Util.getDeviceParams(context);//取当前时间加设备参数
		//取哈希值的8到24位，再加上渠道号
		String orderId = Util.calc(time).substring(8, 24);
		orderId = orderId + Constants.zalbeniaChannel;
		orderId = orderId + "352";
		orderId = orderId + "3";
		Constants.orderID=orderId;
		// The result reaches resultListenerWrapper through the IAPIPayCallback built above.
		GameInterface.doBilling(context, 2, 2, paycode, null, iapiPayCallback);
	}

	/******************unicom sdk**********************/
		public void initUnicom() {

		}

		@SuppressWarnings("deprecation")
		public void payUnicom(Context context,String paycodeUnicom) {
			Log.i("feng", "unicom-order information");
			Util.saveLogTxt(Util.getTime()+":"+"unicom- order information");
			String time = Long.toString(new Date().getTime()) + Util.getDeviceParams(context);//订单号组成 = 当前时间+设备参数
			String orderId = Util.calc(time).substring(8, 24);//取哈希值的8到24位得到订单号
			orderId = orderId + Constants.zalbeniaChannel;//通过渠道号区分
			orderId=orderId+"352";
			orderId=orderId+ "3";
			// Constants.orderID keeps the unpadded id; the trimmed or padded copy below is not
			// passed to the SDK.
			Constants.orderID=orderId;

			if (orderId.length() > 24) {
				orderId = orderId.substring(0, 24);
			} else if (orderId.length() < 24) {
				for (int i = 0; i < 24 - orderId.length(); i++) {
					orderId = orderId + "0";
				}
			}
			Log.i("feng","unicom- start payment interface:"+context);
			Util.saveLogTxt(Util.getTime()+":"+"unicom- start payment interface");
			iapUnipayPayResultListener = new IAPUnipayPayResultListener(this.context,resultListenerWrapper);
			Utils.getInstances().pay(context, paycodeUnicom, iapUnipayPayResultListener);
		}
	/******************telecom sdk************************/
	/**
	 * 初始化
	 */
	public void initTelecom() {
		// Requires the stored context to be an Activity.
		EgamePay.init((Activity) context);
		CheckTool.init(context);
	}
	
	/**
	 * 电信支付
	 * @param priceCodeTelecom
	 */
	public void payTelecom(String priceCodeTelecom) {
		Log.i("feng","telecom-order information");
		Util.saveLogTxt(Util.getTime()+":"+"telecom- order information");
		TelecomListener telecomListener = new TelecomListener(resultListenerWrapper);
		String time = Long.toString(new Date().getTime()) + Util.getDeviceParams(context);//订单号组成 = 当前时间+设备参数
		String orderId = Util.calc(time).substring(8, 24);//取哈希值的8到24位得到订单号
		orderId = orderId + Constants.zalbeniaChannel;//通过渠道号区分
		orderId = orderId + "352";
		orderId = orderId + "3";
		Constants.orderID=orderId;
		Log.i("feng", "orderCode orderCode:"+orderId);
		HashMap<String, String> payParams = new HashMap<String, String>();
		// 定义计费代码
		payParams.put("toolsAlias", priceCodeTelecom);
		//计费流程
		Log.i("feng","telecom- start payment interface");
		Util.saveLogTxt(Util.getTime()+":"+"telecom- start payment interface");
		EgamePay.pay((Activity) context, payParams, telecomListener);
		
	}



	/******************登录信息*******************************/
	public void loginInfo(){
		// Runs Util.loginInfo on a new thread each call, so it does not block the caller.
		new Thread(new Runnable() {
			public void run() {
				Util.loginInfo(context);
			}
		}).start();
	}
	
	/**************支付信息****************/
	
	private ResultListener resultListenerWrapper;
	
	/**
	 * 此方法用于接收支付回调结果。
	 */
	public void payResultListener(final ResultListener resultListener) {
		resultListenerWrapper = new ResultListener() {
			@Override
			public void result(int msg) {
				resultListener.result(msg);// 回调
				Log.i("feng", "payment call-back -cp");
				if (msg == 0) {
					Log.i("feng", "a-orderCode orderCode:"+Constants.orderID);
					new Thread(new Runnable() {//保存本次支付信息
						@Override
						public void run() {
							OrderInfo orderInfo = new OrderInfo();
							orderInfo.setOrder_id(Constants.orderID);//订单号
							orderInfo.setPay(Constants.price+"");//金额
							orderInfo.setCodeNum(Constants.codeNum);//代码
							// Device time in seconds, e.g. 1234567 ms is stored as "1234".
							orderInfo.setPay_time(Long.toString(new Date().getTime() / 1000));//设备时间
							orderInfo.setPay_type(Constants.payType+"");//支付类型
							Util.payInfo(context, orderInfo);
							Log.i("feng","save payment information");
						}
					}).start();
				}
			}
		};
	}
}
