/*
 * Adapts the contributors activity to the fragment's ContributorsProvider interface by keeping the
 * reference given at construction.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;

public final class ContributorsActivityBinder
  implements ContributorsActivity.ContributorsPreferenceFragment.ContributorsProvider
{
  public final ContributorsActivity activity;

  public ContributorsActivityBinder(ContributorsActivity activity)
  {
    this.activity = activity;
  }
}
