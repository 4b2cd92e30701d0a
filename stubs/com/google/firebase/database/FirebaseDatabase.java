/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
 * One in-memory JSON tree per process, empty until written through this API. Reads, writes,
 * ordering, limits and value/child listeners work on that tree; listeners are called on the main
 * thread, as the real client does. Nothing is sent anywhere.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // Inner nodes are maps; leaves are Boolean, Long, Double or String.
    private final Map<String, Object> root = new HashMap<>();

    private final List<Registration> registrations = new ArrayList<>();

    private Handler mainHandler;

    /**
     * Needs no FirebaseApp, where Firebase's getInstance throws IllegalStateException until the
     * default app is initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    // ---- tree -----------------------------------------------------------------------------

    synchronized void write(List<String> path, Object value) {
        Object node = normalize(value);
        if (path.isEmpty()) {
            root.clear();
            if (node instanceof Map) {
                //noinspection unchecked
                root.putAll((Map<String, Object>) node);
            }
        } else {
            setAt(root, path, 0, node);
        }
        for (Registration registration : registrations) {
            registration.update();
        }
    }

    @SuppressWarnings("unchecked")
    private static void setAt(Map<String, Object> parent, List<String> path, int index, Object node) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (node == null) parent.remove(key);
            else parent.put(key, node);
            return;
        }
        Object child = parent.get(key);
        if (!(child instanceof Map)) {
            if (node == null) return;
            child = new HashMap<String, Object>();
            parent.put(key, child);
        }
        setAt((Map<String, Object>) child, path, index + 1, node);
        if (((Map<String, Object>) child).isEmpty()) parent.remove(key);
    }

    // The value at path, copied, with every map ordered by key.
    @SuppressWarnings("unchecked")
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        if (node == root && root.isEmpty()) return null;
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        entries.sort((a, b) -> compareKeys(a.getKey(), b.getKey()));
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) copy.put(entry.getKey(), copy(entry.getValue()));
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value == null) return null;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : toArray(value);
            for (int i = 0; i < items.length; i++) {
                Object child = normalize(items[i]);
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            // Other objects go through Gson's field mapping, not Firebase's mapping of getters and
            // public fields, so @PropertyName and @Exclude have no effect.
            return fromJson(new Gson().toJsonTree(value));
        }
        return map.isEmpty() ? null : map;
    }

    private static Object[] toArray(Object array) {
        Object[] items = new Object[Array.getLength(array)];
        for (int i = 0; i < items.length; i++) items[i] = Array.get(array, i);
        return items;
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return normalize(primitive.getAsDouble());
            return primitive.getAsString();
        }
        Map<String, Object> map = new HashMap<>();
        if (json.isJsonArray()) {
            for (int i = 0; i < json.getAsJsonArray().size(); i++) {
                Object child = fromJson(json.getAsJsonArray().get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) map.put(entry.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    // ---- ordering -------------------------------------------------------------------------

    // Keys that are 32-bit integers come first, in numeric order, then the others as text.
    static int compareKeys(String a, String b) {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[0-9]{1,10}")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (Integer) (int) value : null;
    }

    // null < false < true < numbers < strings < objects.
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }

    // The query's result: the node at its path, with its children ordered and limited.
    @SuppressWarnings("unchecked")
    Object evaluate(Query query) {
        Object node = read(query.path);
        if (!(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> compareKeys(a.getKey(), b.getKey());
        if (query.orderBy == Query.ORDER_BY_CHILD || query.orderBy == Query.ORDER_BY_VALUE) {
            entries.sort((a, b) -> {
                int result = compareValues(orderValue(query, a.getValue()), orderValue(query, b.getValue()));
                return result != 0 ? result : byKey.compare(a, b);
            });
        }
        if (query.limit > 0 && entries.size() > query.limit) {
            entries = query.limitToLast
                    ? entries.subList(entries.size() - query.limit, entries.size())
                    : entries.subList(0, query.limit);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) result.put(entry.getKey(), entry.getValue());
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Object orderValue(Query query, Object child) {
        if (query.orderBy == Query.ORDER_BY_VALUE) return child;
        Object value = child;
        for (String key : query.orderChild.split("/")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    // ---- listeners ------------------------------------------------------------------------

    void post(Runnable event) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(event);
    }

    synchronized void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Object value = evaluate(query);
        DataSnapshot snapshot = new DataSnapshot(query.getRef().getKey(), value);
        post(() -> listener.onDataChange(snapshot));
        if (!once) registrations.add(new Registration(query, listener, null, value));
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        Object value = evaluate(query);
        Registration registration = new Registration(query, null, listener, null);
        registration.dispatchChildren(value);
        registration.last = value;
        registrations.add(registration);
    }

    /**
     * Drops every registration of this listener, whatever query it was added on; Firebase removes
     * it only from the query whose removeEventListener was called.
     */
    synchronized void removeListener(Object listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.valueListener == listener || registration.childListener == listener) iterator.remove();
        }
    }

    private final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, Object last) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.last = last;
        }

        void update() {
            Object value = evaluate(query);
            if (Objects.equals(value, last)) return;
            if (valueListener != null) {
                DataSnapshot snapshot = new DataSnapshot(query.getRef().getKey(), value);
                post(() -> valueListener.onDataChange(snapshot));
            } else {
                dispatchChildren(value);
            }
            last = value;
        }

        // Child events for the step from last to value: removals, then additions and changes.
        @SuppressWarnings("unchecked")
        void dispatchChildren(Object value) {
            Map<String, Object> before = last instanceof Map ? (Map<String, Object>) last : new HashMap<>();
            Map<String, Object> after = value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
            for (Map.Entry<String, Object> entry : before.entrySet()) {
                if (!after.containsKey(entry.getKey())) {
                    DataSnapshot removed = new DataSnapshot(entry.getKey(), entry.getValue());
                    post(() -> childListener.onChildRemoved(removed));
                }
            }
            String previousKey = null;
            // onChildMoved is never sent: a child whose new value moves it in the order gets only
            // onChildChanged, where Firebase also reports the move.
            for (Map.Entry<String, Object> entry : after.entrySet()) {
                DataSnapshot child = new DataSnapshot(entry.getKey(), entry.getValue());
                String previous = previousKey;
                if (!before.containsKey(entry.getKey())) {
                    post(() -> childListener.onChildAdded(child, previous));
                } else if (!Objects.equals(before.get(entry.getKey()), entry.getValue())) {
                    post(() -> childListener.onChildChanged(child, previous));
                }
                previousKey = entry.getKey();
            }
        }
    }
}
