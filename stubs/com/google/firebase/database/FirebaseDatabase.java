// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served):
// one in-memory JSON tree shared by the whole process. Writes replace the value at a path; listeners
// at, above or below a written path are told about the change on the main thread, as Firebase does.
// Objects are stored as maps of their fields (through Gson), and numbers as Long or Double.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Gson GSON = new Gson();

    /** Firebase's child order: keys that are 32-bit integers first, by value, then the rest as text. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                int byValue = ia.compareTo(ib);
                return byValue != 0 ? byValue : a.compareTo(b);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    /** The tree: null, a leaf (String, Boolean, Long, Double) or a non-empty TreeMap never changed once stored. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastPushTime;
    private final int[] lastRandomChars = new int[12];

    private static final class Registration {
        final List<String> path;
        final Object listener;
        boolean active = true;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Works with no FirebaseApp set up, where Firebase's getInstance throws
        // IllegalStateException without the default app.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // ---- the tree ----

    synchronized void write(List<String> path, Object value) {
        Object oldRoot = root;
        root = withValue(oldRoot, path, 0, normalize(value));
        for (Registration registration : new ArrayList<>(registrations)) {
            if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                Object before = nodeAt(oldRoot, registration.path);
                Object after = nodeAt(root, registration.path);
                if (!Objects.equals(before, after)) {
                    raiseChange(registration, before, after);
                }
            }
        }
    }

    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll(children(node));
        }
        String key = path.get(index);
        Object child = withValue(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = children(node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // ---- listeners ----

    synchronized void addListener(List<String> path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        raiseChange(registration, null, nodeAt(root, path));
    }

    synchronized void removeListener(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /** Tells one listener how its location went from before to after. */
    private void raiseChange(final Registration registration, Object before, Object after) {
        final String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        if (registration.listener instanceof ValueEventListener) {
            final DataSnapshot snapshot = new DataSnapshot(key, after);
            post(registration, new Runnable() {
                @Override
                public void run() {
                    ((ValueEventListener) registration.listener).onDataChange(snapshot);
                }
            });
            return;
        }
        final ChildEventListener listener = (ChildEventListener) registration.listener;
        TreeMap<String, Object> oldChildren = before instanceof Map ? children(before) : children(null);
        TreeMap<String, Object> newChildren = after instanceof Map ? children(after) : children(null);
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (!newChildren.containsKey(entry.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previous = null;
        // Added and changed events go out mixed, in key order, where Firebase raises every
        // onChildAdded before any onChildChanged.
        for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
            final String previousKey = previous;
            previous = entry.getKey();
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            if (!oldChildren.containsKey(entry.getKey())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!Objects.equals(oldChildren.get(entry.getKey()), entry.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
        }
    }

    /** Events reach listeners on the main thread, and none after the listener is removed. */
    private static void post(final Registration registration, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.active) {
                    event.run();
                }
            }
        });
    }

    // ---- push keys ----

    /** 8 characters of time then 12 random ones; within one millisecond the random part counts up. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(key);
    }

    // ---- values ----

    /** Turns a written value into the stored form; empty maps and nulls become nothing. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number(new BigDecimal(value.toString()));
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                // Uses the device clock, where Firebase writes the server's time.
                return System.currentTimeMillis();
            }
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            return normalizeList(new ArrayList<Object>((Collection<?>) value));
        }
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Object[]) value) {
                list.add(item);
            }
            return normalizeList(list);
        }
        // Gson takes the object's fields, private ones too, where Firebase maps public fields and
        // getters and honours its own annotations such as @Exclude.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object normalizeList(List<Object> list) {
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (int i = 0; i < list.size(); i++) {
            Object child = normalize(list.get(i));
            if (child != null) {
                node.put(String.valueOf(i), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return number(primitive.getAsBigDecimal());
            }
            return primitive.getAsString();
        }
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    node.put(String.valueOf(i), child);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    node.put(entry.getKey(), child);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** Whole numbers that fit are Long, the rest Double. */
    private static Object number(BigDecimal value) {
        try {
            return value.longValueExact();
        } catch (ArithmeticException notWhole) {
            return value.doubleValue();
        }
    }

    /** A copy of a stored node that callers may change: leaves as they are, maps in child order. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : children(node).entrySet()) {
            copy.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return copy;
    }

    static <T> T toType(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        if (type == Object.class) {
            return type.cast(toPlain(node));
        }
        // A value that does not fit the type makes Gson throw JsonSyntaxException, where Firebase
        // throws DatabaseException.
        return GSON.fromJson(toJson(node), type);
    }

    private static JsonElement toJson(Object node) {
        if (node instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> entry : children(node).entrySet()) {
                object.add(entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (node instanceof Boolean) {
            return new JsonPrimitive((Boolean) node);
        }
        if (node instanceof Number) {
            return new JsonPrimitive((Number) node);
        }
        return new JsonPrimitive(String.valueOf(node));
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        try {
            int value = Integer.parseInt(key);
            // "007" or "+7" are text keys in Firebase's order
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
