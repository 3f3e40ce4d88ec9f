/*
 * Stores and reads single values in a named private SharedPreferences file, picking the typed
 * putter or getter from the runtime class of the value or default passed in.
 */
package com.weldabex.qdjy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：按文件名存取，值的类型由传入的值（或默认值）决定
 */
public class SPUtils {

    /**
     * 保存数据
     *
     * @param context
     * @param fileName 文件名
     * @param key
     * @param object   String、Integer、Boolean、Float、Long
     */
    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its string form; a null object is
            // stored as the string "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // this returns without waiting.
        editor.apply();
    }

    /**
     * 读取数据，返回值的类型与默认值相同
     */
    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's class picks the getter; a value stored under this key with another type
        // makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached for a null default or any other type: a Double put as 3.5 was stored as the
        // string "3.5" and comes back as that String.
        return sp.getString(key, null);
    }

    /**
     * 清除文件中的全部数据
     */
    public static void clear(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }
}
