/*
 * Stand-in for the quiz server, which can't be had here. It answers POST /googlecloud/exam.php
 * with the {"joker": [...]} JSON read from the file named on its command line, on 127.0.0.1
 * port 80, so a hosts entry must point quizserver.example at this machine.
 * Run: java stubs/server/quizserver/QuizServer.java stubs/server/current.json
 */
package quizserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class QuizServer {

	public static void main(String[] args) throws IOException {
		start(args[0]);
	}

	public static HttpServer start(String file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/googlecloud/exam.php", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
			} else {
				byte[] body = Files.readAllBytes(Paths.get(file));
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
