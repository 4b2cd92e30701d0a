package app.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.viewholders.WidgetLocationViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.weather.model.Weather;

/**
 * RecyclerView Adapter to display locations in list in the configuration of a Widget instance
 */
public class WidgetLocationAdapter extends RecyclerView.Adapter {
  /**
   * List of Weather instances for user to choose between
   */
  public List<Weather> locations = new ArrayList<>();
  /**
   * Prefs to get user units
   */
  public SharedPreferences prefs;
  /**
   * Device resources to obtain values in elements
   */
  public Resources resources;
  /**
   * Temperature unit to display to the user
   */
  public int tempUnit;
  /**
   * Context object to initialize preferences, etc.
   */
  public Context context;
  /**
   * Interface notified when the user selects a location in the list
   */
  public interface LocationSelectListener {
    void onLocationSelected(Weather loc);
  }
  /**
   * Instance of LocationSelectListener notified when a location is selected
   */
  public LocationSelectListener selectListener;

  /**
   * Initialize a new WidgetLocationAdapter
   *
   * @param context Context to initialize values
   * @param selectListener Instance of LocationSelectListener notified when a location is selected
   */
  public WidgetLocationAdapter(Context context,
                               LocationSelectListener selectListener) {
    this.context = context;
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    resources = context.getResources();
    loadUnits();
    this.selectListener = selectListener;
  }

  /**
   * Load the user's most recently saved units from preferences
   */
  public void loadUnits() {
    tempUnit = Integer.parseInt(prefs.getString(resources.getString(R.string.units_key_temp),
        "10"));
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty so that the RecyclerView can still ask for the item count.
    if (locations == null) return 0;
    else return locations.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    WidgetLocationViewHolder viewHolder = (WidgetLocationViewHolder) holder;
    Weather location = locations.get(position);

    viewHolder.city.setText(location.getCityName());
    viewHolder.country.setText(location.getCountryName());
    viewHolder.conditions.setText(WidgetResources.conditionStrings.get(location.getConditions()));
    viewHolder.imageConditions.setImageResource(WidgetResources.conditionIcons.get(location.getConditions()));
    // Every condition icon is tinted with one fixed color.
    viewHolder.imageConditions.setColorFilter(context.getResources().getColor(R.color.colorTextCurrentPrimaryDark));

    String t = resources.getString(R.string.text_generic_temp);
    // The degree sign is added to the format string itself, so it comes straight after the
    // formatted value.
    t = String.format(t + "\u00b0", WeatherUnits.convertUnit(location.getOverallTempC(), tempUnit));
    viewHolder.temp.setText(t);
    viewHolder.content.setBackground(context.getDrawable(WidgetResources.widgetBackgrounds.get(location.getConditions())));

    // A new listener is made on each bind so that a recycled row selects the location it now
    // shows.
    viewHolder.container.setOnClickListener(new WidgetLocationClickListener(this, location));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View view = inflater.inflate(R.layout.layout_item_widget_configure, parent, false);
    WidgetLocationViewHolder viewHolder = new WidgetLocationViewHolder(view);

    return viewHolder;
  }
}
