package app.ui.callbacks;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

/**
 * Holds the activity for reselection handling.
 */
public final class MainBottomNavListener
  implements BottomNavigationView.a
{
  public final MainActivity activity;

  public MainBottomNavListener(MainActivity activity)
  {
    this.activity = activity;
  }
}
