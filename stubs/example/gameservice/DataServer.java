package example.gameservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's data server (api.game-service.example) on this machine: it records each
 * request as "METHOD address body" and answers 200 with {"state":"1"}. useAsProxy() points the
 * http.proxyHost/http.proxyPort settings at it, so the code keeps its own address.
 */
public class DataServer {
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public DataServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			byte[] reply = "{\"state\":\"1\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
