package com.shared.util.format;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Clock texts in the device's 12- or 24-hour style.
 */
public final class TypeConverters {

    private TypeConverters() {
    }

    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    // The time of an epoch timestamp in seconds (or milliseconds), e.g. "14:05" or "2:05 PM".
    public static String formatTime(long timestamp, Context context) {
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        return new SimpleDateFormat(is24Hour(context) ? "HH:mm" : "h:mm a", Locale.getDefault()).format(new Date(millis));
    }

    // The clock part of a time, without the AM/PM marker in 12-hour style, e.g. "6:42" or "06:42".
    public static String formatClock(long timestamp, Context context) {
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        return new SimpleDateFormat(is24Hour(context) ? "HH:mm" : "h:mm", Locale.getDefault()).format(new Date(millis));
    }

    // The AM/PM marker of a time in 12-hour style; empty in 24-hour style.
    public static String formatPeriod(long timestamp, Context context) {
        if (is24Hour(context)) return "";
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        return new SimpleDateFormat("a", Locale.getDefault()).format(new Date(millis));
    }

    // Whether a timestamp (seconds or milliseconds) falls on another calendar day than today.
    public static boolean isAnotherDay(long timestamp) {
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return !day.format(new Date(millis)).equals(day.format(new Date()));
    }
}
