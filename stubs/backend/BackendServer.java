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
        endpoints.put("home/home_api_2", request -> {
            JsonObject home = new JsonObject();
            home.add("banner_list", data.getAsJsonArray("banners"));
            home.add("popular_course", withStatus(data.getAsJsonArray("courses"), request));
            return reply(true, "", home);
        });
        endpoints.put("home/get_course_type_master", request -> {
            JsonObject types = new JsonObject();
            types.add("course_type", withStatus(data.getAsJsonArray("course_types"), request));
            return reply(true, "", types);
        });
        endpoints.put("fanwall/master_hit/content", request -> {
            JsonObject sections = new JsonObject();
            for (com.google.gson.JsonElement category : data.getAsJsonArray("categories")) {
                String section = category.getAsJsonObject().get("section").getAsString();
                if (!sections.has(section)) {
                    sections.add(section, new com.google.gson.JsonArray());
                }
                sections.getAsJsonArray(section).add(category);
            }
            return reply(true, "", sections);
        });
        endpoints.put("home/count_get_notification", request -> {
            String userId = request.has("user_id") ? request.get("user_id").getAsString() : "";
            int unread = 0;
            for (com.google.gson.JsonElement notification : data.getAsJsonArray("notifications")) {
                JsonObject item = notification.getAsJsonObject();
                if (item.get("user_id").getAsString().equals(userId) && item.get("is_read").getAsString().equals("0")) {
                    unread++;
                }
            }
            JsonObject answer = reply(true, "", null);
            answer.addProperty("data", unread);
            return answer;
        });
        endpoints.put("firebase/get_access_token", request -> {
            // A Firebase custom token (a JWT naming a new uid), Base64-encoded as the app expects.
            Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
            JsonObject claims = new JsonObject();
            claims.addProperty("uid", java.util.UUID.randomUUID().toString().replace("-", ""));
            claims.addProperty("iat", System.currentTimeMillis() / 1000);
            String unsigned = url.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + url.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
            String token = unsigned + "." + url.encodeToString(hmac(unsigned));
            JsonObject payload = new JsonObject();
            payload.addProperty("token", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
            return reply(true, "", payload);
        });
        endpoints.put("version/version/get_version", request -> reply(true, "", data.getAsJsonObject("version")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The items whose "status" is the request's status (home lists: "1" = active). */
    private static com.google.gson.JsonArray withStatus(com.google.gson.JsonArray items, JsonObject request) {
        String status = request.has("status") ? request.get("status").getAsString() : "1";
        com.google.gson.JsonArray chosen = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement item : items) {
            if (item.getAsJsonObject().get("status").getAsString().equals(status)) {
                chosen.add(item);
            }
        }
        return chosen;
    }

    /** Signs custom tokens with this server's own key (made at start). */
    private final byte[] tokenKey = java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private byte[] hmac(String text) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
