// Stand-in for the app's REST backend (not available here): a small HTTP server on 127.0.0.1 that
// reads the app's AES-encrypted request bodies with the app's key scheme, keeps its data in memory
// (seeded from backend/seed.json) and answers each endpoint from the request and that data.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltarel.app.constant.PlaybackUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    /** The stored data: what the seed file holds, changed by the requests. */
    public final JsonObject data;
    private final HttpServer server;
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public BackendServer(int port) throws IOException {
        try (InputStream seed = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        endpoints.put("version/version/get_version", request -> reply(true, "", data.getAsJsonObject("version")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Function<JsonObject, JsonObject> endpoint = endpoints.get(path);
        int code = 200;
        JsonObject answer;
        if (endpoint == null) {
            code = 404;
            answer = reply(false, "Unknown endpoint " + path, null);
        } else {
            answer = endpoint.apply(readRequest(exchange.getRequestBody()));
        }
        System.out.println("backend: " + path + " -> " + code);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's JSON: plain, or AES-encrypted as PlaybackUtils.encryptAes writes it. */
    static JsonObject readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return new JsonObject();
        }
        if (!body.startsWith("{")) {
            body = decrypt(body);
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** The app encrypts with encryptAes(buildDefaultIvKey(), buildDefaultCipherKey(), json). */
    static String decrypt(String encrypted) {
        try {
            byte[] key = PlaybackUtils.buildDefaultIvKey().getBytes(StandardCharsets.UTF_8);
            byte[] iv = PlaybackUtils.buildDefaultCipherKey().getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read request body", e);
        }
    }

    static JsonObject reply(boolean status, String message, JsonObject payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (payload != null) {
            answer.add("data", payload);
        }
        return answer;
    }
}
