/*
 * Stand-in for the app's streaming server, which cannot be had here. It is not the real server:
 * a small JDK-only program serving the two calls the payment screens make, over HTTPS on
 * 127.0.0.1:443 with the self-signed certificate for streaming.example in stubs/streaming.p12.
 * It keeps each user's phone and each purchase in memory and prints every request and answer.
 * Run: java stubs/StreamingServer.java   (from the project's root)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StreamingServer {

    static final Map<String, String> phones = new HashMap<>();
    static final List<String> purchases = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/streaming.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v1/update_phone_number", exchange -> handle(exchange, StreamingServer::updatePhone));
        server.createContext("/api/v1/add_purchase", exchange -> handle(exchange, StreamingServer::addPurchase));
        server.start();
        System.out.println("listening on https://streaming.example/");
    }

    interface Call {
        String answer(Map<String, String> fields);
    }

    static synchronized String updatePhone(Map<String, String> fields) {
        String userId = fields.get("user_id"), phone = fields.get("phone");
        if (userId == null || phone == null) {
            return result("user_id and phone are required.", 0);
        }
        phones.put(userId, phone);
        System.out.println("kept phone: user=" + userId + " phone=" + phone);
        return result("Phone number updated.", 1);
    }

    static synchronized String addPurchase(Map<String, String> fields) {
        String planId = fields.get("plan_id"), paymentId = fields.get("payment_id");
        if (planId == null || paymentId == null) {
            return result("plan_id and payment_id are required.", 0);
        }
        String record = "user=" + fields.get("user_id") + " plan=" + planId + " payment=" + paymentId
                + " gateway=" + fields.get("payment_gateway");
        purchases.add(record);
        System.out.println("recorded purchase: " + record);
        return result("Payment successful, your plan is active.", 1);
    }

    static void handle(HttpExchange exchange, Call call) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String data = "";
        for (String pair : body.split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
        }
        String json = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        String answer = call.answer(parse(json));
        System.out.println(exchange.getRequestURI().getPath() + " " + json + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String result(String msg, int success) {
        return "{\"VIDEO_STREAMING_APP\":[{\"msg\":\"" + msg + "\",\"success\":" + success + "}]}";
    }

    /** Reads a flat JSON object; empty strings and nulls count as missing fields. */
    static Map<String, String> parse(String json) {
        Map<String, String> fields = new HashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            i = json.indexOf('"', i);
            if (i < 0) {
                return fields;
            }
            StringBuilder key = new StringBuilder();
            i = readString(json, i + 1, key);
            i = json.indexOf(':', i) + 1;
            while (Character.isWhitespace(json.charAt(i))) {
                i++;
            }
            StringBuilder value = new StringBuilder();
            if (json.charAt(i) == '"') {
                i = readString(json, i + 1, value);
            } else {
                while (",}".indexOf(json.charAt(i)) < 0) {
                    value.append(json.charAt(i++));
                }
                if (value.toString().trim().equals("null")) {
                    value.setLength(0);
                }
            }
            if (value.length() > 0) {
                fields.put(key.toString(), value.toString().trim());
            }
        }
    }

    /** Reads a JSON string's characters from just after its opening quote; returns the index after its closing quote. */
    static int readString(String json, int i, StringBuilder out) {
        for (char c = json.charAt(i++); c != '"'; c = json.charAt(i++)) {
            if (c == '\\') {
                c = json.charAt(i++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(json.substring(i, i + 4), 16);
                    i += 4;
                } else if ("bfnrt".indexOf(c) >= 0) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            out.append(c);
        }
        return i;
    }
}
