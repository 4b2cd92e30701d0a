/*
 * Failure step of IntroLocationCallback, which posts it to the UI thread. It reaches the intro
 * activity through the callback's activity field.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import com.mirazo.weatheraverager.R;

// Hides the loading frame and shows the fetch-error toast.
public final class IntroFetchErrorTask
  implements Runnable
{
  public final IntroLocationCallback owner;

  @Override
  public final void run()
  {
    // Must run on the UI thread because it touches views.
    owner.activity.loadingFrame.setVisibility(View.GONE);
    // The activity itself serves as the toast's context.
    Toast.makeText(owner.activity, R.string.error_fetching, Toast.LENGTH_SHORT).show();
  }

  public IntroFetchErrorTask(IntroLocationCallback owner)
  {
    this.owner = owner;
  }
}
