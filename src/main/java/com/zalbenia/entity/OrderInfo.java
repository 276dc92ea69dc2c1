/*
 * Holds one paid order's values for upload: Util.payInfo reads each getter into a JSON object,
 * where pay and pay_type go out as text and codeNum as a number.
 */
package com.zalbenia.entity;

/**
 * One paid order as uploaded to the data server.
 */
public class OrderInfo {
	private String order_id;
	private String pay;
	/**
	 * In the tests, order(2) uploads codeNum 1 with pay "400", matching MENEY_ARRAY[1].
	 */
	private int codeNum;
	private String pay_time;
	private String pay_type;

	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public int getCodeNum() {
		return codeNum;
	}
	public void setCodeNum(int codeNum) {
		this.codeNum = codeNum;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
}
