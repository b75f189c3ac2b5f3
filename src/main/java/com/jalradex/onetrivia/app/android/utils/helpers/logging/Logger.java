/*
 * Every method, instance or static, ends in a single android.util.Log call whose tag comes from
 * tagOf. Most names are aliases that forward to a few base methods, so changing a base method
 * changes all of its aliases. An instance computes its tag once, while the static forms compute it
 * again on every call.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.logging;

import android.util.Log;

/**
 * The app's logger, written through android.util.Log and tagged with the simple name of the class
 * it was made for. Instances come from getLogger, forClass or create; the static forms log once
 * under the given class. A null message is logged as "null".
 */
public class Logger {
    /**
     * Set once in the constructor, so an instance always logs under the same tag.
     */
    private final String tag;

    private Logger(Class<?> clazz) {
        this.tag = tagOf(clazz);
    }

    /**
     * Each call builds a new instance and nothing is cached, so two loggers for one class are
     * separate objects with equal tags.
     */
    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz);
    }

    public static Logger forClass(Class<?> clazz) {
        return getLogger(clazz);
    }

    public static Logger create(Class<?> clazz) {
        return getLogger(clazz);
    }

    // region instance logging

    public void verbose(String message) {
        Log.v(tag, String.valueOf(message));
    }

    /**
     * trace, log, warning and exception only forward to verbose, debug, warn and error and add
     * nothing.
     */
    public void trace(String message) {
        verbose(message);
    }

    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void log(String message) {
        debug(message);
    }

    public void info(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void warn(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void warning(String message) {
        warn(message);
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Log.e writes the throwable's stack trace along with the message.
     */
    public void error(String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public void exception(String message, Throwable throwable) {
        error(message, throwable);
    }

    public void wtf(String message) {
        Log.wtf(tag, String.valueOf(message));
    }

    // endregion

    // region static logging

    public static void logVerbose(Class<?> clazz, String message) {
        Log.v(tagOf(clazz), String.valueOf(message));
    }

    public static void debug(Class<?> clazz, String message) {
        Log.d(tagOf(clazz), String.valueOf(message));
    }

    public static void log(Class<?> clazz, String message) {
        debug(clazz, message);
    }

    public static void logDebug(Class<?> clazz, String message) {
        debug(clazz, message);
    }

    /**
     * The prefix is joined before debug runs, so a null response shows as "response: null".
     */
    public static void logResponse(Class<?> clazz, String response) {
        debug(clazz, "response: " + response);
    }

    public static void info(Class<?> clazz, String message) {
        Log.i(tagOf(clazz), String.valueOf(message));
    }

    public static void infoFor(Class<?> clazz, String message) {
        info(clazz, message);
    }

    public static void logInfo(Class<?> clazz, String message) {
        info(clazz, message);
    }

    public static void warn(Class<?> clazz, String message) {
        Log.w(tagOf(clazz), String.valueOf(message));
    }

    public static void error(Class<?> clazz, String message) {
        Log.e(tagOf(clazz), String.valueOf(message));
    }

    public static void error(Class<?> clazz, String message, Throwable throwable) {
        Log.e(tagOf(clazz), String.valueOf(message), throwable);
    }

    public static void logError(Class<?> clazz, String message) {
        error(clazz, message);
    }

    public static void logError(Class<?> clazz, String message, Throwable throwable) {
        error(clazz, message, throwable);
    }

    // endregion

    /**
     * Anonymous classes have an empty simple name; they are tagged with their full name instead.
     */
    private static String tagOf(Class<?> clazz) {
        // A null class is logged under the fixed tag "Logger" instead of failing.
        if (clazz == null) {
            return "Logger";
        }
        String name = clazz.getSimpleName();
        // For example, an anonymous callback class has the simple name "", so its tag is its full
        // binary name, package included.
        return name.isEmpty() ? clazz.getName() : name;
    }
}
