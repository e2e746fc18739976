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
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		UpompServer.main(new String[] { "" + socket.getLocalPort() });
		System.setProperty("upomp.url", "http://localhost:" + socket.getLocalPort() + "/");
		keyMap = PlusTools.getCertKey(PFX, "password", CER);
	}

	@Test
	public void getCertKey() throws Exception {
		assertNotNull(keyMap.get("privateKey"));
		assertNull(PlusTools.getCertKey(PFX, "wrong", CER).get("privateKey"));
	}

	@Test
	public void submitXml() throws Exception {
		OrdersBean ordersBean = submit(keyMap.get("privateKey"));
		assertEquals(Conf.MERCHANT_SUCCEED + Conf.SUBMIT_ORDERS_SUCCEED, ordersBean.getRespCode() + ordersBean.getRespDesc());
		ordersBean = submit(Base64.getEncoder().encodeToString(
				KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded()));
		assertEquals(Conf.MERCHANT_FAILURE + Conf.SIGN_FAILURE, ordersBean.getRespCode() + ordersBean.getRespDesc());
	}

	static OrdersBean submit(String privateKey) throws Exception {
		return PlusTools.submitXml("test", "", "", "M", "1", "20120423132709", "5800", "产品", "",
				"http://localhost/", keyMap.get("publicCert"), privateKey);
	}

	@Test
	public void payXml() throws Exception {
		Map<String, String> pay = PlusTools.parse(PlusTools.payXml("M", "O", "T", keyMap.get("publicCert"), keyMap.get("privateKey")));
		assertEquals(Conf.UPPAY_REQ, pay.get("application"));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(CER)));
		signature.update("merchantId=M&merchantOrderId=O&merchantOrderTime=T".getBytes(Conf.UTF_8));
		assertTrue(signature.verify(Base64.getDecoder().decode(pay.get("sign"))));
	}
}
