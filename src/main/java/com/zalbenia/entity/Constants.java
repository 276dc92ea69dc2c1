package com.zalbenia.entity;

/**
 * Values shared by PayManage, PayService and Util; one pay code and one price per item.
 */
public class Constants {
	//数据服务器
	public static final String DATA_URL = "http://api.game-service.example/single_act.php";

	public static String zalbeniaChannel;
	public static String verson;
	public static String orderID;
	public static int payType;
	public static int codeNum;
	public static int price;

	public static final String[] TELECOM_ARRAY = { "TOOL1", "TOOL2", "TOOL3" };
	public static final String[] UNICOM_ARRAY = { "001", "002", "003" };
	public static final String[] Base_ARRAY = { "001", "002", "003" };
	// 单位：分
	public static final int[] MENEY_ARRAY = { 200, 400, 600 };
	public static int payCodeCount = MENEY_ARRAY.length;
}
