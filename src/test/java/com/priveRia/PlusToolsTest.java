/*
 * Runs PlusTools against an HTTP server in the same JVM: setup picks a free port, starts
 * UpompServer there, points upomp.url at it and loads the merchant certificate and key once for
 * all tests. Tests cover key loading, submission with the matching and a random key, the fields
 * the UpPay sign covers, and notification replies for success, payment failure, wrong application
 * and an unverifiable sign.
 */
package com.priveRia;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.net.ServerSocket;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlusToolsTest {

	static final String PFX = "src/test/resources/merchant.pfx", CER = "src/test/resources/merchant.cer";

	static Map<String, String> keyMap;

	/**
	 * Starts the stand-in platform on a free port and points upomp.url at it.
	 */
	@BeforeClass
	public static void start() throws Exception {
		// The socket only finds a free port; it is closed so the server can bind it, and
		// getLocalPort still returns the number afterwards.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		// main returns once the server is started; its threads serve requests for the rest of the
		// run.
		UpompServer.main(new String[] { "" + socket.getLocalPort() });
		System.setProperty("upomp.url", "http://localhost:" + socket.getLocalPort() + "/");
		keyMap = PlusTools.getCertKey(PFX, "password", CER);
	}

	@Test
	public void getCertKey() throws Exception {
		assertNotNull(keyMap.get("privateKey"));
		// A wrong password makes loading fail after publicCert is read, so privateKey is absent.
		assertNull(PlusTools.getCertKey(PFX, "wrong", CER).get("privateKey"));
	}

	@Test
	public void submitXml() throws Exception {
		OrdersBean ordersBean = submit(keyMap.get("privateKey"));
		// Concatenating code and description checks both in one assertion.
		assertEquals(Conf.MERCHANT_SUCCEED + Conf.SUBMIT_ORDERS_SUCCEED, ordersBean.getRespCode() + ordersBean.getRespDesc());
		// A freshly generated key does not match merchant.cer, which is still sent, so the server
		// answers MERCHANT_FAILURE with SIGN_FAILURE.
		ordersBean = submit(Base64.getEncoder().encodeToString(
				KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded()));
		assertEquals(Conf.MERCHANT_FAILURE + Conf.SIGN_FAILURE, ordersBean.getRespCode() + ordersBean.getRespDesc());
	}

	static OrdersBean submit(String privateKey) throws Exception {
		// Empty values are still signed, as name= with nothing after it.
		return PlusTools.submitXml("test", "", "", "M", "1", "20120423132709", "5800", "产品", "",
				"http://localhost/", keyMap.get("publicCert"), privateKey);
	}

	@Test
	public void payXml() throws Exception {
		Map<String, String> pay = PlusTools.parse(PlusTools.payXml("M", "O", "T", keyMap.get("publicCert"), keyMap.get("privateKey")));
		assertEquals(Conf.UPPAY_REQ, pay.get("application"));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(CER)));
		// The expected signed text, in payXml's field order.
		signature.update("merchantId=M&merchantOrderId=O&merchantOrderTime=T".getBytes(Conf.UTF_8));
		assertTrue(signature.verify(Base64.getDecoder().decode(pay.get("sign"))));
	}

	@Test
	public void notifyXml() throws Exception {
		// notifyXml reads this property on each call.
		System.setProperty("upomp.cer", CER);
		// Success in the first case requires cupsRespCode among the notifyKey names, filled with
		// FRONT_SUCCEED.
		Map<String, String> notify = PlusTools.fields();
		for (String name : Conf.notifyKey)
			notify.put(name, Conf.FRONT_SUCCEED);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"TransNotify.Rsp\" version=\"1.0.0\"><transType>00</transType>"
				+ "<merchantId>00</merchantId><merchantOrderId>00</merchantOrderId><respCode>0000</respCode><respDesc>付款成功</respDesc></upomp>",
				notify(Conf.TRANSNOTIFY_REQ, notify));
		// notify signs again on each call, so the sign still verifies and only the payment result
		// changes.
		notify.put("cupsRespCode", "01");
		assertTrue(notify(Conf.TRANSNOTIFY_REQ, notify).contains("0001</respCode><respDesc>" + Conf.PAY_FAILURE));
		// The same fields under CANCEL_REQ fail the application check before any verification.
		assertTrue(notify(Conf.CANCEL_REQ, notify).contains("0001</respCode><respDesc>" + Conf.COMMAND_ERRORSELECT));
		// Test 里的通知样例由不在此处的私钥签名
		assertTrue(PlusTools.notifyXml("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"TransNotify.Req\"  version=\"1.0.0\" ><transType>01</transType><merchantId>YOUR_MERCHANT_ID</merchantId><merchantOrderId>03112072611460600046</merchantOrderId><merchantOrderAmt>1</merchantOrderAmt><settleDate>0726</settleDate><setlAmt>1</setlAmt><setlCurrency>156</setlCurrency><converRate></converRate><cupsQid>201207261146102206662</cupsQid><cupsTraceNum>220666</cupsTraceNum><cupsTraceTime>0726114610</cupsTraceTime><cupsRespCode>00</cupsRespCode><cupsRespDesc>Success!</cupsRespDesc><sign>PcbZMFSRgrkfmncUz2zkXctqb3OBgLMf+3F9jw6Sm0SUeTVjFJXuVqAhIqCgQ9a8g2w9yg1kvi4XxGwtL95FaOoc0M2F6CZMUqmJ1VKGTAucfWy6xuYPkFdf5+x7RYDe6925+Cwe1gHVtOqcgtG2C6v8iMXC2NYXWo2w/z52zBI=</sign><respCode></respCode></upomp>").contains("0001</respCode><respDesc>" + Conf.SIGN_FAILURE));
	}

	/**
	 * xml signs every map field while notifyXml verifies only notifyKey names; the two agree
	 * because the map holds just those names.
	 */
	static String notify(String application, Map<String, String> notify) throws Exception {
		return PlusTools.notifyXml(PlusTools.xml(application, notify, keyMap.get("publicCert"), keyMap.get("privateKey")));
	}
}
