/*
 * Builds, signs, sends and checks the XML messages of the upomp exchange. Outgoing messages go
 * through xml, which signs the fields with SHA1withRSA over the name=value&… text from plain, then
 * appends the sign and certificate, and through message, which wraps the fields in an upomp root
 * element. Incoming text goes through parse into an insertion-ordered map, and fault checks its
 * application attribute and sign. getCertKey yields the Base64 certificate and key strings that
 * xml takes; all methods are static and share no state.
 */
package com.priveRia;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.*;
import org.xml.sax.InputSource;

/**
 * Builds and signs the merchant's upomp messages. The platform is at the system property
 * upomp.url; its certificate is the DER .cer file that upomp.cer names.
 */
public class PlusTools {

	/**
	 * "publicCert" is the DER .cer file and "privateKey" the PKCS#8 key of the PKCS#12 file, both
	 * Base64. On a failure the map holds what was read before it.
	 */
	public static Map<String, String> getCertKey(String pfxPath, String password, String cerPath) {
		// Filled step by step: a missing .pfx or .cer file leaves it empty, and a wrong password
		// leaves only publicCert, which the test relies on.
		Map<String, String> map = new HashMap<String, String>();
		try (InputStream pfx = new FileInputStream(pfxPath)) {
			map.put("publicCert", Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(cerPath))));
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(pfx, password.toCharArray());
			// Only the key under the first alias is taken; its encoded form is PKCS#8, which xml
			// decodes with PKCS8EncodedKeySpec.
			map.put("privateKey", Base64.getEncoder().encodeToString(
					ks.getKey(ks.aliases().nextElement(), password.toCharArray()).getEncoded()));
		} catch (Exception e) {
			// Failures are only printed, so callers must check for absent entries.
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Posts the SubmitOrder.Req to the platform and returns its answer.
	 */
	public static OrdersBean submitXml(String merchantName, String merchantOrderCurrency,
			String merchantUserId, String merchantId, String merchantOrderId, String merchantOrderTime,
			String merchantOrderAmt, String merchantOrderDesc, String transTimeout, String backEndUrl,
			String publicCert, String privateKey) throws Exception {
		// This order fixes both the element order and the signed text, e.g.
		// merchantName=test&merchantOrderCurrency=&….
		String xml = xml(Conf.SUBMITORDER_REQ, fields("merchantName", merchantName,
				"merchantOrderCurrency", merchantOrderCurrency, "merchantUserId", merchantUserId,
				"merchantId", merchantId, "merchantOrderId", merchantOrderId,
				"merchantOrderTime", merchantOrderTime, "merchantOrderAmt", merchantOrderAmt,
				"merchantOrderDesc", merchantOrderDesc, "transTimeout", transTimeout,
				"backEndUrl", backEndUrl), publicCert, privateKey);
		// Without upomp.url the post goes to localhost port 8025.
		URLConnection con = new URL(System.getProperty("upomp.url", "http://localhost:8025/")).openConnection();
		// Must come before getOutputStream; on an HTTP URL it makes the request a POST.
		con.setDoOutput(true);
		con.getOutputStream().write(xml.getBytes(Conf.UTF_8));
		// Reading the reply sends the request; fields absent from the reply leave nulls in the
		// bean.
		Map<String, String> rsp = parse(new String(con.getInputStream().readAllBytes(), Conf.UTF_8));
		OrdersBean ordersBean = new OrdersBean();
		ordersBean.setRespCode(rsp.get("respCode"));
		ordersBean.setRespDesc(rsp.get("respDesc"));
		return ordersBean;
	}

	/**
	 * The UpPay.Req for the phone's payment plugin.
	 */
	public static String payXml(String merchantId, String merchantOrderId, String merchantOrderTime,
			String publicCert, String privateKey) throws Exception {
		// Only these three fields are signed, so the sign covers
		// merchantId=…&merchantOrderId=…&merchantOrderTime=….
		return xml(Conf.UPPAY_REQ, fields("merchantId", merchantId, "merchantOrderId", merchantOrderId,
				"merchantOrderTime", merchantOrderTime), publicCert, privateKey);
	}

	/**
	 * The merchant's TransNotify.Rsp to the platform's TransNotify.Req.
	 */
	public static String notifyXml(String xml) throws Exception {
		Map<String, String> req = parse(xml);
		// Only the Conf.notifyKey fields are verified, in that array's order; the certificate is
		// read only after the application matches, and a missing upomp.cer property or file throws
		// inside fault and ends in SIGN_FAILURE.
		String respDesc = fault(req, Conf.TRANSNOTIFY_REQ, Arrays.asList(Conf.notifyKey),
				() -> Files.readAllBytes(Paths.get(System.getProperty("upomp.cer"))));
		// A non-null result from fault is kept, so a wrong application or sign is reported
		// whatever cupsRespCode says.
		if (respDesc == null)
			respDesc = Conf.FRONT_SUCCEED.equals(req.get("cupsRespCode")) ? Conf.PAY_SUCCEED : Conf.PAY_FAILURE;
		// MERCHANT_SUCCEED needs a matching application, a verified sign and cupsRespCode equal to
		// FRONT_SUCCEED; the reply carries no sign, hence the empty tail.
		return message(Conf.TRANSNOTIFY_RSP, fields("transType", req.get("transType"),
				"merchantId", req.get("merchantId"), "merchantOrderId", req.get("merchantOrderId"),
				"respCode", Conf.PAY_SUCCEED.equals(respDesc) ? Conf.MERCHANT_SUCCEED : Conf.MERCHANT_FAILURE,
				"respDesc", respDesc), "");
	}

	/**
	 * COMMAND_ERRORSELECT for another application, SIGN_FAILURE where the sign over the named
	 * fields does not verify with the certificate, else null.
	 */
	static String fault(Map<String, String> req, String application, Iterable<String> names,
			Callable<byte[]> cert) {
		// Checked before any certificate is read.
		if (!application.equals(req.get("application")))
			return Conf.COMMAND_ERRORSELECT;
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(
					new ByteArrayInputStream(cert.call())));
			// A named field missing from req is signed as name=null.
			signature.update(plain(req, names).getBytes(Conf.UTF_8));
			// A false result falls through to SIGN_FAILURE just as an exception does, including a
			// missing sign field.
			if (signature.verify(Base64.getDecoder().decode(req.get("sign"))))
				return null;
		} catch (Exception e) {
			// 读不出证书或签名即验签失败
		}
		return Conf.SIGN_FAILURE;
	}

	/**
	 * The fields in their order, and the application attribute.
	 */
	static Map<String, String> parse(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		// application goes in first; getAttribute gives an empty string when the attribute is
		// absent, and a child element named application overwrites it.
		Map<String, String> map = fields("application", root.getAttribute("application"));
		// Only direct child elements are read, nested ones as their joined text; a repeated name
		// keeps its last value.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				map.put(n.getNodeName(), n.getTextContent());
		return map;
	}

	/**
	 * The text a sign covers.
	 */
	static String plain(Map<String, String> fields, Iterable<String> names) {
		// Names M and O values: merchantId=M&merchantOrderId=O; no names give an empty string.
		StringJoiner plain = new StringJoiner("&");
		for (String name : names)
			plain.add(name + "=" + fields.get(name));
		return plain.toString();
	}

	static Map<String, String> fields(String... nameValues) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Read as name/value pairs; a duplicate name keeps its first position but its last value.
		for (int i = 0; i < nameValues.length; i += 2)
			fields.put(nameValues[i], nameValues[i + 1]);
		return fields;
	}

	/**
	 * A message signed over all its fields.
	 */
	static String xml(String application, Map<String, String> fields, String publicCert,
			String privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
		// sign and merchantPublicCert are appended after the signed fields, so the receiver must
		// drop them before verifying.
		signature.update(plain(fields, fields.keySet()).getBytes(Conf.UTF_8));
		return message(application, fields, "<sign>" + Base64.getEncoder().encodeToString(signature.sign())
				+ "</sign><merchantPublicCert>" + publicCert + "</merchantPublicCert>");
	}

	static String message(String application, Map<String, String> fields, String tail) {
		// Names and values are inserted as they are; tail goes after the last field, inside the
		// root element.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"")
				.append(application).append("\" version=\"1.0.0\">");
		for (Map.Entry<String, String> field : fields.entrySet())
			xml.append('<').append(field.getKey()).append('>').append(field.getValue())
					.append("</").append(field.getKey()).append('>');
		return xml.append(tail).append("</upomp>").toString();
	}
}
