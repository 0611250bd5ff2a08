/*
 * Stand-in for the vendor's panel API (ApiIPTV.php), which can't be had here: a small HTTP
 * server of our own for this machine. Not part of the app.
 *   java stubs/api/panel/ApiServer.java PORT MESSAGES_FILE
 * The messages file has one message a line: app id, message id, text (comma-separated).
 */
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    // the start reports received, each as its query string
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("panel API stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path messages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ApiIPTV.php", exchange -> reply(exchange, answer(exchange, messages)));
        server.start();
        return server;
    }

    static String answer(HttpExchange exchange, Path messages) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String tag = params.getOrDefault("tag", "");
        if (tag.equals("conn")) {
            reports.add(query);
            System.out.println("report: " + query);
            return isSet(params.get("appid")) && isSet(params.get("userid")) ? "{\"success\":\"1\"}" : "{\"success\":\"0\"}";
        }
        if (tag.equals("msg")) {
            String found = null;
            for (String line : Files.readAllLines(messages)) {
                String[] fields = line.split(",", 3);
                if (fields.length == 3 && fields[0].trim().equals(params.get("aid"))) {
                    found = "{\"success\":\"1\",\"message\":\"" + escape(fields[2].trim()) + "\",\"msgid\":\""
                            + escape(fields[1].trim()) + "\"}";
                }
            }
            if (found != null) {
                return found;
            }
        }
        return "{\"success\":\"0\"}";
    }

    static boolean isSet(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
