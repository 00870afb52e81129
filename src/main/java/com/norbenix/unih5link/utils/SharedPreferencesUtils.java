/*
 * Stores and reads single values in one SharedPreferences file named by PREFS_NAME, and each write
 * is committed synchronously. The int and float methods open it with MODE_PRIVATE, while string,
 * clear and getAll use MODE_MULTI_PROCESS on the same file.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences缓存数据的工具类
 */
public class SharedPreferencesUtils {

    public final static String PREFS_NAME = "com.s668unilink";

    public static void get(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes on the calling thread, and its success result is discarded.
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void setFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // A missing key reads as -1.0f, the same sentinel as getInt.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, -1);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key gives "" rather than null.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getString(key, "");
    }

    public static void clear(Context context) {
        // Removes every key in the file, including those written by setInt and setFloat.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    public static Map<String, ?> getAll(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getAll();
    }
}
