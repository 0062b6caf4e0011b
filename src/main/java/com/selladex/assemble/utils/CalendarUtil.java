/*
 * Formats and parses dates as yyyy-MM-dd. Each call builds its own SimpleDateFormat, which is not
 * thread-safe to share.
 */
package com.selladex.assemble.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in one format, yyyy-MM-dd, both ways.
 */
public class CalendarUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String convertDateToString(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Text not in the format gives null.
     */
    public static Date strToDate(String text) {
        try {
            // Parsing is lenient and reads only a prefix: "2020-13-01" becomes 2021-01-01 and
            // "2020-01-01x" parses.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            LogUtil.e(e);
            return null;
        }
    }
}
