/*
 * Runs on each bottom navigation tap and decides what happens. Its return value also decides
 * whether the tapped item becomes the selected one. The bundle of theme and bar heights is built
 * for every tap, but only the settings and radar routes pass it on. The sheets open over the
 * current screen and return false, so the highlighted tab stays where it was.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.ClymaBottomSheetFragment;
import com.mirazo.weatheraverager.ui.fragments.LocationsBottomSheetFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.util.Objects;

// Handles bottom navigation item selection: clyma and locations open bottom sheets,
// radar and settings navigate with a bundle of theme and bottom navigation heights.
public final class MainNavItemSelectedListener
  implements BottomNavigationView.OnNavigationItemSelectedListener
{
  public final MainActivity activity;

  @Override
  public final boolean onNavigationItemSelected(MenuItem item)
  {
    MainActivity activity = this.activity;
    Objects.requireNonNull(activity);
    Bundle bundle = new Bundle();
    bundle.putInt("theme", activity.currentTheme);
    bundle.putInt("bottomNavContainerHeight", activity.findViewById(R.id.bottom_nav_container).getHeight());
    bundle.putInt("bottomNavHeight", activity.bottomNav.getHeight());
    switch(item.getItemId())
    {
      default:
        return false;
      case R.id.nav_locations:
        // The temperature unit is stored as a string and parsed to int, with "10" as the default;
        // a stored value that is not numeric throws NumberFormatException here.
        activity.tempUnit = Integer.parseInt(activity.defaultPrefs.getString(activity.getResources().getString(R.string.units_key_temp), "10"));
        // selectedLocationId's value is unboxed, so it must be set before the sheet opens; -1 and
        // false are used when no current location id or GPS flag is stored.
        LocationsBottomSheetFragment locationsSheet = new LocationsBottomSheetFragment(activity.mainViewModel.locations.getValue(), activity.mainViewModel.selectedLocationId.getValue().intValue(), activity.tempUnit, activity.uiPrefs.getInt("current_location_id", -1), activity.uiPrefs.getBoolean("gps_added", false));
        locationsSheet.show(activity.getSupportFragmentManager(), locationsSheet.getTag());
        return false;
      case R.id.nav_settings:
        activity.navigateSafely(activity.navController, item.getItemId(), bundle);
        return true;
      case R.id.nav_radar:
        if (activity.mainViewModel.getSelectedLocation() != null)
        {
          // Coordinates whose string form contains "null" fall to the else branch, which builds
          // the string from latitude and longitude directly.
          if ((activity.mainViewModel.getSelectedLocation().getCoordinates() != null) && (!AppUtils.coordinatesToString(activity.mainViewModel.getSelectedLocation().getCoordinates()).contains("null")))
          {
            bundle.putString("coordinates", AppUtils.coordinatesToString(activity.mainViewModel.getSelectedLocation().getCoordinates()));
          }
          else
          {
            // Skipped if getCoordinates() returned null, because this branch is also reached in
            // that case.
            if (activity.mainViewModel.getSelectedLocation().getCoordinates() != null)
            bundle.putString("coordinates", activity.mainViewModel.getSelectedLocation().getCoordinates().latitude + ", " + activity.mainViewModel.getSelectedLocation().getCoordinates().longitude);
          }
        }
        // Radar navigates even with no selected location, just without a coordinates entry; the
        // break then leads to returning false.
        activity.navigateSafely(activity.navController, item.getItemId(), bundle);
        break;
      case R.id.nav_home:
        return activity.applyProState(false);
      case R.id.nav_clyma:
        ClymaBottomSheetFragment clymaSheet = new ClymaBottomSheetFragment();
        clymaSheet.show(activity.getSupportFragmentManager(), clymaSheet.getTag());
        return false;
    }
    return false;
  }

  public MainNavItemSelectedListener(MainActivity activity)
  {
    this.activity = activity;
  }
}
