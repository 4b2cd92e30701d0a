package forecast.chart;

import android.content.Context;

import java.util.List;

import k.d.c.a.d.f_2;
import k.d.c.a.d.h_2;
import k.d.c.a.g.b.e;

/**
 * A chart series that labels its points through a ValueFormatter built for one metric and unit
 * index.
 */
public class ForecastSeries extends h_2 implements e {
    public ValueFormatter formatter;

    public ForecastSeries(List<f_2> data, String label, WeatherMetric metric, int units, Context c) {
        super(data, label);
        // The same formatter is kept in the public field and handed to the base class, so both
        // share one instance.
        f = formatter = new ValueFormatter(metric, units, c);
    }

    public enum WeatherMetric {
        TEMP, TEMP_ACTUAL, TEMP_APPARENT, PRECIP, PRECIP_VOL, PRECIP_CHANCE, HUMIDITY, PRESSURE, WIND, WIND_ACTUAL, WIND_GUST, WIND_DIR, UVI, CLOUD_COVER, DEW_POINT;
    }

}
