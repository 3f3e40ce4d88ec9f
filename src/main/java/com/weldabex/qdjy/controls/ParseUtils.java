/*
 * Turns JSON text into model objects of a given class, using one shared Gson instance for every
 * call.
 */
package com.weldabex.qdjy.controls;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析
 */
public class ParseUtils {
    private static Gson gson = new Gson();

    /**
     * 解析 JSON 数组
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // The text must be a JSON array, or getAsJsonArray throws. Each element is mapped to cls
        // separately, and array order is kept.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /**
     * 解析 JSON 对象
     */
    public static <T> T parseJsonObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
