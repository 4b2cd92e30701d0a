package com.shared.util.format;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The hour labels of the hourly strip, in the device's 12- or 24-hour style.
 */
public final class TypeConverters {

    private TypeConverters() {
    }

    // The hour of an epoch timestamp in seconds (or milliseconds), e.g. "14:00" or "2 PM".
    public static String formatTime(long timestamp, Context context) {
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        return new SimpleDateFormat(com.mirazo.weatheraverager.utils.AppUtils.is24HourFormat(context) ? "HH:00" : "h a", Locale.getDefault()).format(new Date(millis));
    }
}
