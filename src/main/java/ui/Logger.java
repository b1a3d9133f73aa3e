/*
 * Wraps android.util.Log so that every call is skipped while the static enabled flag is false.
 * Methods without a tag log under one fixed tag, and several methods are aliases that forward to
 * the tagged info or debug methods. Each message is joined to an empty string first, so a null
 * message is logged as the text null.
 */
package ui;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    public static void errorWithTag(String tag, String message) {
        if (enabled) Log.e(tag, "" + message);
    }

    public static void infoWithTag(String tag, String message) {
        if (enabled) Log.i(tag, "" + message);
    }

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, "" + message);
    }

    public static void error(String message) {
        if (enabled) Log.e("BAZOOKA", "" + message);
    }

    public static void info(String message) {
        if (enabled) Log.i("BAZOOKA", "" + message);
    }

    public static void debug(String message) {
        if (enabled) Log.d("BAZOOKA", "" + message);
    }

    public static void info(String tag, String message) {
        infoWithTag(tag, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) Log.w(tag, "" + message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void print(String tag, String message) {
        debug(tag, message);
    }
}
