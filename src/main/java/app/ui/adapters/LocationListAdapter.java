package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.viewholders.LocationViewHolder;

import java.util.List;

import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.weather.model.Weather;

/**
 * RecyclerView Adapter to display location elements for the BottomSheetDialogFragment
 */
public class LocationListAdapter extends RecyclerView.Adapter {
  /**
   * List of Weather elements that will be bound to the ViewHolder
   */
  public List<Weather> locations;
  /**
   * UiID of the GPS location, used to show the GPS icon
   */
  public int gpsLocationId;
  /**
   * Units of temperature currently being used by the user
   */
  public int tempUnit;
  /**
   * UiID of the selected location element
   */
  public int selectedLocationId;
  /**
   * Interface for BottomSheetDialogFragment interactions with list elements
   */
  public interface LocationActionListener {}
  /**
   * Interface for clicks on the add-location list element
   */
  public interface AddLocationListener {}
  /**
   * Instance of LocationActionListener created when adapter is created, used for any click actions in list elements
   */
  public LocationActionListener actionListener;
  /**
   * Instance of AddLocationListener created when adapter is created, used for the add-location list element
   */
  public AddLocationListener addListener;

  /**
   * Initialize a new LocationListAdapter
   *
   * @param locations List of locations to be bound to the adapter
   * @param gpsLocationId ID of the GPS location
   * @param selectedLocationId ID of the selected location
   * @param tempUnit Units of temperature currently being used by the user
   * @param actionListener Interface instance to attach in the ViewHolder
   * @param addListener Interface instance to attach in the ViewHolder
   */
  public LocationListAdapter(List<Weather> locations, int gpsLocationId,
                             int selectedLocationId, int tempUnit,
                             LocationActionListener actionListener, AddLocationListener addListener) {
    this.locations = locations;
    this.gpsLocationId = gpsLocationId;
    this.tempUnit = tempUnit;
    this.selectedLocationId = selectedLocationId;
    this.actionListener = actionListener;
    this.addListener = addListener;
  }

  @Override
  public int getItemCount() {
    // One extra row always follows the locations for the add-location item, so an empty list still
    // shows one row.
    return locations.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // View type 0 is a location row and type 1 is the trailing add-location row;
    // onCreateViewHolder and configureClicks rely on these same two values.
    if (position < locations.size()) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
                               int position) {
    LocationViewHolder viewHolder = (LocationViewHolder) holder;

    // The add-location row has nothing to bind, so only positions inside the list are filled in.
    if (position < locations.size()) {
      Weather location = locations.get(position);

      // clickState carries the UI id so the holder's click handlers can tell which location was
      // tapped.
      viewHolder.clickState = location.getItemIdUi();

      viewHolder.city.setText(location.getCityName());
      // The GPS icon, alert icon, overlay and bold type are only ever turned on here, never reset,
      // so a recycled holder may keep them from an earlier row.
      // That is why onViewRecycled turns them off again.
      if (location.getItemIdUi() == gpsLocationId) {
        viewHolder.gpsIcon.setVisibility(View.VISIBLE);
      }
      viewHolder.cond.setText(WidgetResources.conditionStrings.get(location.getConditions()));
      viewHolder.condIcon.setImageResource(WidgetResources.conditionIcons.get(location.getConditions()));
      StringBuilder sb = new StringBuilder();
      // The converted temperature is cut to an int, so 21.7 is shown as "21°" and is not rounded
      // up.
      sb = sb.append((int) WeatherUnits.convertUnit(location.getOverallTempC(), tempUnit));
      sb = sb.append("\u00b0");
      viewHolder.temp.setText(sb.toString());

      if (!com.google.android.gms.common.util.CollectionUtils.isEmpty(location.getWeatherAlerts())) {
        viewHolder.alertIcon.setVisibility(View.VISIBLE);
      }

      if (location.getItemIdUi() == selectedLocationId) {
        viewHolder.selectedOverlay.setVisibility(View.VISIBLE);

        TextView city = viewHolder.city;
        city.setTypeface(city.getTypeface(), Typeface.BOLD);
        TextView temp = viewHolder.temp;
        temp.setTypeface(temp.getTypeface(), Typeface.BOLD);
        TextView cond = viewHolder.cond;
        cond.setTypeface(cond.getTypeface(), Typeface.BOLD);
      }
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    LocationViewHolder row = (LocationViewHolder) holder;
    row.gpsIcon.setVisibility(View.GONE);
    row.alertIcon.setVisibility(View.GONE);
    row.selectedOverlay.setVisibility(View.GONE);
    for (TextView text : new TextView[]{row.city, row.temp, row.cond}) {
      text.setTypeface(Typeface.create(text.getTypeface(), Typeface.NORMAL));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
    Context context = parent.getContext();

    LocationViewHolder viewHolder = null;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == 0) {
      View view = inflater.inflate(R.layout.layout_item_location_sheet, parent,
          false);

      viewHolder = new LocationViewHolder(view, actionListener, addListener);
      viewHolder.configureClicks(viewType);
    } else {
      View view = inflater.inflate(R.layout.layout_add_location_sheet, parent,
          false);

      viewHolder = new LocationViewHolder(view, actionListener, addListener);
      viewHolder.configureClicks(viewType);
    }

    return viewHolder;
  }
}
