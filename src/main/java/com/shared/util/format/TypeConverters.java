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
}
