package app.ui.adapters;

import com.mirazo.weatheraverager.ui.viewholders.WeatherViewHolder;

import app.weather.model.Weather;

/**
 * ExpandListener for expanding/minimizing Forecast Item ViewHolders
 */
public final class ForecastToggleListener implements ForecastAdapter.ExpandListener {
  /**
   * ForecastAdapter instance that created this ForecastToggleListener
   */
  public final ForecastAdapter forecastAdapter;
  /**
   * ViewHolder whose layout is toggled by this ForecastToggleListener
   */
  public final WeatherViewHolder holder;
  /**
   * Weather instance bound to the viewHolder
   */
  public final Weather location;

  /**
   * Initialize a new ForecastToggleListener
   *
   * @param forecastAdapter ForecastAdapter instance that created this ForecastToggleListener
   * @param holder ViewHolder whose layout is toggled by this ForecastToggleListener
   * @param location Weather instance bound to the viewHolder
   */
  public ForecastToggleListener(ForecastAdapter forecastAdapter,
                                WeatherViewHolder holder, Weather location) {
    this.forecastAdapter = forecastAdapter;
    this.holder = holder;
    this.location = location;
  }

  @Override
  public final void onExpand() {
    // The adapter-level listener is notified before rebinding, so whatever it changes, such as the
    // holder's expanded flag, is read on the next line.
    forecastAdapter.expandListener.onExpand();

    // The branch reads the holder's state after the notification, so the layout shown matches the
    // state it has just been toggled to.
    if (holder.expanded) {
      forecastAdapter.bindExpanded(location, holder);
    } else {
      forecastAdapter.bindCollapsed(location, holder);
    }
  }
}
