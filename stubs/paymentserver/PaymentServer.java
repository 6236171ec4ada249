/*
 * Stand-in for the app's payment server, which can't be reached here: a small working replacement
 * of the two calls that the app makes, keeping the payouts in memory. Start it on loopback with
 *     java stubs/paymentserver/PaymentServer.java 8099
 * and point the app at it with the system property payment.server=http://127.0.0.1:8099.
 */
package paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentServer {

    private final Map<String, Map<String, String>> payouts = new HashMap<>();
    private int lastId;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the server on loopback at the given port (0 takes a free one). */
    public static HttpServer start(int port) throws IOException {
        PaymentServer payments = new PaymentServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/index.php/paymentprocess/PostData", exchange -> payments.postData(exchange));
        server.createContext("/index.php/paymentprocess/getTransactionDetailsById", exchange -> payments.details(exchange));
        server.start();
        return server;
    }

    /** Stores a new payout under review and answers its Id. */
    private synchronized void postData(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!form.containsKey("amount") || !form.containsKey("mobileNumber") || !form.containsKey("paymentType")) {
            answer(exchange, 400, "{\"error\":\"amount, mobileNumber and paymentType are required\"}");
            return;
        }
        String id = String.valueOf(++lastId);
        Map<String, String> payout = new LinkedHashMap<>();
        payout.put("Date_", LocalDate.now().toString());
        payout.put("Id", id);
        payout.put("Status", "Under Review");
        payout.put("amount", form.get("amount"));
        payout.put("attachmenturl", "");
        payout.put("mobileNumber", form.get("mobileNumber"));
        payout.put("paymentType", form.get("paymentType"));
        payout.put("message", "");
        payouts.put(id, payout);
        answer(exchange, 200, "{\"Id\":" + id + "}");
    }

    /** Answers the payout with the posted Id as one JSON object. */
    private synchronized void details(HttpExchange exchange) throws IOException {
        Map<String, String> payout = payouts.get(form(exchange).get("Id"));
        if (payout == null) {
            answer(exchange, 404, "{\"error\":\"unknown Id\"}");
            return;
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : payout.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
        }
        answer(exchange, 200, json.append('}').toString());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
