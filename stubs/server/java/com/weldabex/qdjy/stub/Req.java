// Part of the stand-in for the app's API server (the real server can't be had): a parsed request.
package com.weldabex.qdjy.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keys of the URL query, of a JSON object body or of a form body; names match without regard to case. */
public class Req {
    private final String method, path, body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonObject json;

    public Req(String method, String path, String rawQuery, String body) {
        this.method = method;
        this.path = path;
        this.body = body == null ? "" : body;
        if (rawQuery != null) parseForm(rawQuery, false);
        String b = this.body.trim();
        if (b.startsWith("{")) {
            try {
                json = JsonParser.parseString(b).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v == null || v.isJsonNull()) continue;
                    params.putIfAbsent(e.getKey().toLowerCase(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException ignored) {
                json = null;
            }
        } else if (b.contains("=")) {
            parseForm(b, true);
        }
    }

    private void parseForm(String text, boolean form) {
        for (String part : text.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            params.putIfAbsent(decode(k, form).toLowerCase(), decode(v, form));
        }
    }

    /** Lenient: %XX sequences and raw bytes taken as UTF-8, '+' as a space; a broken escape keeps the raw text. */
    static String decode(String s, boolean form) {
        if (form) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                return s;
            }
        }
        boolean latin = s.chars().allMatch(c -> c < 256);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (latin) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    public String method() {
        return method;
    }

    /** The route key: the path after /api/, lowercased, trailing spaces trimmed. */
    public String path() {
        return path;
    }

    public String body() {
        return body;
    }

    /** The JSON object body, or null. */
    public JsonObject json() {
        return json;
    }

    /** The first present value among the names (case-insensitive), or null. */
    public String param(String... names) {
        for (String n : names) {
            String v = params.get(n.toLowerCase());
            if (v != null) return v;
        }
        return null;
    }

    public int intParam(int dflt, String... names) {
        return (int) doubleParam(dflt, names);
    }

    public double doubleParam(double dflt, String... names) {
        String v = param(names);
        try {
            return v == null || v.trim().isEmpty() ? dflt : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
