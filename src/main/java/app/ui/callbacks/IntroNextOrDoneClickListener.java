package app.ui.callbacks;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;

// On the location page (index 1) hands over to the location fragment;
// on any other page moves the pager forward one page and notifies the weather fragment.
public final class IntroNextOrDoneClickListener
  implements View.OnClickListener
{
  public final IntroActivity activity;

  @Override
  public final void onClick(View view)
  {
    // Index 1 is the location page, where moving forward needs location access first.
    if (activity.viewPager.getCurrentItem() == 1)
    {
      activity.locationFragment.requestLocationAccess();
    }
    else
    {
      ViewPager viewPager = activity.viewPager;
      viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
      // Notified after the page changes, even when the new page is not the weather page.
      activity.helloFragment.onShown();
    }
  }

  public IntroNextOrDoneClickListener(IntroActivity activity)
  {
    this.activity = activity;
  }
}
