// Stand-in for the app's REST backend (not available here): a small HTTP server on 127.0.0.1 that
// reads the app's AES-encrypted request bodies with the app's key scheme, keeps its data in memory
// (seeded from backend/seed.json) and answers each endpoint from the request and that data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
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
    private final SecureRandom random = new SecureRandom();
    /** Posts per page of post/post_list. */
    static final int POST_PAGE_SIZE = 5;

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
        endpoints.put("user/registration/login_authentication_new", request -> {
            JsonObject user = registeredUser(text(request, "mobile"));
            if (!text(request, "password").equals(text(user, "password"))) {
                throw new Refusal("Invalid mobile number or password.");
            }
            return reply(true, "Login successful.", session(user));
        });
        endpoints.put("user/registration/send_verification_otp", request -> {
            String mobile = text(request, "mobile");
            if (text(request, "otp").isEmpty() || "1".equals(text(request, "resend"))) {
                if ("1".equals(text(request, "is_registration")) && findUser(mobile) != null) {
                    throw new Refusal("Mobile number already registered.");
                }
                return sendOtp(mobile);
            }
            checkOtp(mobile, text(request, "otp"));
            return reply(true, "OTP verified.", null);
        });
        endpoints.put("user/registration", request -> {
            String mobile = text(request, "mobile");
            checkOtp(mobile, text(request, "otp"));
            if (findUser(mobile) != null) {
                throw new Refusal("Mobile number already registered.");
            }
            for (JsonElement user : data.getAsJsonArray("users")) {
                if (text(user.getAsJsonObject(), "email").equalsIgnoreCase(text(request, "email"))) {
                    throw new Refusal("Email already exist.");
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(data.getAsJsonArray("users").size() + 1));
            for (String field : new String[] {"name", "email", "c_code", "mobile", "password", "device_id", "device_tokken"}) {
                user.addProperty(field, text(request, field));
            }
            data.getAsJsonArray("users").add(user);
            data.getAsJsonObject("otps").remove(mobile);
            return reply(true, "Registration successful.", session(user));
        });
        endpoints.put("user/Mobile_auth/send_verification_otp_reset_password", request -> {
            String mobile = registeredUser(text(request, "mobile")).get("mobile").getAsString();
            if (text(request, "otp").isEmpty()) {
                return sendOtp(mobile);
            }
            checkOtp(mobile, text(request, "otp"));
            return reply(true, "OTP verified.", null);
        });
        endpoints.put("user/registration/update_password_via_otp", request -> {
            JsonObject user = registeredUser(text(request, "mobile"));
            checkOtp(text(user, "mobile"), text(request, "otp"));
            user.addProperty("password", text(request, "password"));
            data.getAsJsonObject("otps").remove(text(user, "mobile"));
            return reply(true, "Password updated successfully.", null);
        });
        endpoints.put("user/user_profile/user_login_issue", request -> {
            JsonObject issue = request.deepCopy();
            issue.addProperty("id", String.valueOf(data.getAsJsonArray("login_issues").size() + 1));
            data.getAsJsonArray("login_issues").add(issue);
            return reply(true, "Your issue has been submitted.", null);
        });
        endpoints.put("user/registration/states", request -> listReply(matching("profile_states", "country_id", text(request, "country_id"))));
        endpoints.put("user/registration/cities", request -> listReply(matching("profile_cities", "state_id", text(request, "state_id"))));
        endpoints.put("user/registration/stream_registration", request -> {
            JsonObject user = userWithId(text(request, "user_id"));
            for (String field : new String[] {"name", "address", "country", "state", "city", "profile_picture"}) {
                user.addProperty(field, text(request, field));
            }
            user.addProperty("state_name", text(named("profile_states", text(request, "state")), "name"));
            user.addProperty("city_name", text(named("profile_cities", text(request, "city")), "name"));
            JsonObject userData = user.deepCopy();
            userData.remove("password");
            return reply(true, "Profile updated successfully.", userData);
        });
        endpoints.put("post/post_list", request -> {
            String typeId = request.get("typeId").getAsString();
            int page = Integer.parseInt(request.get("page").getAsString());
            JsonArray posts = new JsonArray();
            for (JsonElement post : data.getAsJsonArray("posts")) {
                if (post.getAsJsonObject().get("type_id").getAsString().equals(typeId)) {
                    posts.add(post);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * POST_PAGE_SIZE; i < Math.min(page * POST_PAGE_SIZE, posts.size()); i++) {
                list.add(posts.get(i));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("currentPage", String.valueOf(page));
            pagination.addProperty("nextPage", String.valueOf(page * POST_PAGE_SIZE < posts.size() ? page + 1 : page));
            JsonObject answer = reply(true, "", null);
            answer.add("list", list);
            answer.add("pagination", pagination);
            return answer;
        });
        endpoints.put("post/post_details", request -> {
            String slug = request.get("slug").getAsString();
            for (JsonElement post : data.getAsJsonArray("posts")) {
                JsonObject item = post.getAsJsonObject();
                if (item.get("slug").getAsString().equals(slug)) {
                    JsonObject article = new JsonObject();
                    article.add("artTitle", item.get("title"));
                    article.add("artDescription", item.get("artDescription"));
                    JsonObject details = new JsonObject();
                    details.add("article_datails", article);
                    details.add("sub_articles", item.has("sub_articles") ? item.get("sub_articles") : new JsonArray());
                    JsonObject answer = reply(true, "", null);
                    answer.add("details", details);
                    return answer;
                }
            }
            return reply(false, "No post " + slug, null);
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        // Downloads: saving a lesson for offline use, the download list, and offline playback
        server.createContext("/offline/", this::serveLessonFile);
    }

    /**
     * A seeded lesson file ("lesson_files": name -> size and the access header it needs), made of
     * bytes computed from its name; a Range request gets the rest of the file (206).
     */
    private void serveLessonFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/offline/".length());
        JsonObject file = data.getAsJsonObject("lesson_files").getAsJsonObject(name);
        int code = 200;
        long start = 0;
        byte[] body = new byte[0];
        if (file == null) {
            code = 404;
        } else if (!text(file, "access_value").equals(exchange.getRequestHeaders().getFirst(text(file, "access_header")))) {
            code = 403;
        } else {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                start = Long.parseLong(range.substring(6, range.indexOf('-')));
                code = 206;
            }
            int size = file.get("size").getAsInt();
            body = new byte[(int) Math.max(0, size - start)];
            for (int i = 0; i < body.length; i++) {
                body[i] = lessonByte(name, start + i);
            }
        }
        System.out.println("backend: offline/" + name + " -> " + code);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The byte at a position of a seeded lesson file. */
    public static byte lessonByte(String name, long position) {
        return (byte) ((position * 31 + name.hashCode()) % 251);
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
        byte[] body = null;
        if (endpoint == null) {
            code = 404;
            answer = reply(false, "Unknown endpoint " + path, null);
        } else {
            try {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                answer = endpoint.apply(type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? readForm(exchange.getRequestBody()) : readRequest(exchange.getRequestBody()));
            } catch (Refusal refusal) {
                code = 400;
                answer = null;
                body = refusal.getMessage().getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("backend: " + path + " -> " + code);
        if (answer != null) {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", answer != null ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A form-encoded request (the post/* calls) as a JsonObject of its fields. */
    static JsonObject readForm(InputStream in) throws IOException {
        JsonObject fields = new JsonObject();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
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

    /** A request the backend turns down: answered with HTTP 400 and the message as the body. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject findUser(String mobile) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (text(user.getAsJsonObject(), "mobile").equals(mobile.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items of a stored list whose field has the value. */
    private com.google.gson.JsonArray matching(String list, String field, String value) {
        com.google.gson.JsonArray chosen = new com.google.gson.JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (text(item.getAsJsonObject(), field).equals(value)) {
                chosen.add(item);
            }
        }
        return chosen;
    }

    private static JsonObject listReply(com.google.gson.JsonArray items) {
        JsonObject answer = reply(true, "", null);
        answer.add("data", items);
        return answer;
    }

    /** The item of a stored list with the id. */
    private JsonObject named(String list, String id) {
        com.google.gson.JsonArray found = matching(list, "id", id);
        if (found.size() == 0) {
            throw new Refusal("Please choose a state and a city.");
        }
        return found.get(0).getAsJsonObject();
    }

    private JsonObject userWithId(String id) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (text(user.getAsJsonObject(), "id").equals(id)) {
                return user.getAsJsonObject();
            }
        }
        throw new Refusal("Unknown user.");
    }

    private JsonObject registeredUser(String mobile) {
        JsonObject user = findUser(mobile);
        if (user == null) {
            throw new Refusal("Mobile number is not registered.");
        }
        return user;
    }

    /** Makes a new OTP for the number, keeps it and writes it to the log (the SMS gateway's part). */
    private JsonObject sendOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        data.getAsJsonObject("otps").addProperty(mobile, otp);
        System.out.println("backend: OTP for " + mobile + " is " + otp);
        return reply(true, "OTP sent to your mobile number.", null);
    }

    private void checkOtp(String mobile, String otp) {
        if (otp.isEmpty() || !otp.equals(text(data.getAsJsonObject("otps"), mobile))) {
            throw new Refusal("Invalid OTP.");
        }
    }

    /** A new session token for the user, and the user's data without the password. */
    private JsonObject session(JsonObject user) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        byte[] signature = new byte[32];
        random.nextBytes(signature);
        String claims = "{\"uid\":\"" + text(user, "id") + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        String jwt = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(signature);
        data.getAsJsonObject("sessions").addProperty(jwt, text(user, "id"));
        JsonObject userData = user.deepCopy();
        userData.remove("password");
        JsonObject payload = new JsonObject();
        payload.addProperty("jwt", jwt);
        payload.add("user_data", userData);
        return payload;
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
