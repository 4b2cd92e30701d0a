/*
 * Ties the intro activity to the location fragment's LocationSelectionListener interface by
 * storing the activity passed to the constructor.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

public final class IntroLocationListener
  implements LocationSearchFragment.LocationSelectionListener
{
  public final IntroActivity activity;

  public IntroLocationListener(IntroActivity activity)
  {
    this.activity = activity;
  }

}
