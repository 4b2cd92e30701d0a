/*
 * Reads the current heights of the bottom navigation view and its container through the activity
 * held by the MainInsetsListener, and hands them to the fragment now showing. A null current
 * fragment, or any other fragment type, gets nothing, since instanceof is false for null.
 */
package app.ui.callbacks;


import androidx.fragment.app.Fragment;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.activities.MainInsetsListener;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

// Passes the bottom navigation heights to the current fragment when it is
// a SettingsFragment or a HomeFragment.
public final class BottomNavLayoutTask
  implements Runnable
{
  public final MainInsetsListener host;

  @Override
  public final void run()
  {
    MainActivity activity = host.activity;
    Fragment fragment = activity.getCurrentFragment();
    // Settings gets both heights, nav view first; home gets only the container height, as its
    // bottom margin.
    if ((fragment instanceof SettingsFragment))
      ((SettingsFragment)fragment).adjustContainerInsets(activity.bottomNav.getHeight(), activity.findViewById(R.id.bottom_nav_container).getHeight());
    else if ((fragment instanceof HomeFragment))
    {
      ((HomeFragment)fragment).setBottomMargin(activity.findViewById(R.id.bottom_nav_container).getHeight());
    }
  }

  public BottomNavLayoutTask(MainInsetsListener host)
  {
    this.host = host;
  }
}
