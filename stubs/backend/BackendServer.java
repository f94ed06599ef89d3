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
    /** The headers of the request being answered (the app's session headers: userid, jwt, ...). */
    private final ThreadLocal<com.sun.net.httpserver.Headers> requestHeaders = new ThreadLocal<>();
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
            home.add("popular_course", withStatus("courses", request));
            return reply(true, "", home);
        });
        endpoints.put("home/get_course_type_master", request -> {
            JsonObject types = new JsonObject();
            types.add("course_type", withStatus("course_types", request));
            return reply(true, "", types);
        });
        endpoints.put("fanwall/master_hit/content", request -> {
            JsonObject sections = new JsonObject();
            for (com.google.gson.JsonElement category : data.getAsJsonArray("categories")) {
                String section = text(category.getAsJsonObject(), "section");
                if (!sections.has(section)) {
                    sections.add(section, new com.google.gson.JsonArray());
                }
                sections.getAsJsonArray(section).add(category);
            }
            return reply(true, "", sections);
        });
        endpoints.put("home/count_get_notification", request -> {
            int unread = 0;
            for (JsonElement notification : matching("notifications", "user_id", text(request, "user_id"))) {
                if (text(notification.getAsJsonObject(), "is_read").equals("0")) {
                    unread++;
                }
            }
            JsonObject answer = reply(true, "", null);
            answer.addProperty("data", unread);
            return answer;
        });
        endpoints.put("firebase/get_access_token", request -> {
            // A Firebase custom token (a JWT whose uid is the id of the user the session headers name),
            // Base64-encoded as the app expects.
            String token = jwt(text(userWithId(requestHeaders.get().getFirst("userid")), "id"));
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
            String mobile = text(registeredUser(text(request, "mobile")), "mobile");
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
        // Profile and help desk
        endpoints.put("user/registration/states", request -> listOf(matching("profile_states", "country_id", text(request, "country_id")), ""));
        endpoints.put("user/registration/cities", request -> listOf(matching("profile_cities", "state_id", text(request, "state_id")), ""));
        endpoints.put("user/registration/stream_registration", request -> {
            JsonObject user = userWithId(text(request, "user_id"));
            for (String field : new String[] {"name", "address", "country", "state", "city", "profile_picture"}) {
                user.addProperty(field, text(request, field));
            }
            user.addProperty("state_name", text(named("profile_states", text(request, "state")), "name"));
            user.addProperty("city_name", text(named("profile_cities", text(request, "city")), "name"));
            return reply(true, "Profile updated successfully.", withoutPassword(user));
        });
        endpoints.put("user/user_profile/generate_s3_url", request -> {
            // One URL takes the PUT and then serves the picture (see upload).
            String url = baseUrl() + "upload/" + text(request, "key");
            JsonObject urls = new JsonObject();
            urls.addProperty("upload_url", url);
            urls.addProperty("accessible_url", url);
            return reply(true, "", urls);
        });
        endpoints.put("user/Profile_picture/update_profile_picture", request -> {
            userWithId(text(request, "user_id")).addProperty("profile_picture", text(request, "url"));
            return reply(true, "Profile picture updated successfully.", null);
        });
        endpoints.put("user/user_queries/get_my_queries", request -> {
            JsonArray queries = new JsonArray();
            JsonArray mine = matching("help_desk_queries", "user_id", text(request, "user_id"));
            for (int i = mine.size() - 1; i >= 0; i--) { // newest first
                JsonObject query = mine.get(i).getAsJsonObject().deepCopy();
                boolean replied = false;
                for (JsonElement reply : matching("help_desk_replies", "query_id", text(query, "id"))) {
                    replied |= text(reply.getAsJsonObject(), "userRole").equals("admin");
                }
                query.addProperty("replyStatus", replied ? "1" : "0");
                queries.add(query);
            }
            return listOf(queries, "");
        });
        endpoints.put("user/user_queries/submit_query", request -> {
            if (text(request, "query").isEmpty()) {
                throw new Refusal("Please enter your Description");
            }
            JsonObject query = new JsonObject();
            query.addProperty("id", String.valueOf(data.getAsJsonArray("help_desk_queries").size() + 1));
            query.addProperty("user_id", text(request, "user_id"));
            query.addProperty("title", text(request, "subject"));
            query.addProperty("description", text(request, "query"));
            query.addProperty("query_type", text(request, "query_type"));
            query.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            query.addProperty("status", "1");
            data.getAsJsonArray("help_desk_queries").add(query);
            return reply(true, "Your query has been submitted.", null);
        });
        endpoints.put("user/user_queries/get_query_replies", request -> {
            JsonArray replies = new JsonArray();
            for (JsonElement item : matching("help_desk_replies", "query_id", text(request, "query_id"))) {
                JsonObject reply = item.getAsJsonObject().deepCopy();
                if (!text(reply, "queryReplyImage").isEmpty()) {
                    reply.addProperty("queryReplyImage", baseUrl() + text(reply, "queryReplyImage"));
                }
                replies.add(reply);
            }
            return listOf(replies, "");
        });
        endpoints.put("user/user_queries/submit_query_reply", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("query_id", text(request, "query_id"));
            reply.addProperty("text", text(request, "reply_text"));
            reply.addProperty("userRole", text(request, "user_role"));
            reply.addProperty("createdDate", String.valueOf(System.currentTimeMillis() / 1000));
            data.getAsJsonArray("help_desk_replies").add(reply);
            return reply(true, "Your reply has been sent.", null);
        });
        endpoints.put("post/post_list", request -> {
            int page = Integer.parseInt(text(request, "page"));
            JsonArray posts = matching("posts", "type_id", text(request, "typeId"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * POST_PAGE_SIZE; i < Math.min(page * POST_PAGE_SIZE, posts.size()); i++) {
                list.add(withFileUrl(posts.get(i).getAsJsonObject()));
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
            String slug = text(request, "slug");
            for (JsonElement post : matching("posts", "slug", slug)) { // the first one
                JsonObject item = post.getAsJsonObject();
                JsonObject article = new JsonObject();
                article.add("artTitle", item.get("title"));
                article.add("artDescription", item.get("artDescription"));
                JsonObject details = new JsonObject();
                details.add("article_datails", article);
                JsonArray subArticles = new JsonArray();
                for (JsonElement subArticle : item.has("sub_articles") ? item.getAsJsonArray("sub_articles") : new JsonArray()) {
                    subArticles.add(withFileUrl(subArticle.getAsJsonObject()));
                }
                details.add("sub_articles", subArticles);
                JsonObject answer = reply(true, "", null);
                answer.add("details", details);
                return answer;
            }
            return reply(false, "No post " + slug, null);
        });
        // Buying a course and order history
        endpoints.put("courses/course/apply_coupon_code", request -> {
            for (JsonElement item : data.getAsJsonArray("coupons")) {
                JsonObject coupon = item.getAsJsonObject();
                if (text(coupon, "coupon_code").equalsIgnoreCase(text(request, "coupon_code"))) {
                    if (!text(coupon, "course_id").isEmpty() && !text(coupon, "course_id").equals(text(request, "course_id"))) {
                        throw new Refusal("This coupon is not valid for this course.");
                    }
                    if (java.time.LocalDate.parse(text(coupon, "expiry")).isBefore(java.time.LocalDate.now())) {
                        throw new Refusal("This coupon has expired.");
                    }
                    return reply(true, "Coupon applied.", coupon);
                }
            }
            throw new Refusal("Invalid coupon code.");
        });
        endpoints.put("courses/Course/initialize_course_transaction_new", request -> {
            JsonArray transactions = data.getAsJsonArray("course_transactions");
            JsonObject transaction = new JsonObject();
            transaction.addProperty("transaction_id", "RLT" + (1001 + transactions.size()));
            transaction.addProperty("user_id", text(request, "user_id"));
            transaction.addProperty("course_id", text(course(text(request, "course_id")), "id"));
            transaction.addProperty("amount_paid", text(request, "course_price"));
            transaction.addProperty("coupon_applied", text(request, "coupon_applied"));
            transaction.addProperty("pay_via", request.has("pay_via") ? text(request, "pay_via") : "PayU");
            transaction.addProperty("transaction_status", "Pending");
            transaction.addProperty("transaction_date", String.valueOf(System.currentTimeMillis() / 1000));
            transactions.add(transaction);
            JsonObject payload = new JsonObject();
            payload.add("pre_transaction_id", transaction.get("transaction_id"));
            return reply(true, "", payload);
        });
        endpoints.put("courses/Course/complete_course_transaction_new", request -> {
            for (JsonElement item : data.getAsJsonArray("course_transactions")) {
                JsonObject transaction = item.getAsJsonObject();
                if (text(transaction, "transaction_id").equals(text(request, "pre_transaction_id"))
                        && text(transaction, "user_id").equals(text(request, "user_id"))
                        && text(transaction, "course_id").equals(text(request, "course_id"))
                        && text(transaction, "transaction_status").equals("Pending")) {
                    transaction.addProperty("post_transaction_id", text(request, "post_transaction_id"));
                    transaction.addProperty("transaction_status", "Success");
                    transaction.addProperty("transaction_date", String.valueOf(System.currentTimeMillis() / 1000));
                    enroll(text(transaction, "user_id"), course(text(transaction, "course_id")));
                    return reply(true, "Course purchased successfully.", null);
                }
            }
            throw new Refusal("Unknown transaction.");
        });
        endpoints.put("courses/my_courses/my_transactions", request -> {
            JsonArray orders = new JsonArray();
            for (JsonElement transaction : matching("course_transactions", "user_id", text(request, "user_id"))) {
                JsonObject order = course(text(transaction.getAsJsonObject(), "course_id")).deepCopy();
                order.remove("status");
                order.addProperty("validity", text(order, "validity").replaceAll("\\D", ""));
                for (Map.Entry<String, JsonElement> field : transaction.getAsJsonObject().entrySet()) {
                    order.add(field.getKey(), field.getValue());
                }
                if (text(order, "transaction_status").equals("Success")) {
                    order.addProperty("invoice_url", baseUrl() + "invoices/" + text(order, "transaction_id") + ".pdf");
                }
                orders.add(order);
            }
            return listOf(orders, "");
        });
        // Reading: current affairs, study downloads, upcoming events, notifications, policy pages
        endpoints.put("home/upcoming_event", request -> {
            userWithId(text(request, "user_id"));
            return listOf(data.getAsJsonArray("upcoming_events"), "");
        });
        endpoints.put("home/get_notification", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement stored : matching("notifications", "user_id", text(request, "user_id"))) {
                JsonObject item = stored.getAsJsonObject();
                JsonObject notification = new JsonObject();
                notification.add("id", item.get("id"));
                notification.add("text", item.get("title"));
                list.add(notification);
                item.addProperty("is_read", "1");
            }
            return listOf(list, "");
        });
        endpoints.put("pages/page_details", request -> {
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(text(request, "page_name"));
            if (page == null) {
                throw new Refusal("No page " + text(request, "page_name"));
            }
            return reply(true, "", page);
        });
        // Courses: explore, store, my subscription, course details, topics and lesson lists
        endpoints.put("home/all_course", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement course : catalog()) {
                JsonObject item = course.getAsJsonObject();
                String type = text(request, "type_master_id");
                if (text(item, "status").equals("1") && (type.isEmpty() || text(item, "course_type").equals(type))) {
                    list.add(withEnrollment(item, text(request, "user_id")));
                }
            }
            return listOf(list, "");
        });
        endpoints.put("home/get_all_product", request -> listOf(data.getAsJsonArray("products"), ""));
        endpoints.put("courses/my_courses/get_list_of_my_courses", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement enrollment : matching("enrollments", "user_id", text(request, "user_id"))) {
                list.add(withEnrollment(course(text(enrollment.getAsJsonObject(), "course_id")), text(request, "user_id")));
            }
            JsonObject payload = new JsonObject();
            payload.add("course_list", list);
            return reply(true, "", payload);
        });
        endpoints.put("courses/exam/get_basic_data", request -> {
            JsonObject course = withEnrollment(course(text(request, "id")), text(request, "user_id"));
            JsonObject content = data.getAsJsonObject("course_content").getAsJsonObject(text(course, "id"));
            if (content == null) { // no content yet: no tiles
                content = new JsonObject();
                content.add("tiles", new JsonArray());
            }
            JsonObject basic = content.deepCopy();
            basic.remove("tiles");
            for (String field : new String[]{"id", "title", "mrp", "course_sp", "validity", "desc_header_image", "block_reason"}) {
                basic.add(field, course.get(field));
            }
            JsonObject payload = new JsonObject();
            payload.add("basic", basic);
            payload.add("tiles", content.get("tiles"));
            payload.add("is_purchased", course.get("is_purchased"));
            return reply(true, "", payload);
        });
        endpoints.put("courses/Course/free_course_transaction", request -> {
            JsonObject course = course(text(request, "course_id"));
            if (Integer.parseInt(text(course, "course_sp")) > 0) {
                throw new Refusal("This course is not free.");
            }
            if (enrollment(text(request, "user_id"), text(course, "id")) == null) {
                enroll(text(request, "user_id"), course);
            }
            return reply(true, "Course added to your subscription.", null);
        });
        endpoints.put("courses/exam/demo_video_and_pdf", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement lesson : matching("lessons", "course_id", text(request, "id"))) {
                if (text(lesson.getAsJsonObject(), "demo").equals("1")) {
                    JsonObject item = lessonItem(lesson.getAsJsonObject(), text(request, "user_id"));
                    item.addProperty("file_type", text(item, "type").equals("pdf") ? "1" : "3");
                    list.add(item);
                }
            }
            return listOf(list, "");
        });
        Function<JsonObject, JsonObject> layers = request -> {
            String type = text(request, "layer").equals("3") ? "" : request.has("subject_id") ? "topic" : "subject";
            JsonArray list = new JsonArray();
            Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonElement element : matching("lessons", "course_id", text(request, "id"))) {
                JsonObject lesson = element.getAsJsonObject();
                if (!text(lesson, "type").equals(text(request, "kind")) || text(lesson, "demo").equals("1")) {
                    continue;
                }
                if (type.isEmpty()) {
                    if (text(lesson, "topic_id").equals(text(request, "topic_id"))) {
                        list.add(lessonItem(lesson, text(request, "user_id")));
                    }
                } else if (type.equals("subject") || text(lesson, "subject_id").equals(text(request, "subject_id"))) {
                    JsonObject row = rows.computeIfAbsent(text(lesson, type + "_id"), id -> {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", id);
                        item.addProperty("title", text(lesson, type));
                        return item;
                    });
                    row.addProperty("count", row.has("count") ? row.get("count").getAsInt() + 1 : 1);
                }
            }
            for (JsonObject row : rows.values()) {
                JsonObject total = new JsonObject();
                total.add("count", row.remove("count"));
                total.addProperty("text", text(request, "kind").equals("pdf") ? "PDFs" : "Videos");
                JsonArray totals = new JsonArray();
                totals.add(total);
                row.add("total", totals);
                list.add(row);
            }
            JsonObject payload = new JsonObject();
            payload.add("list", list);
            return reply(true, "", payload);
        };
        endpoints.put("courses/exam/get_video_data", request -> { request.addProperty("kind", "video"); return layers.apply(request); });
        endpoints.put("courses/exam/get_pdf_data", request -> { request.addProperty("kind", "pdf"); return layers.apply(request); });
        endpoints.put("home/video_assign_for_user", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement assigned : matching("assigned_videos", "user_id", text(request, "user_id"))) {
                JsonObject item = lessonItem(withId("lessons", text(assigned.getAsJsonObject(), "lesson_id"), "Unknown lesson."), text(request, "user_id"));
                item.add("validity", assigned.getAsJsonObject().get("validity"));
                list.add(item);
            }
            return listOf(list, "");
        });
        endpoints.put("video_file_uploader/get_dist_links", request -> {
            String[] token = text(request, "name").split("_");
            JsonObject lesson = withId("lessons", token[0], "Unknown lesson.");
            JsonObject payload = new JsonObject();
            payload.add("access_headers", data.get("access_headers"));
            if (lesson.has("youtube_id")) { // a YouTube lesson: its video id as the plain link
                payload.addProperty("link", text(lesson, "youtube_id"));
                return reply(true, "", payload);
            }
            JsonObject meta = new JsonObject();
            String file = text(lesson, "file"); // DASH "1", HLS "2", a plain file "3"
            meta.addProperty("content_type", file.endsWith(".mpd") ? "1" : file.endsWith(".m3u8") ? "2" : "3");
            meta.addProperty("token", text(request, "name"));
            JsonObject link = new JsonObject();
            link.addProperty("title", "360");
            link.addProperty("url", baseUrl() + file);
            JsonArray links = new JsonArray();
            links.add(link);
            meta.add("link", links);
            meta.add("download", lessonDownloads(token[0]));
            payload.addProperty("meta", encryptMeta(meta.toString(), "0_0_" + (Long.parseLong(token[2]) + 200000)));
            return reply(true, "", payload);
        });
        // Tests and quizzes: test list, instructions, quiz page and result
        endpoints.put("courses/exam/get_test_data", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement item : matching("test_series", "course_id", text(request, "id"))) {
                JsonObject test = item.getAsJsonObject().deepCopy();
                test.remove("questions");
                test.addProperty("state", text(testAttempt(text(request, "user_id"), text(test, "id"), false), "state"));
                list.add(test);
            }
            JsonObject payload = new JsonObject();
            payload.add("list", list);
            return reply(true, "", payload);
        });
        endpoints.put("courses/test_series/get_test_series_with_id", request -> {
            JsonObject payload = new JsonObject();
            payload.add("basic_info", withId("test_series", text(request, "test_series_id"), "Unknown test.").deepCopy());
            payload.getAsJsonObject("basic_info").remove("questions");
            return reply(true, "", payload);
        });
        // Streaming a lesson: video player, bookmarks, watch time, live chat, and the YouTube page
        endpoints.put("courses/exam/set_video_bookmark", request -> {
            JsonObject all = data.getAsJsonObject("video_bookmarks");
            String key = text(request, "user_id") + "_" + text(request, "video_id");
            JsonArray marks = all.has(key) ? all.getAsJsonArray(key) : new JsonArray();
            all.add(key, marks);
            if (text(request, "for").equals("2")) {
                marks.remove(indexOfId(marks, text(request, "id")));
                return listOf(marks, "Bookmark deleted.");
            }
            if (text(request, "info").trim().isEmpty()) {
                throw new Refusal("Please Add Title");
            }
            long next = 1;
            for (JsonElement mark : marks) {
                next = Math.max(next, Long.parseLong(text(mark.getAsJsonObject(), "id")) + 1);
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("id", String.valueOf(next));
            mark.addProperty("time", text(request, "time"));
            mark.addProperty("info", text(request, "info").trim());
            marks.add(mark);
            return listOf(marks, "Bookmark added.");
        });
        endpoints.put("courses/course/update_video_view_time", request -> {
            // view_time is the time left of the lesson's viewing allowance, kept as the user's remaining time.
            data.getAsJsonObject("time_left").addProperty(text(request, "user_id") + "_" + text(request, "video_id"),
                    Long.parseLong(text(request, "view_time")));
            return reply(true, "View time updated.", null);
        });
        // The server: the endpoints above, and the files and pages served beside them
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/upload/", this::upload); // profile photo
        server.createContext("/data_model/courses/test_web/", this::quizPage); // tests and quizzes
        server.createContext("/media/", this::serveMedia); // streaming a lesson
        server.createContext("/offline/", this::serveLessonFile); // downloads: offline lesson files
        server.createContext("/gpay/verify", this::gpayVerify); // Google Pay verify
        server.createContext("/files/", this::servePdf); // PDF lessons and study downloads
        server.createContext("/invoices/", this::servePdf); // order invoices
        server.start();
    }

    /**
     * Google Pay verify: PayU's verify call for a Google Pay result, answered as PayU answers it
     * (Base64 of {"result":{...}}) and always unpaid: the billing stand-in never makes a payment succeed.
     */
    private void gpayVerify(HttpExchange exchange) throws IOException {
        JsonObject form = readForm(exchange.getRequestBody());
        JsonObject result = new JsonObject();
        result.addProperty("status", "failure");
        result.addProperty("action", text(form, "action"));
        result.addProperty("error_Message", text(form, "failureReason"));
        result.addProperty("mode", text(form, "gpay_paymentType"));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        byte[] body = Base64.getEncoder().encode(answer.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("backend: gpay/verify " + text(form, "action") + " -> failure");
        send(exchange, 200, null, body);
    }

    /** A lesson's download qualities ("lesson_downloads"), their files served under /offline/. */
    private JsonArray lessonDownloads(String lessonId) {
        JsonArray qualities = new JsonArray();
        JsonObject all = data.getAsJsonObject("lesson_downloads");
        for (JsonElement item : all.has(lessonId) ? all.getAsJsonArray(lessonId) : new JsonArray()) {
            JsonObject quality = item.getAsJsonObject().deepCopy();
            quality.addProperty("download", baseUrl() + "offline/" + text(quality, "file"));
            qualities.add(quality);
        }
        return qualities;
    }

    /** The user's attempt at a test (state "0" started, "1" submitted); made on opening it when create is set. */
    private JsonObject testAttempt(String userId, String testId, boolean create) {
        for (JsonElement item : data.getAsJsonArray("test_attempts")) {
            JsonObject attempt = item.getAsJsonObject();
            if (text(attempt, "user_id").equals(userId) && text(attempt, "test_series_id").equals(testId)) {
                return attempt;
            }
        }
        JsonObject attempt = new JsonObject();
        if (create) {
            attempt.addProperty("user_id", userId);
            attempt.addProperty("test_series_id", testId);
            attempt.addProperty("state", "0");
            data.getAsJsonArray("test_attempts").add(attempt);
        }
        return attempt;
    }

    /**
     * The quiz pages the app's WebView opens: view (the questions, or the score once submitted) and
     * result (scores the submitted answers q0, q1, ...). back_pressed() leaves through a back_true URL.
     */
    private void quizPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        JsonObject params = readForm(new java.io.ByteArrayInputStream((query == null ? "" : query).getBytes(StandardCharsets.UTF_8)));
        JsonArray found = matching("test_series", "id", text(params, "test_series_id"));
        StringBuilder page = new StringBuilder("<html><body>");
        if (found.size() > 0) {
            JsonObject test = found.get(0).getAsJsonObject();
            JsonObject attempt = testAttempt(text(params, "user_id"), text(test, "id"), true);
            JsonArray questions = test.getAsJsonArray("questions");
            if (exchange.getRequestURI().getPath().endsWith("/result") && !text(attempt, "state").equals("1")) {
                int score = 0;
                for (int i = 0; i < questions.size(); i++) {
                    if (text(questions.get(i).getAsJsonObject(), "answer").equals(text(params, "q" + i))) {
                        score += Integer.parseInt(text(test, "total_marks")) / questions.size();
                    }
                }
                attempt.addProperty("state", "1");
                attempt.addProperty("score", String.valueOf(score));
            }
            page.append("<h3>").append(text(test, "test_series_name")).append("</h3>");
            if (text(attempt, "state").equals("1")) {
                page.append("<p>Score: ").append(text(attempt, "score")).append(" of ").append(text(test, "total_marks")).append("</p>");
            } else {
                page.append("<form action=\"result\"><input type=\"hidden\" name=\"test_series_id\" value=\"").append(text(test, "id"))
                        .append("\"><input type=\"hidden\" name=\"user_id\" value=\"").append(text(params, "user_id")).append("\">");
                for (int i = 0; i < questions.size(); i++) {
                    JsonObject question = questions.get(i).getAsJsonObject();
                    page.append("<p>").append(text(question, "question")).append("</p>");
                    JsonArray options = question.getAsJsonArray("options");
                    for (int j = 0; j < options.size(); j++) {
                        page.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\">")
                                .append(options.get(j).getAsString()).append("</label>");
                    }
                }
                page.append("<button>Submit</button></form>");
            }
            page.append("<script>function back_pressed() { location.href = location.href + '&back_true=1'; }</script>");
        }
        byte[] body = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("backend: " + exchange.getRequestURI().getPath() + " -> " + (found.size() > 0 ? 200 : 404));
        send(exchange, found.size() > 0 ? 200 : 404, "text/html; charset=utf-8", body);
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
        send(exchange, code, null, body);
    }

    /** A one-page PDF that shows the requested file's name (PDF lessons, study downloads, invoices). */
    private void servePdf(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (!name.endsWith(".pdf")) {
            System.out.println("backend: " + name + " -> 404");
            send(exchange, 404, null, new byte[0]);
            return;
        }
        String text = "BT /F1 16 Tf 72 770 Td (" + name.replaceAll("[^A-Za-z0-9 ./_-]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        System.out.println("backend: " + name + " -> 200");
        send(exchange, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** A stored post or sub-article as sent: a file path of this server becomes its full URL. */
    private JsonObject withFileUrl(JsonObject post) {
        JsonObject sent = post.deepCopy();
        sent.addProperty("fileUrl", text(post, "fileUrl").isEmpty() ? "" : baseUrl() + text(post, "fileUrl"));
        return sent;
    }


    private static int indexOfId(JsonArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (text(items.get(i).getAsJsonObject(), "id").equals(id)) {
                return i;
            }
        }
        throw new Refusal("No bookmark " + id);
    }

    private static JsonObject listOf(JsonArray items, String message) {
        JsonObject answer = reply(true, message, null);
        answer.add("data", items);
        return answer;
    }

    /** A seeded lesson file (lesson_media: name -> seconds) as silent 8 kHz mono mu-law WAV; its request headers are kept. */
    private void serveMedia(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        JsonObject headers = new JsonObject();
        exchange.getRequestHeaders().forEach((header, values) -> headers.addProperty(header.toLowerCase(), values.get(0)));
        headers.addProperty("path", name);
        data.getAsJsonArray("media_requests").add(headers);
        JsonObject media = data.getAsJsonObject("lesson_media");
        if (!media.has(name)) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        int samples = media.get(name).getAsInt() * 8000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0xFF);
        }
        send(exchange, 200, "audio/wav", wav.array());
    }

    /** The courses the lists show: the home screen's and the course screens' own. */
    private JsonArray catalog() {
        JsonArray all = data.getAsJsonArray("courses").deepCopy();
        all.addAll(data.getAsJsonArray("extra_courses"));
        return all;
    }

    /** A course of the catalog, or a store product: the app opens and buys products as courses. */
    private JsonObject course(String id) {
        JsonArray courses = catalog();
        courses.addAll(data.getAsJsonArray("products"));
        for (JsonElement course : courses) {
            if (text(course.getAsJsonObject(), "id").equals(id)) {
                return course.getAsJsonObject();
            }
        }
        throw new Refusal("Unknown course.");
    }

    private JsonObject enrollment(String userId, String courseId) {
        for (JsonElement enrollment : matching("enrollments", "user_id", userId)) {
            if (text(enrollment.getAsJsonObject(), "course_id").equals(courseId)) {
                return enrollment.getAsJsonObject();
            }
        }
        return null;
    }

    /** Enrolls the user in the course for the course's validity, unblocked. */
    private void enroll(String userId, JsonObject course) {
        JsonObject enrollment = new JsonObject();
        enrollment.addProperty("user_id", userId);
        enrollment.addProperty("course_id", text(course, "id"));
        enrollment.addProperty("remaining_days", text(course, "validity"));
        enrollment.addProperty("block_reason", "");
        data.getAsJsonArray("enrollments").add(enrollment);
    }

    /** The course as the user sees it: bought or not, with the enrollment's days left and block. */
    private JsonObject withEnrollment(JsonObject course, String userId) {
        JsonObject item = course.deepCopy();
        JsonObject enrollment = enrollment(userId, text(course, "id"));
        item.addProperty("is_purchased", enrollment != null ? "1" : "0");
        item.addProperty("remaining_days", enrollment != null ? text(enrollment, "remaining_days") : "");
        item.addProperty("block_reason", enrollment != null ? text(enrollment, "block_reason") : "");
        return item;
    }

    /** A lesson as the lists carry it: the user's time left and bookmarks, its file's address and a playback token of the user. */
    private JsonObject lessonItem(JsonObject lesson, String userId) {
        JsonObject item = lesson.deepCopy();
        String key = userId + "_" + text(lesson, "id");
        JsonElement timeLeft = data.getAsJsonObject("time_left").get(key);
        if (timeLeft != null && lesson.has("remaining_time")) { // the time left that the user's player last reported
            item.addProperty("remaining_time", timeLeft.getAsString());
        }
        JsonElement bookmarks = data.getAsJsonObject("video_bookmarks").get(key);
        if (bookmarks != null) { // the bookmarks the user has set on the lesson
            item.add("bookmark", bookmarks);
        }
        item.addProperty("file_url", baseUrl() + text(lesson, "file"));
        item.addProperty("token", text(lesson, "id") + "_" + userId + "_" + System.currentTimeMillis() * 1000);
        return item;
    }

    /** Encrypts a dist-link meta as PlaybackUtils.parseLinkQualities reads it (AES/CBC, no padding). */
    private static String encryptMeta(String meta, String key) {
        try {
            byte[] text = meta.getBytes(StandardCharsets.UTF_8);
            byte[] padded = java.util.Arrays.copyOf(text, (text.length / 16 + 1) * 16);
            java.util.Arrays.fill(padded, text.length, padded.length, (byte) ' ');
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PlaybackUtils.buildIvKey(key).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(PlaybackUtils.buildCipherKey(key).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The byte at a position of a seeded lesson file. */
    public static byte lessonByte(String name, long position) {
        return (byte) ((position * 31 + name.hashCode()) % 251);
    }

    /** The items of a stored list whose "status" is the request's status (home lists: "1" = active). */
    private JsonArray withStatus(String list, JsonObject request) {
        return matching(list, "status", request.has("status") ? text(request, "status") : "1");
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
                requestHeaders.set(exchange.getRequestHeaders());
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
        send(exchange, code, answer != null ? "application/json" : "text/plain", body);
    }

    /** Sends the reply: its Content-Type if one is given, and the body (none when it is empty). */
    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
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

    /** PUT stores the body under the path after /upload/ (the profile photo's upload); GET serves it back. */
    private void upload(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/upload/".length());
        JsonObject uploads = data.getAsJsonObject("uploads");
        byte[] body = new byte[0];
        int code = 200;
        if (exchange.getRequestMethod().equals("PUT")) {
            uploads.addProperty(key, Base64.getEncoder().encodeToString(exchange.getRequestBody().readAllBytes()));
        } else if (uploads.has(key)) {
            body = Base64.getDecoder().decode(text(uploads, key));
        } else {
            code = 404;
        }
        System.out.println("backend: " + exchange.getRequestMethod() + " upload/" + key + " -> " + code);
        send(exchange, code, null, body);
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

    /** The first item of a stored list with the id; none is refused with the message. */
    private JsonObject withId(String list, String id, String refusal) {
        com.google.gson.JsonArray found = matching(list, "id", id);
        if (found.size() == 0) {
            throw new Refusal(refusal);
        }
        return found.get(0).getAsJsonObject();
    }

    /** The state or city of a stored list with the id. */
    private JsonObject named(String list, String id) {
        return withId(list, id, "Please choose a state and a city.");
    }

    private JsonObject userWithId(String id) {
        return withId("users", id, "Unknown user.");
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

    /**
     * A JWT (header.claims.signature) whose claims name the uid and the time it was made. Its signature
     * is random bytes: nothing checks it (sessions are looked up by the whole token, and the Firebase
     * Auth stand-in reads the claims only).
     */
    private String jwt(String uid) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        byte[] signature = new byte[32];
        random.nextBytes(signature);
        String claims = "{\"uid\":\"" + uid + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        return encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(signature);
    }

    /** A new session token for the user, and the user's data without the password. */
    private JsonObject session(JsonObject user) {
        String jwt = jwt(text(user, "id"));
        data.getAsJsonObject("sessions").addProperty(jwt, text(user, "id"));
        JsonObject payload = new JsonObject();
        payload.addProperty("jwt", jwt);
        payload.add("user_data", withoutPassword(user));
        return payload;
    }

    /** A copy of the user's data without the password. */
    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject userData = user.deepCopy();
        userData.remove("password");
        return userData;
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
