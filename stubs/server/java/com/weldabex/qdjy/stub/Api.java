// Part of the stand-in for the app's API server (the real server can't be had): helpers shared by the endpoints.
package com.weldabex.qdjy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Small helpers: answers carry every scalar as a string, which org.json and Gson both read as any type. */
final class Api {
    private Api() {
    }

    /** Registers one handler under each path (matched without regard to case). */
    static void on(Map<String, Route> routes, Route r, String... paths) {
        for (String p : paths) routes.put(p.toLowerCase(), r);
    }

    /** An answer from key/value pairs; numbers are written by {@link #fmt}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, fmt(((Number) v).doubleValue()));
        else o.addProperty(key, v == null ? "" : String.valueOf(v));
    }

    /** 12.0 -> "12", 12.50 -> "12.5". */
    static String fmt(double d) {
        return BigDecimal.valueOf(Math.round(d * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    /** The row's members named by keys ("out=src" renames), as strings ("" when absent). */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            int eq = k.indexOf('=');
            String out = eq < 0 ? k : k.substring(0, eq), src = eq < 0 ? k : k.substring(eq + 1);
            String v = Db.str(row, src);
            o.addProperty(out, v == null ? "" : v);
        }
        return o;
    }

    /** The page the request asks for (pageNo/page/pageNumber, pageSize/rows; no size = all), picked. */
    static JsonArray page(Req r, List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        int no = r.intParam(1, "pageNo", "page", "pageNumber"), size = r.intParam(0, "pageSize", "rows");
        for (JsonObject row : Db.page(rows, no, size)) a.add(keys.length == 0 ? row.deepCopy() : pick(row, keys));
        return a;
    }

    /** Rows of the table whose key equals value, newest first by the date member. */
    static List<JsonObject> mine(Db db, String table, String key, Object value, String dateKey) {
        List<JsonObject> rows = db.where(table, key, value);
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Db.str(o, dateKey))).reversed());
        return rows;
    }

    static double sum(List<JsonObject> rows, String key) {
        double s = 0;
        for (JsonObject o : rows) s += Db.num(o, key);
        return s;
    }

    /** The user named by the first present id parameter, or a refusal. */
    static JsonObject user(Db db, Req r, String... names) {
        String id = r.param(names);
        if (id == null || id.trim().isEmpty()) throw new Fail("请先登录");
        JsonObject u = db.find("users", "id", id.trim());
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    /** A positive amount parameter, or a refusal. */
    static double amount(Req r, String... names) {
        double a = r.doubleParam(-1, names);
        if (!(a > 0)) throw new Fail("金额不正确");
        return a;
    }

    /** Adds delta to a numeric member and returns the new value. */
    static double add(JsonObject row, String key, double delta) {
        double v = Math.round((Db.num(row, key) + delta) * 100) / 100.0;
        row.addProperty(key, new BigDecimal(fmt(v)));
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<JsonObject> filter(List<JsonObject> rows, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (p.test(o)) out.add(o);
        return out;
    }

    /** A grey PNG showing the digits in a 3x5 pixel font, scaled (no AWT needed). */
    static byte[] digitsPng(String digits) {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 6, w = (digits.length() * 4 + 1) * scale, h = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int cx = x / scale - 1, cy = y / scale - 1, ch = cx / 4, col = cx % 4;
                boolean on = cx >= 0 && cy >= 0 && cy < 5 && col < 3 && ch < digits.length()
                        && font[digits.charAt(ch) - '0'].charAt(cy * 3 + col) == '1';
                raw.write(on ? 30 : 225);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 0, 0, 0, 0}).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
