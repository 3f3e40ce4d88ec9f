// Part of the stand-in for the app's API server (the real server can't be had): its data, in memory.
package com.weldabex.qdjy.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tables (name -> rows) loaded from every seed file on the class path. The server runs each request while
 * holding this object's lock, so handlers mutate rows freely; tests reading from another thread may
 * synchronize on it too.
 */
public class Db {
    public static final String[] SEEDS = {"seed-accounts.json", "seed-mall.json"};

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Image check code per phone (App/GetCheckCode). */
    public final Map<String, String> checkCodes = new ConcurrentHashMap<>();
    /** SMS code per phone (app/GetSMS). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Tickets handed out by v1/app/GetTicket: ticket -> user id. */
    public final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** Files served under /images/ and /files/ besides the class-path ones: path without leading "/" -> bytes. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The version code app/GetVersion answers; the app's manifest has 1, so a higher one offers an update. */
    public volatile int serverVersion = 1;

    public Db() {
        reset();
    }

    /** Forgets everything and reloads the seed files. */
    public synchronized void reset() {
        tables.clear();
        checkCodes.clear();
        smsCodes.clear();
        tickets.clear();
        files.clear();
        serverVersion = 1;
        for (String seed : SEEDS) {
            InputStream in = Db.class.getClassLoader().getResourceAsStream(seed);
            if (in == null) continue;
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> t : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    List<JsonObject> rows = table(t.getKey());
                    for (JsonElement e : t.getValue().getAsJsonArray()) rows.add(e.getAsJsonObject());
                }
            } catch (Exception e) {
                throw new IllegalStateException("bad seed file " + seed, e);
            }
        }
    }

    /** The rows of a table (mutable; an empty table is created if absent). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose key equals value (compared as strings), or null. */
    public synchronized JsonObject find(String table, String key, Object value) {
        for (JsonObject row : table(table)) if (eq(row, key, value)) return row;
        return null;
    }

    public synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (eq(row, key, value)) out.add(row);
        return out;
    }

    /** max("id" or "Id") + 1 over the table. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) {
            String id = str(row, row.has("id") ? "id" : "Id");
            try {
                max = Math.max(max, (int) Double.parseDouble(id));
            } catch (RuntimeException ignored) {
            }
        }
        return max + 1;
    }

    /** Adds the row, giving it the next "id" when it has none; returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id") && !row.has("Id")) row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** Rows of the 1-based page (pageSize <= 0: all rows). */
    public static List<JsonObject> page(List<JsonObject> rows, int pageNo, int pageSize) {
        if (pageSize <= 0) return new ArrayList<>(rows);
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (from >= rows.size()) return Collections.emptyList();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static boolean eq(JsonObject row, String key, Object value) {
        String v = str(row, key);
        return v != null && value != null && v.equals(String.valueOf(value));
    }

    /** A member as a string (numbers as written: 1.0 stays "1.0"; use num/integer for numbers), or null. */
    public static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject row, String key) {
        try {
            String s = str(row, key);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int integer(JsonObject row, String key) {
        return (int) Math.round(num(row, key));
    }

    public static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }
}
