/*
 * Click handler bound to one row of the widget location list, which forwards that row's Weather to
 * the adapter's selection listener.
 */
package app.ui.adapters;

import android.view.View;

import app.weather.model.Weather;

/**
 * OnClickListener for RecyclerView.ViewHolder instances in the widget configuration list
 */
public final class WidgetLocationClickListener implements View.OnClickListener {
  /**
   * WidgetLocationAdapter instance that created this WidgetLocationClickListener
   */
  public final WidgetLocationAdapter adapter;
  /**
   * Weather instance that was clicked in the viewHolder
   */
  public final Weather location;

  /**
   * Initialize a new WidgetLocationClickListener
   *
   * @param adapter WidgetLocationAdapter instance that created this WidgetLocationClickListener
   * @param location Weather instance that was clicked in the viewHolder
   */
  public WidgetLocationClickListener(WidgetLocationAdapter adapter, Weather location) {
    this.adapter = adapter;
    this.location = location;
  }

  /**
   * selectListener is read at click time, not at construction, so whatever listener the adapter
   * holds when the row is tapped receives the call, and it must be set by then.
   */
  @Override
  public final void onClick(View v) {
    // The location captured at bind time is passed, so a recycled row reports the item it was last
    // bound to.
    adapter.selectListener.onLocationSelected(location);
  }
}
