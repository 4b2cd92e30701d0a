/*
 * Turns chart numbers into text for a forecast chart. getAxisLabel reads an x value as a timestamp
 * and prints it as a clock time rounded to the nearest hour. getPointLabel converts a y value with
 * WeatherUnits at unitIndex, takes the matching symbol from WeatherResources.unitSymbols, and
 * formats both according to metric.
 */
package forecast.chart;

import android.content.Context;

import com.mirazo.weatheraverager.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.mirazo.weatheraverager.utils.AppUtils;
import app.support.WeatherResources;
import app.support.WeatherUnits;

public class ValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    /**
     * Chooses the getPointLabel branch. The Context-only constructor leaves it null, and a switch
     * on a null enum throws NullPointerException.
     */
    public ForecastSeries.WeatherMetric metric;
    public int unitIndex;
    public Context context;

    public ValueFormatter(Context c) {
        context = c;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String timeFormat = AppUtils.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        DateFormat format = new SimpleDateFormat(timeFormat, Locale.getDefault());

        // Values under 10^12 are taken as seconds, so a value of 3600 becomes 3,600,000 ms.
        long time = (long) value;
        // smaller values are in seconds, not milliseconds
        if (time < 1000000000000L) time *= 1000;

        Date date = new Date(time);
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);

        // round to the nearest full hour
        if (cal.get(Calendar.MINUTE) >= 30) {
            cal.add(Calendar.HOUR, 1);
        }
        // For example, minute 45 of hour 14 gives 15:00 and minute 29 gives 14:00; adding an hour
        // carries over into the next day when needed.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        String label = format.format(cal.getTime());

        return label;
    }

    @Override
    public String getPointLabel(Entry entry) {
        float val = (float) WeatherUnits.convertUnit(entry.getY(), unitIndex);
        String suffix = WeatherResources.unitSymbols.get(unitIndex);

        switch(metric) {
            case PRECIP:
            case PRECIP_VOL: {
                // The pattern keeps at most two decimals and drops trailing zeros, so 1.50 prints
                // as "1.5".
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                return String.format(context.getString(R.string.text_generic_chart_point_label_2_words), decimalFormat.format(val), suffix);
            }
            case HUMIDITY:
                // Humidity is a fraction scaled to a percentage, so 0.65 is passed as 65.
                return String.format(context.getString(R.string.text_percent), val * 100, suffix);
            case PRESSURE:
                // Unit indexes 22 and 15 get two and three decimal places; index 22 formats
                // convertUnit's double rather than val. Every other unit uses the text_pressure_mb
                // string.
                if (unitIndex == 15 || unitIndex == 22) {
                    if (unitIndex == 22) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        return String.format(context.getString(R.string.text_generic_chart_point_label_2_words), decimalFormat.format(WeatherUnits.convertUnit(entry.getY(), unitIndex)), suffix);
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("#.###");
                        return String.format(context.getString(R.string.text_generic_chart_point_label_2_words), decimalFormat.format(val), suffix);
                    }
                } else {
                    return String.format(context.getString(R.string.text_pressure_mb), val, suffix);
                }
            case TEMP:
            case TEMP_ACTUAL:
            case TEMP_APPARENT:
            case DEW_POINT:
                // Temperatures show only the converted number; no unit symbol is passed.
                return String.format(context.getString(R.string.text_generic_temp_degree), val);
            case PRECIP_CHANCE:
            case CLOUD_COVER: {
                DecimalFormat decimalFormat = new DecimalFormat("#");
                // Chance and cover are fractions shown as whole percentages, so 0.456 prints as
                // 46.
                return String.format(context.getString(R.string.text_percent_string), decimalFormat.format(val*100), suffix);
            }
            case WIND:
            case WIND_ACTUAL:
            case WIND_GUST:
                // An empty third argument fills the format, and the result is trimmed of
                // surrounding spaces.
                return String.format(context.getString(R.string.text_wind_spd_kph), val, suffix, "").trim();
            case WIND_DIR:
                // Direction comes from the raw y value, not the converted one.
                return String.format(Locale.getDefault(), "%s", WeatherUnits.windDirection(entry.getY()));
            case UVI:
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                return decimalFormat.format(val);

        }

        // Each current WeatherMetric constant returns inside the switch, so only a constant
        // without a case reaches this fallback.
        return getFormattedValue(entry.getY());
    }
    public ValueFormatter(ForecastSeries.WeatherMetric metric, int units, Context context) {
        this.metric = metric;
        this.context = context;
        unitIndex = units;
    }
}
