/*
 * Ties the intro activity to the location fragment's SearchResultListener interface by storing the
 * activity passed to the constructor.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

public final class IntroSearchListener
  implements LocationSearchFragment.SearchResultListener
{
  public final IntroActivity activity;

  public IntroSearchListener(IntroActivity activity)
  {
    this.activity = activity;
  }

}
