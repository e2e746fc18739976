package com.priveRia;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the upomp payment platform, which can't be had here: it answers each posted
 * SubmitOrder.Req with a SubmitOrder.Rsp judged from the message and its own merchantPublicCert.
 * Listens on port args[0], 8025 by default.
 */
public class UpompServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8025), 0);
		server.createContext("/", exchange -> {
			try {
				Map<String, String> req = PlusTools.parse(new String(exchange.getRequestBody().readAllBytes(), Conf.UTF_8));
				List<String> names = new ArrayList<String>(req.keySet());
				names.removeAll(Arrays.asList("application", "sign", "merchantPublicCert"));
				String respDesc = PlusTools.fault(req, Conf.SUBMITORDER_REQ, names,
						() -> Base64.getDecoder().decode(req.get("merchantPublicCert")));
				byte[] rsp = PlusTools.message(Conf.SUBMITORDER_RSP, PlusTools.fields(
						"respCode", respDesc == null ? Conf.MERCHANT_SUCCEED : Conf.MERCHANT_FAILURE,
						"respDesc", respDesc == null ? Conf.SUBMIT_ORDERS_SUCCEED : respDesc), "").getBytes(Conf.UTF_8);
				exchange.sendResponseHeaders(200, rsp.length);
				exchange.getResponseBody().write(rsp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			exchange.close();
		});
		server.start();
	}
}
