/*
 * Singleton that chooses one carrier billing channel (telecom, unicom or mobile base) from the SIM
 * operator and a ZALBENIA_CARD override, initializes that SDK and routes each order to it. The
 * calls must come in order: baseinit from Application.onCreate sets operatorName and chooseCard;
 * init, given an Activity, stores the context and listener, sets up PayService and the login
 * container and initializes the telecom or mobile-base SDK; order then charges through PayService.
 * baseinit, init and order apply the same channel tests, so a payment goes to the SDK that was
 * initialized. Results and order data flow through static fields in Constants.
 */
package com.zalbenia.mobiledemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unicom.dcLoader.Utils;
import com.zalbenia.entity.Constants;
import com.zalbenia.utils.PayService;
import com.zalbenia.utils.ToastUtils;
import com.zalbenia.utils.Util;

public class PayManage {
	/**
	 * Set by init; order uses it without a null check, so init must run before any order.
	 */
	private PayService payService;
	private Context context;
	//Sim卡渠道
	private String chooseCard = "";
	/**
	 * Receives code 7 from order when there is no usable SIM.
	 */
	private ResultListener resultListenerSim;
	
	
	//360登录参数
	private Intent intent=null;
	private PayManage(){
	}
	private static PayManage mManage;
	
	
	/**
	 * Lazy and unsynchronized: the first caller creates the only instance.
	 */
	public static PayManage getInstance(){
		if (mManage==null) {
			mManage=new PayManage();
		}
		return mManage;
	}
	
	/**
	 * Null until baseinit; every channel test reads it, so a SIM-less device never reaches any
	 * billing SDK.
	 */
	private String operatorName;
	public void baseinit(Context context) {
		Log.i("feng", "baseinit..."+context);
		Constants.zalbeniaChannel=Util.getChannelId(context, "ZALBENIA_CHANNEL");//获取渠道号
		Constants.verson=Util.getVersionName(context);//获取版本号
		
		try {
			// A missing library is swallowed so that startup continues.
			System.loadLibrary("megjb");
		} catch (UnsatisfiedLinkError e) {}
		
		chooseCard=Util.getChannelId(context, "ZALBENIA_CARD");//获取运营商渠道号
		operatorName=Util.checkOperator(context);//获取运营商
		Log.i("feng", "baseinit get operator"+operatorName);
		// A null or blank operator name counts as no SIM; payType is then left unchanged and no
		// SDK is initialized.
		if (operatorName==null||"".equals(operatorName.trim())) {
			ToastUtils.toastShow(context, "sim not available");
			Log.i("feng", "sim not available");
			return;
		}
		
		// Card "2" or a unicom SIM selects unicom, unless card 1, 3 or 5 forces another channel; as in
		// order(), card "6" selects it on any but a telecom SIM.
		if ((chooseCard.equals("2")||"中国联通".equals(operatorName))&&!(chooseCard.equals("1")||chooseCard.equals("3")||chooseCard.equals("5"))||chooseCard.equals("6")&&!"中国电信".equals(operatorName)) {
			// payType is later copied into the saved order record as its pay type.
			Constants.payType=5;
			// This listener ignores every result; each payment's result comes through the listener
			// that payUnicom creates.
			Utils.getInstances().initSDK(context, new Utils.UnipayPayResultListener() {
				@Override
				public void PayResult(String arg0, int arg1, int arg2, String arg3) {
					
				}
			});
			Log.i("feng", "baseinit unicom sdk");
		}
	}

	// 初始化
	public void init(Context context, ResultListener resultListener) {
		// PayService and init360 cast this context to Activity, so callers must pass an Activity.
		this.context = context;
		resultListenerSim=resultListener;
		Util.getChannel(context);
		payService = PayService.getInstance(context);
		payService.payResultListener(resultListener);
		Log.i("feng", "listening pay");
		payService.loginInfo();
		
		// Runs before the SIM check, so login works even without a SIM.
		init360();
		if (operatorName==null||"".equals(operatorName.trim())) {
			ToastUtils.toastShow(context, "sim not available");
			Log.i("feng", "sim not available");
			Util.saveLogTxt(Util.getTime()+":"+"sim not available");
			return;
		}
		
		
		
		// Example: a telecom SIM with card "" picks telecom; the same SIM with card "4" fails here
		// and falls through to the mobile-base test.
		if (("中国电信".equals(operatorName)||chooseCard.equals("1"))&&!(chooseCard.equals("2")||chooseCard.equals("3")||chooseCard.equals("4"))) {	
			Constants.payType=6;
			
			payService.initTelecom();
			Log.i("feng", "init telecom sdk");
			Util.saveLogTxt(Util.getTime()+":"+"init telecom sdk");
		}else if (!chooseCard.equals("6")&&!((chooseCard.equals("2")||"中国联通".equals(operatorName))&&!(chooseCard.equals("1")||chooseCard.equals("3")||chooseCard.equals("5")))&&(chooseCard.equals("4")||chooseCard.equals("5")||"中国移动".equals(operatorName)||chooseCard.equals("3"))&&!(chooseCard.equals("1")||chooseCard.equals("2")||chooseCard.equals("6"))) {
			Log.i("feng", "init mobileBase sdk");
			Util.saveLogTxt(Util.getTime()+":"+"init mobileBase sdk");
			payService.initMoblileBase();
		}
	}

	// 扣费
	public void order(int payCode) {
		Log.i("feng", "click pay");
		int codeNum;
		try {
			// payCode is 1-based and codeNum is the array index; valid input runs from 1 to
			// Constants.payCodeCount, e.g. 3 gives index 2.
			codeNum=payCode-1;
			// Catches payCode 0 or negative, e.g. 0 gives -1.
			if (codeNum<0) {
				Log.i("feng", "扣费码小于1");
				return;
			}
			if (payCode>Constants.payCodeCount) {
				Log.i("feng", "扣费码越界");
				return;
			}
		} catch (Exception e) {
			Log.i("feng", "扣费码转换错误");
			return;
		}
		
		Log.i("feng", "codeNum:"+codeNum);
		
		// Unlike baseinit and init, the name is not trimmed here.
		if (operatorName==null||"".equals(operatorName)) {
			resultListenerSim.result(7);
			ToastUtils.toastShow(context, "sim not available");
			Log.i("feng", "sim not available");
			return;
		}
		
		// Same test as init's telecom branch.
		if (("中国电信".equals(operatorName)||chooseCard.equals("1"))&&!(chooseCard.equals("2")||chooseCard.equals("3")||chooseCard.equals("4"))) {
			Log.i("feng", "Constants.TELECOM_ARRAY[codeNum]:"+Constants.TELECOM_ARRAY[codeNum]);
			payService.payTelecom(Constants.TELECOM_ARRAY[codeNum]);
		}else if (chooseCard.equals("6")||((chooseCard.equals("2")||"中国联通".equals(operatorName))&&!(chooseCard.equals("1")||chooseCard.equals("3")||chooseCard.equals("5")))) {
			payService.payUnicom(context,Constants.UNICOM_ARRAY[codeNum]);
			Log.i("feng", "payCode:"+Constants.UNICOM_ARRAY[codeNum]);
		}else if ((chooseCard.equals("4")||chooseCard.equals("5")||"中国移动".equals(operatorName)||chooseCard.equals("3"))&&!(chooseCard.equals("1")||chooseCard.equals("2")||chooseCard.equals("6"))) {
			payService.payMobileBase(Constants.Base_ARRAY[codeNum]);
			Log.i("feng", "payCode:"+Constants.Base_ARRAY[codeNum]);
		}
		
		// Recorded even when no branch charged; the success wrapper in PayService reads both
		// values when it saves the order.
		Constants.price=Constants.MENEY_ARRAY[codeNum];
		Constants.codeNum=codeNum;
		
	}
	
	//暂停
	public void onPause(Context context) {
		EgameAgent.onPause(context);
	}
	
	
	//继续
	public void onResume(Context context) {
		EgameAgent.onResume(context);
	}
	
	
	//销毁
	public void onDestroy(Context context) {
		// Tears down through exit, which uses the context stored by init, not this argument.
		exit();
	}
	/********************************360pay********************************/
	/**
	 * 初始化360登录参数
	 */
	private void init360(){
				// Throws ClassCastException unless init was given an Activity.
				Matrix.init((Activity) context);
				/**
				 * 登录参数
				 */
				intent = new Intent(context, ContainerActivity.class); // 调用容器的intent
				intent.putExtra("function_code", 257); // 设置功能id（登录）
				intent.putExtra("screen_orientation", false); // 设置是否为横屏，true为横屏，false为竖屏
				intent.putExtra("login_show_close_icon", true); // 设置界面是否显示关闭按钮
				intent.putExtra("support_offline", true); // 设置是否支持单机登录
				intent.putExtra("show_autologin_switch", true); // 设置自动登录开关是否显示
				intent.putExtra("hide_wellcom", true); // 是否隐藏欢迎界面
				
	}
	
	/**
	 * 360退出
	 */
	public void qhexit(Context context, final IDispatcherCallback quitCallback) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", false);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, quitCallback);
	}
	
	
	/**
	 * 登录界面
	 */
	public void userLogin() {
		// Does nothing until init has stored a context and built the login intent.
		if (intent!=null&&context!=null) {
			Matrix.invokeActivity(context, intent, new IDispatcherCallback() {
				
				@Override
				public void onFinished(String callbackJson) {
					Log.i("feng", "360login:" + callbackJson);
				}
			});
		}
		
	}
	/**
	 * 360退出
	 */
	public void exit() {
		Log.i("feng", "360exit");
		Matrix.destroy(context);
	}
	
}
