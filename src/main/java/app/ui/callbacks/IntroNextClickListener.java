package app.ui.callbacks;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.util.Objects;

import app.ui.callbacks2.LocationScrollToBottomRunnable;
import app.weather.model.Coordinates;
import app.weather.model.Place2;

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
    IntroActivity activity = this.activity;
    // Until permissions are handled, a tap only draws attention to the agreement.
    if (!activity.permissionsHandled)
    {
      LocationSearchFragment fragment = activity.locationFragment;
      fragment.scrollView.post(new LocationScrollToBottomRunnable(fragment));
      // Springs the layout's property to 0 from a start value of 100.
      h.m.a.d animation = new h.m.a.d(fragment.agreementLayout, h.m.a.b.l, 0.0F);
      animation.b = 100.0F;
      animation.c = true;
      // Sets the minimum visible change the spring tracks.
      animation.a_4 = 1000.0F;
      h.m.a.e spring = animation.s;
      Objects.requireNonNull(spring);
      // Damping of 0.2 gives a clear bounce.
      spring.b = 0.2F;
      spring.c = false;
      if (fragment.agreementLayout != null)
      {
        // Start of the spring animation, with its position and thread checks
        h.m.a.e springForce = animation.s;
        if (springForce == null)
        {
          throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
        }
        // The checks below fail fast if the final position is outside the allowed range.
        double finalPosition = (float) springForce.i;
        if (finalPosition > Float.MAX_VALUE)
        {
          throw new UnsupportedOperationException("Final position of the spring cannot be greater than the max value.");
        }
        if (finalPosition < animation.g)
        {
          throw new UnsupportedOperationException("Final position of the spring cannot be less than the min value.");
        }
        // The thresholds derive from the visible change: 1000 × 0.75 = 750, and 750 × 62.5 =
        // 46875.
        springForce.e = (springForce.d = Math.abs((double) (animation.i * 0.75F))) * 62.5;
        if (Looper.myLooper() != Looper.getMainLooper())
        {
          throw new AndroidRuntimeException("Animations may only be started on the main thread");
        }
        boolean running = animation.f;
        // Both conditions are the same test; an animation that is already running is not started
        // again.
        if (!running && !running)
        {
          animation.f = true;
          if (!animation.c)
            animation.b = animation.e.a(animation.d);
          float startValue = animation.b;
          if (startValue > Float.MAX_VALUE || startValue < animation.g)
          {
            throw new IllegalArgumentException("Starting value need to be in between min value and max value");
          }
          h.m.a.a handler = h.m.a.a.a();
          // The frame callback is posted only when the first animation is added.
          if (handler.b.size() == 0)
          {
            if (handler.d == null)
              handler.d = new h.m.a.a.d(handler.c);
            h.m.a.a.d provider = (h.m.a.a.d) handler.d;
            provider.b.postFrameCallback(provider.c);
          }
          // Prevents adding the same animation twice.
          if (!handler.b.contains(animation))
          {
            handler.b.add(animation);
          }
        }
      }
    }
    else
    {
      activity.loadingFrame.setVisibility(View.VISIBLE);
      LocationSearchFragment fragment = activity.locationFragment;
      // Throws if locationResult is null, meaning no location was chosen before this tap.
      Place2 locationResult = fragment.locationResult;
      Coordinates coordinates = locationResult.coordinates;
      String name = locationResult.name;
      String country = locationResult.country;
      IntroLocationCallback callback = new IntroLocationCallback(activity);
      // Index 0 is set before fetching so the result is stored as the first location.
      fragment.repository.setLocationIndex(0);
      fragment.repository.fetch(coordinates, 0, name, country, callback);
    }
  }

  public IntroNextClickListener(IntroActivity activity)
  {
    this.activity = activity;
  }
}
