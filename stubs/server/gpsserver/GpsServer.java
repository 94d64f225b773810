// Stand-in for the GPS server that the app talks to, which can't be had here. It answers
// GET /gsurl.key with the key that common._geturlkey computes for the address the client used, and
// records every GET /server/http/android.php call, one line each with its fields decoded.
// Run: java stubs/server/gpsserver/GpsServer.java [port]   (8080 when none is given)
package gpsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.function.Consumer;

public class GpsServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out::println);
		System.out.println("GPS server stand-in at http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Serves on 127.0.0.1 (port 0 takes a free one); each android.php call goes to record. */
	public static HttpServer start(int port, Consumer<String> record) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
			byte[] body = new byte[0];
			int status = 200;
			if (path.equals("/gsurl.key"))
				body = key(exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
			else if (path.equals("/server/http/android.php")) {
				ArrayList<String> fields = new ArrayList<>();
				for (String field : (query == null ? "" : query).split("&"))
					fields.add(URLDecoder.decode(field, StandardCharsets.UTF_8));
				record.accept(String.join("; ", fields));
			} else
				status = 404;
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** The key of host[:port]: MD5 hex, its digits stripped, MD5 hex again, upper case. */
	static String key(String host) {
		return md5(md5(host.replace("www.", "")).replaceAll("[0-9]", "")).toUpperCase();
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
