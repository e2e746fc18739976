/*
 * Runs the payment helper end to end: submits an order, builds a pay message, then parses a fixed
 * notification, printing each result.
 */
package com.priveRia;

import java.util.Map;

public class Test {
	/**
	 * This static initialiser runs before main, so the key files are read at class load; main uses
	 * only the "publicCert" and "privateKey" entries.
	 */
	private static Map<String, String> keyMap = PlusTools.getCertKey(
			"c:\\YOUR_MERCHANT_ID.pfx", "YOUR_CERT_PASSWORD", "c:\\YOUR_MERCHANT_ID.cer");

	public static void main(String[] args) throws Exception {
		OrdersBean ordersBean=PlusTools.submitXml("test","","","YOUR_MERCHANT_ID", "201204231327098141277371",
				"20120423132709", "5800", "客户端下单支付产品test", "",
				"http://203.0.113.10:8020/payment/pay/",
				keyMap.get("publicCert"), keyMap.get("privateKey"));
		// Code and description are printed joined, with no separator.
		System.out.println(ordersBean.getRespCode()+ordersBean.getRespDesc());
		String payXML = PlusTools.payXml("YOUR_MERCHANT_ID",
				"201204201023419221277201", "20120420102341",
				keyMap.get("publicCert"), keyMap.get("privateKey"));
		System.out.println(payXML);
		// Sample TransNotify.Req whose child elements are the Conf.notifyKey names plus sign, with
		// respCode empty.
		String xmlNotify="<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"TransNotify.Req\"  version=\"1.0.0\" ><transType>01</transType><merchantId>YOUR_MERCHANT_ID</merchantId><merchantOrderId>03112072611460600046</merchantOrderId><merchantOrderAmt>1</merchantOrderAmt><settleDate>0726</settleDate><setlAmt>1</setlAmt><setlCurrency>156</setlCurrency><converRate></converRate><cupsQid>201207261146102206662</cupsQid><cupsTraceNum>220666</cupsTraceNum><cupsTraceTime>0726114610</cupsTraceTime><cupsRespCode>00</cupsRespCode><cupsRespDesc>Success!</cupsRespDesc><sign>PcbZMFSRgrkfmncUz2zkXctqb3OBgLMf+3F9jw6Sm0SUeTVjFJXuVqAhIqCgQ9a8g2w9yg1kvi4XxGwtL95FaOoc0M2F6CZMUqmJ1VKGTAucfWy6xuYPkFdf5+x7RYDe6925+Cwe1gHVtOqcgtG2C6v8iMXC2NYXWo2w/z52zBI=</sign><respCode></respCode></upomp>";
		System.out.println(PlusTools.notifyXml(xmlNotify));
	}
}
