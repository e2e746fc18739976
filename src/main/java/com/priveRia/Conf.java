/*
 * Shared string constants for a payment message exchange: request and response type names, short
 * status codes, readable descriptions for each stage of ordering, paying, cancelling, refunding
 * and querying, a charset name, and the ordered field names of a transaction notification.
 * Everything is static and final, so callers read the values straight from the class without
 * creating an instance.
 */
package com.priveRia;

/**
 * Each String field is a literal-initialised static final, so the compiler copies its value into
 * the classes that use it, and changing a value means recompiling those classes too.
 */
public class Conf {

	/**
	 * Each transaction kind has a Req and Rsp pair that share the part before the dot and differ
	 * only in the suffix, e.g. "SubmitOrder.Req" and "SubmitOrder.Rsp".
	 */
	public final static String SUBMITORDER_REQ = "SubmitOrder.Req"; // 下订单交易REQ类型字符串
	public final static String SUBMITORDER_RSP = "SubmitOrder.Rsp"; // 下订单交易RSP类型字符串

	public final static String CANCEL_REQ = "Cancel.Req"; // 撤销交易REQ类型字符串
	public final static String CANCEL_RSP = "Cancel.Rsp"; // 撤销交易RSP类型字符串

	public final static String REFUND_REQ = "Refund.Req"; // 退货交易REQ类型字符串
	public final static String REFUND_RSP = "Refund.Rsp"; // 退货交易RSP类型字符串

	public final static String TRANSNOTIFY_REQ = "TransNotify.Req"; // 交易通知通知交易REQ类型字符串
	public final static String TRANSNOTIFY_RSP = "TransNotify.Rsp"; // 交易通知通知交易RSP类型字符串
	
	public final static String QUERYORDER_REQ = "QueryOrder.Req"; // 查询订单REQ限定字符串
	public final static String QUERYORDER_RSP = "QueryOrder.Rsp";//查询订单返回RSP限定字符串
	
	public final static String UPPAY_REQ = "UpPay.Req"; // UpPay REQ限定字符串
	public final static String UPPAY_RSP = "UpPay.Rsp";// UpPay返回RSP限定字符串

	/**
	 * This two-character success code is separate from the four-character merchant codes below; a
	 * comparison with "0000" will not match "00".
	 */
	public final static String FRONT_SUCCEED = "00"; // 交易返回成功标识
	
	/**
	 * Success and failure differ only in the last digit, "0000" against "0001".
	 */
	public final static String MERCHANT_SUCCEED="0000"; //交易成功商户状态码
	
	public final static String MERCHANT_FAILURE="0001"; //交易失败商户状态码
	
	public final static String IN = "in"; // 返回时入账码
	
	public final static String OUT = "out"; // 返回时出账码

	/**
	 * From here on the values are readable Chinese descriptions rather than protocol codes; the
	 * _BACK, _ERROR and _FAILURE suffixes mark outcomes of the stage named first.
	 */
	public final static String PHONE = "返回给手机"; // 返回给手机

	public final static String SUBMIT_ORDERS = "提交订单"; // 提交订单操作动作

	public final static String SUBMIT_ORDERS_SUCCEED = "提交订单成功"; // 提交订单操作成功描述

	public final static String SUBMIT_ORDERS_FAILURE = "提交订单失败"; // 提交订单操作失败描述

	public final static String PAY_SUCCEED = "付款成功"; // 付款成功操作描述

	public final static String PAY_SUCCEED_BACK = "付款成功后返回给银联"; // 付款成功后返回给银联操作描述

	public final static String PAY_FAILURE = "付款失败"; // 付款失败操作描述

	public final static String PAY_SUCCEED_ERROR = "异步通知付款出现异常"; // 异步通知付款出现异常操作描述

	public final static String ORDERS_ERROR = "下单出现异常"; // 下单出现异常操作描述

	public final static String Notification_Interface_PAY_SUCCEED = "通知接口接到通知【付款成功】"; // 通知接口接到通知“付款成功”描述

	public final static String REVOCATION = "撤销"; // 撤销

	public final static String SUBMIT_REVOCATION_SUCCEED = "提交撤销成功"; // 撤销提交成功

	public final static String SUBMIT_REVOCATION_FAILURE = "提交撤销失败"; // 撤销提交失败

	public final static String REVOCATION_SUCCEED = "撤销成功"; // 撤销成功

	public final static String REVOCATION_FAILURE = "撤销失败"; // 撤销失败

	public final static String REVOCATION_SUCCEED_BACK = "撤销成功后返回给银联"; // 撤销成功后返回给银联

	public final static String REVOCATION_ERROR = "撤销出现异常"; // 撤销出现异常操作描述

	public final static String REVOCATION_SUCCEED_ERROR = "异步通知撤销出现异常"; // 异步通知撤销出现异常操作描述

	public final static String RETURNS = "退货"; // 退货

	public final static String SUBMIT_RETURNS_SUCCEED = "提交退货成功"; // 退货提交成功

	public final static String SUBMIT_RETURNS_FAILURE = "提交退货失败"; // 退货提交失败

	public final static String RETURNS_SUCCEED = "退货成功"; // 退货成功

	public final static String RETURNS_FAILURE = "退货失败"; // 退货失败

	public final static String RETURNS_SUCCEED_BACK = "退货成功后返回给银联"; // 退货成功后返回给银联

	public final static String RETURNS_ERROR = "退货出现异常"; // 退货出现异常操作描述

	public final static String RETURNS_SUCCEED_ERROR = "异步通知退货出现异常"; // 异步通知退货出现异常操作描述

	public final static String Notification_Interface_RETURNS_SUCCEED = "通知接口接到通知【退货成功】"; // 通知接口接到通知【退货成功】

	public final static String ERROR = "error"; // 异常操作描述

	public final static String NO_DATA = "No data"; // 无数据操作描述

	public final static String SIGN_FAILURE = "签名失败"; // 签名失败操作描述

	public final static String ORDERS_SELECT = "商户订单查询"; // 商户订单查询操作描述

	public final static String ORDERS_SELECT_ERROR = "商户订单查询出现异常"; // 商户订单查询出现异常

	public final static String SELECT_BACK = "订单查询返回的信息"; // 订单查询返回的信息操作描述

	public final static String COMMAND_ERRORSELECT = "application命令错误"; //application命令错误
	
	public final static String UTF_8 = "UTF-8";  //支持UTF-8编码
	
	public final static String SELECT_ERROR = "查询出现异常";//查询出现异常
	
	/**
	 * Fourteen notification field names in a fixed order, matching the element order of the
	 * TransNotify sample in Test except that sign is absent and respCode comes last. The array is
	 * not a compile-time constant, so one shared instance is read at runtime.
	 */
	public static final String[] notifyKey ={"transType","merchantId","merchantOrderId","merchantOrderAmt","settleDate","setlAmt",
		"setlCurrency","converRate","cupsQid","cupsTraceNum","cupsTraceTime","cupsRespCode","cupsRespDesc","respCode"};

}
