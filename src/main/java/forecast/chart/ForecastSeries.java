/*
 * A chart line data set whose values are labelled by a ValueFormatter built from the series'
 * metric and unit index. The formatter is also kept in the public formatter field.
 */
package forecast.chart;

import android.content.Context;

import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class ForecastSeries extends LineDataSet implements ILineDataSet {
    public ValueFormatter formatter;

    public ForecastSeries(List<Entry> data, String label, WeatherMetric metric, int units, Context context) {
        super(data, label);
        setValueFormatter(formatter = new ValueFormatter(metric, units, context));
    }

    /**
     * Names the quantities that ValueFormatter.getPointLabel formats, one switch case for each.
     */
    public enum WeatherMetric {
        TEMP, TEMP_ACTUAL, TEMP_APPARENT, PRECIP, PRECIP_VOL, PRECIP_CHANCE, HUMIDITY, PRESSURE, WIND, WIND_ACTUAL, WIND_GUST, WIND_DIR, UVI, CLOUD_COVER, DEW_POINT;
    }

}
