/*
 * Handles a tap on the bottom navigation item that is already selected by doing nothing; with a
 * reselect listener set, such a tap does not reach the item-selected listener.
 */
package app.ui.callbacks;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

public final class MainBottomNavListener
  implements BottomNavigationView.OnNavigationItemReselectedListener
{
  public final MainActivity activity;

  public MainBottomNavListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onNavigationItemReselected(MenuItem item)
  {
  }
}
