package com.priveRia;

/**
 * The platform's answer to a submitted order: its status code and description.
 */
public class OrdersBean {

	private String respCode;

	private String respDesc;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
