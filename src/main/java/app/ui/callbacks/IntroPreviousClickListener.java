/*
 * Holds the intro activity and reads its pager at click time, so the pager is never cached here.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;

// Moves the intro pager back one page.
public final class IntroPreviousClickListener
  implements View.OnClickListener
{
  public final IntroActivity activity;

  @Override
  public final void onClick(View view)
  {
    ViewPager viewPager = activity.viewPager;
    // On page 0 this asks for page -1, which ViewPager clamps to 0.
    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
  }

  public IntroPreviousClickListener(IntroActivity activity)
  {
    this.activity = activity;
  }
}
