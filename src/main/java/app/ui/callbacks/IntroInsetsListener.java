package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.util.Objects;

// Adds the bottom system window inset to the bottom margins of the location fragment's
// agreement layout and of the next and previous buttons, then sets the view's
// system UI visibility flags.
public final class IntroInsetsListener
  implements View.OnApplyWindowInsetsListener
{
  public final IntroActivity activity;

  public final int bottomInset;

  public IntroInsetsListener(IntroActivity activity, int bottomInset)
  {
    this.activity = activity;
    this.bottomInset = bottomInset;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
  {
    int bottomInset = this.bottomInset;
    Objects.requireNonNull(activity);
    // Later insets are added on top of the margins already set, so each call increases the
    // agreement layout's bottom margin.
    // That margin is first put back to its base below, so the increase does not pile up.
    int insetBottom = insets.getSystemWindowInsetBottom();
    if (activity.pagerAdapter != null)
    {
      // Page index 1 is assumed to be the LocationSearchFragment; another type there causes a
      // ClassCastException.
      LocationSearchFragment fragment = (LocationSearchFragment) activity.pagerAdapter.getItem(1);
      Objects.requireNonNull(fragment);
      if (insetBottom != -1)
      {
        LinearLayout agreementLayout = fragment.agreementLayout;
        if (agreementLayout != null)
        {
          ViewGroup.MarginLayoutParams agreementParams = (ConstraintLayout.LayoutParams) agreementLayout.getLayoutParams();
          agreementParams.bottomMargin = fragment.agreementMargin;
          int leftMargin = agreementParams.leftMargin;
          int topMargin = agreementParams.topMargin;
          int rightMargin = agreementParams.rightMargin;
          int bottomMargin = ((ConstraintLayout.LayoutParams) fragment.agreementLayout.getLayoutParams()).bottomMargin;
          agreementParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin + insetBottom);
          fragment.agreementLayout.setLayoutParams(agreementParams);
        }
      }
    }
    ViewGroup.MarginLayoutParams nextParams = (ConstraintLayout.LayoutParams) activity.next.getLayoutParams();
    int leftMargin = nextParams.leftMargin;
    int topMargin = nextParams.topMargin;
    int rightMargin = nextParams.rightMargin;
    // The next and previous buttons are set from the stored base inset, so repeated calls do not
    // pile up.
    int buttonBottomMargin = bottomInset + insetBottom;
    nextParams.setMargins(leftMargin, topMargin, rightMargin, buttonBottomMargin);
    activity.next.setLayoutParams(nextParams);
    ViewGroup.MarginLayoutParams previousParams = (ConstraintLayout.LayoutParams) activity.previous.getLayoutParams();
    previousParams.setMargins(previousParams.leftMargin, previousParams.topMargin, previousParams.rightMargin, buttonBottomMargin);
    activity.previous.setLayoutParams(previousParams);
    // The content draws behind the navigation bar.
    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    return insets;
  }
}
