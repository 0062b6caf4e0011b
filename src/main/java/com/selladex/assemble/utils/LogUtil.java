/*
 * Writes Android log lines tagged with the caller's source file name and prefixed with the time
 * and the caller's method and line. Each level method returns at once when isDebug is false.
 * Otherwise it captures its own stack, getMethodNames copies frame 1 into the static caller
 * fields, and createLog's text goes to the matching android.util.Log call.
 */
package com.selladex.assemble.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * Public and mutable; while it is false, every level method logs nothing.
     */
    public static boolean isDebug = true;
    public static String DEFAULT_SIMPLE_TIME_FORMAT = "HH:mm:ss";

    // The caller of the current log call. Every logging method is synchronized, so one thread's
    // caller is never read into another thread's line.
    private static String methodName;
    private static String className;
    private static int lineNumber;

    /**
     * Example: a time falling at 14:05:09 local gives "14:05:09", and zero or negative input gives
     * "". Building a new formatter on each call means no formatter instance is shared across
     * threads.
     */
    public static String getDateTime(long mills) {
        if (mills <= 0) return "";
        Date date = new Date();
        date.setTime(mills);
        return new SimpleDateFormat(DEFAULT_SIMPLE_TIME_FORMAT)
                .format(date);
    }

    private static String createLog(String log) {
        return new StringBuffer("Log [")
                .append(getDateTime(System.currentTimeMillis()))
                .append("]:")
                .append("[")
                .append(methodName)
                .append(":")
                .append(lineNumber)
                .append("]")
                .append(log)
                .toString();
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Any extra call placed between a level method and this one would push the real caller to
        // a higher index. The file name may be null and the line number negative when the runtime
        // keeps no such debug data.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static synchronized void e(String message) {
        if (!isDebug)
            return;
        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());
        Log.e(className, createLog(message));
    }

    public static synchronized void e(Exception ex) {
        if (!isDebug)
            return;
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer, true));
        String stacktrace = writer.toString();
        // Taken here, not in e(String), so that index 1 is the caller and not this method.
        getMethodNames(new Throwable().getStackTrace());
        Log.e(className, createLog(stacktrace));
    }

    public static synchronized void i(String message) {
        if (!isDebug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.i(className, createLog(message));
    }

    public static synchronized void d(String message) {
        if (!isDebug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.d(className, createLog(message));
    }

    public static synchronized void v(String message) {
        if (!isDebug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.v(className, createLog(message));
    }

    public static synchronized void w(String message) {
        if (!isDebug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.w(className, createLog(message));
    }

}
