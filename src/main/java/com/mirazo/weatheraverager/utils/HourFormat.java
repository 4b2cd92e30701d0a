/*
 * Turns an epoch timestamp into the label of its hour, in the device's 12- or 24-hour style, using
 * the default locale and time zone.
 */
package com.mirazo.weatheraverager.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The hour labels of the hourly strip, in the device's 12- or 24-hour style.
 */
public final class HourFormat {

    private HourFormat() {
    }

    // The hour of an epoch timestamp in seconds (or milliseconds), e.g. "14:00" or "2 PM".
    public static String format(long timestamp, Context context) {
        // Values below 1e11 are taken as seconds: 1700000000 becomes 1700000000000 ms. A value
        // already in milliseconds, such as 1700000000000, is above the bound and is used as it is.
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        return new SimpleDateFormat(AppUtils.is24HourFormat(context) ? "HH:00" : "h a", Locale.getDefault()).format(new Date(millis));
    }
}
