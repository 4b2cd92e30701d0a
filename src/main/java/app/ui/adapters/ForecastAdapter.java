package app.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.viewholders.WeatherViewHolder;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.support.WeatherResources;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.weather.model.Weather;

/**
 * RecyclerView Adapter to display forecast elements in a list in the main Activity
 */
public class ForecastAdapter extends RecyclerView.Adapter {
  /**
   * Format string for the min/max temperature text
   */
  public String minMaxFormat;
  /**
   * Format string for the chance of rain text
   */
  public String rainChanceFormat;
  /**
   * Prefs to get user units
   */
  public SharedPreferences prefs;
  /**
   * Device resources
   */
  public Resources resources;
  /**
   * Temperature unit to display to the user
   */
  public int tempUnit;
  /**
   * Precipitation unit to display to the user
   */
  public int precipUnit;
  /**
   * Pressure unit to display to the user
   */
  public int pressureUnit;
  /**
   * Humidity unit to display to the user
   */
  public int humidityUnit;
  /**
   * Speed unit to display to the user
   */
  public int speedUnit;
  /**
   * Unit label for precipitation
   */
  public String precipUnitLabel;
  /**
   * Unit label for humidity
   */
  public String humidityUnitLabel;
  /**
   * List of forecasts to display in this adapter
   */
  public List<Weather> forecasts;

  /**
   * Listener for when a list item is expanded by tapping it
   */
  public ExpandListener expandListener;

  /**
   * Context instance of the caller
   */
  public Context context;

  /**
   * Interface to trigger addition of expand handlers for ForecastAdapter instances
   */
  public interface ExpandListener {
    void onExpand();
  }

  /**
   * Initialize a new ForecastAdapter
   *
   * @param context Context used to load strings and preferences
   */
  public ForecastAdapter(Context context) {
    // Format strings and units are loaded once here; after a units change, loadUnits must be
    // called again before rebinding.
    minMaxFormat = context.getString(R.string.text_min_max);
    rainChanceFormat = context.getString(R.string.text_chance_rain);
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    resources = context.getResources();
    loadUnits();
    this.context = context;

    forecasts = new ArrayList<>();
  }

  /**
   * Load the user's most recently saved units from preferences
   */
  public void loadUnits() {
    // The preferences keep units as strings, so each one is parsed; a stored value that is not a
    // number throws NumberFormatException.
    tempUnit = Integer.parseInt(prefs.getString(resources.getString(R.string.units_key_temp),
        "10"));
    String tempUnitSymbol = WeatherResources.unitSymbols.get(tempUnit);

    pressureUnit = Integer.parseInt(prefs.getString(resources.getString(R.string.units_key_pressure),
        "14"));
    String pressureUnitSymbol = WeatherResources.unitSymbols.get(pressureUnit);

    humidityUnit = Integer.parseInt(prefs.getString(resources.getString(R.string.units_key_humidity),
        "12"));
    humidityUnitLabel = WeatherResources.unitSymbols.get(humidityUnit);

    speedUnit = Integer.parseInt(prefs.getString(resources.getString(R.string.units_key_speed),
        "18"));
    String speedUnitSymbol = WeatherResources.unitSymbols.get(speedUnit);

    precipUnit = Integer.parseInt(prefs.getString(resources.getString(R.string.units_key_precip),
        "25"));
    precipUnitLabel = WeatherResources.unitSymbols.get(precipUnit);
  }

  /**
   * Bind the Collapsed layout data to the selected ViewHolder
   *
   * @param location Weather instance with data to show in the Collapsed layout
   * @param holder ViewHolder to bind the collapsed layout to
   */
  public final void bindCollapsed(Weather location, WeatherViewHolder holder) {
    holder.conditionsText.setText(WidgetResources.conditionStrings.get(location.getConditions()));
    String mmTemp = String.format(minMaxFormat, WeatherUnits.convertUnit(location.getMinTempC(), tempUnit), WeatherUnits.convertUnit(location.getMaxTempC(), tempUnit));
    holder.minMaxText.setText(mmTemp);
    holder.dropdownArrowImage.setImageResource(R.drawable.ic_arrow_down);
  }

  /**
   * Bind the Expanded layout data to the selected ViewHolder
   *
   * @param location Weather instance with data to show in the Expanded layout
   * @param holder ViewHolder to bind the expanded layout to
   */
  public final void bindExpanded(Weather location, WeatherViewHolder holder) {
    // An empty summary shows the day's conditions, as the collapsed row does, so a recycled holder
    // never keeps another day's text.
    if (!TextUtils.isEmpty(location.getTodaySummary())) {
      holder.conditionsText.setText(location.getTodaySummary());
    } else {
      holder.conditionsText.setText(WidgetResources.conditionStrings.get(location.getConditions()));
    }

    // A chance of 0.37 is shown as 37, since the fraction is multiplied by 100 and then rounded.
    holder.minMaxText.setText(String.format(rainChanceFormat, Math.round(location.getPrecipChance() * 100.0)));
    holder.dropdownArrowImage.setImageResource(R.drawable.ic_arrow_up);
  }

  @Override
  public int getItemCount() {
    if (forecasts != null)
      return forecasts.size();
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
                               int position) {
    WeatherViewHolder viewHolder = (WeatherViewHolder) holder;
    Weather location = forecasts.get(position);

    // The update time is in seconds and is multiplied by 1000L to give milliseconds; using the
    // long literal keeps the product from overflowing int.
    Timestamp stamp = new Timestamp(location.getTimeOfUiUpdate()*1000L);
    Date date = new Date(stamp.getTime());
    // New formatters are made on each bind so that they follow the current default locale.
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
    SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    viewHolder.dayText.setText(weekdayFormat.format(date));
    viewHolder.monthDateText.setText(monthDayFormat.format(date));
    viewHolder.conditionsImage.setImageResource(WidgetResources.conditionIcons.get(location.getConditions()));
    viewHolder.conditionsImage.setContentDescription(viewHolder.context.getString(WidgetResources.conditionStrings.get(location.getConditions())));
    viewHolder.todayMinText.setText(String.format(context.getString(R.string.text_generic_temp_degree), WeatherUnits.convertUnit(location.getMinTempC(), tempUnit)));
    viewHolder.todayMaxText.setText(String.format(context.getString(R.string.text_generic_temp_degree), WeatherUnits.convertUnit(location.getMaxTempC(), tempUnit)));
    // A precipitation value of -1.0 means the data is not there yet, so a loading label is shown
    // instead of a number.
    if (location.getPrecip() == -1.0) {
      viewHolder.todayPrecipText.setText(R.string.label_temp_loading);
    } else {
      DecimalFormat df = new DecimalFormat("#.##");
      viewHolder.todayPrecipText.setText(df.format(WeatherUnits.convertUnit(location.getPrecip(), precipUnit)));
    }
    viewHolder.todayPrecipUnitText.setText(precipUnitLabel);

    String humidity = context.getString(R.string.text_percent);
    // The last two characters of the percent format are cut off and the rest trimmed, so the
    // number is shown without the unit, which has its own view.
    humidity = humidity.substring(0, humidity.length()-2).trim();
    viewHolder.todayHumiditiyText.setText(String.format(humidity, WeatherUnits.absoluteHumidity(location.getHumidity(), location.getOverallTempC(), location.getPressure(), humidityUnit)));
    viewHolder.todayHumiditiyUnitText.setText(humidityUnitLabel);

    if (location.getSunrise() != null) {
      // A sunrise of -1 or 0, or a null context, shows the loading label; the period text view is
      // left as it is in that case.
      if (location.getSunrise() == -1 || location.getSunrise() == 0 || context == null) {
        viewHolder.todaySunriseText.setText(R.string.label_temp_loading);
      } else {
        viewHolder.todaySunrisePeriodText.setText(AppUtils.formatAmPm(location.getSunrise(), context));
        viewHolder.todaySunriseText.setText(AppUtils.formatClock(location.getSunrise(), context));
      }
    }

    if (location.getSunset() != null) {
      if (location.getSunset() == -1 || location.getSunset() == 0 || context == null) {
        viewHolder.todaySunsetText.setText(R.string.label_temp_loading);
      } else {
        viewHolder.todaySunsetPeriodText.setText(AppUtils.formatAmPm(location.getSunset(), context));
        viewHolder.todaySunsetText.setText(AppUtils.formatClock(location.getSunset(), context));
      }
    }

    // The expanded or collapsed layout is chosen from the holder's own flag, so the state follows
    // the holder when it is recycled.
    if (viewHolder.expanded) {
      bindExpanded(location, viewHolder);
    } else {
      bindCollapsed(location, viewHolder);
    }

    //Listener to toggle expanded values
    viewHolder.listener = new ForecastToggleListener(this, viewHolder, location);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View view = inflater.inflate(R.layout.layout_forecast_item, parent,
        false);

    WeatherViewHolder viewHolder = new WeatherViewHolder(view, parent.getContext());

    return viewHolder;
  }
}
