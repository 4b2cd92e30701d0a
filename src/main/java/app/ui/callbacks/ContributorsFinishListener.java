/*
 * Keeps a reference to the contributors activity and closes it on any click of the view it is set
 * on; the view itself is ignored.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;

// Finishes the activity when clicked.
public final class ContributorsFinishListener
  implements View.OnClickListener
{
  public final ContributorsActivity activity;

  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }

  public ContributorsFinishListener(ContributorsActivity activity)
  {
    this.activity = activity;
  }
}
