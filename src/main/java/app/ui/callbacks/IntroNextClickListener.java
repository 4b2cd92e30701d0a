package app.ui.callbacks;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.util.Objects;

import app.weather.model.Coordinates;
import app.weather.model.SelectedPlace;

// Click listener of the intro's next button. When permissionsHandled is not set, scrolls the
// location page and starts a spring animation on the agreement layout; otherwise shows the
// loading frame and fetches the selected location, reporting to an IntroLocationCallback.
public final class IntroNextClickListener
  implements View.OnClickListener
{
  public final IntroActivity activity;

  @Override
  public final void onClick(View view)
  {
    // Until permissions are handled, a tap only draws attention to the agreement.
    if (!activity.permissionsHandled)
    {
      LocationSearchFragment fragment = activity.locationFragment;
      fragment.scrollView.post(new LocationScrollToBottomRunnable(fragment));
      // Springs the layout's property to 0 from a start value of 100.
      SpringAnimation animation = new SpringAnimation(fragment.agreementLayout, DynamicAnimation.TRANSLATION_X, 0.0F);
      animation.setStartValue(100.0F);
      // Starts the spring with a velocity of 1000 pixels per second.
      animation.setStartVelocity(1000.0F);
      SpringForce spring = animation.getSpring();
      Objects.requireNonNull(spring);
      // Damping of 0.2 gives a clear bounce.
      spring.setDampingRatio(0.2F);
      if (fragment.agreementLayout != null)
      {
        // SpringAnimation.start() checks the final position and the thread, and starts an
        // animation that is already running only once.
        animation.start();
      }
    }
    else
    {
      activity.loadingFrame.setVisibility(View.VISIBLE);
      LocationSearchFragment fragment = activity.locationFragment;
      // Throws if locationResult is null, meaning no location was chosen before this tap.
      SelectedPlace locationResult = fragment.locationResult;
      Coordinates coordinates = locationResult.coordinates;
      String name = locationResult.name;
      String country = locationResult.country;
      IntroLocationCallback callback = new IntroLocationCallback(activity);
      // Index 0 is set before fetching so the result is stored as the first location.
      fragment.repository.selectedItemId = 0;
      fragment.repository.loadWeather(coordinates, 0, name, country, callback);
    }
  }

  public IntroNextClickListener(IntroActivity activity)
  {
    this.activity = activity;
  }
}
