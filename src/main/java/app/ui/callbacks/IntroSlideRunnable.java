/*
 * Advances the intro screen by one of four slides each time it runs. It picks the text colors,
 * animates the background from the previous weather key to the new one, applies the new weather,
 * swaps the icon when it differs, then reschedules fragment.weatherRunnable on the fragment's
 * handler. All state lives in the fragment, so weatherKeys and icons need at least four entries in
 * slide order.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.IntroHelloFragment;

import java.util.ArrayList;

public final class IntroSlideRunnable implements Runnable {
    public final IntroHelloFragment fragment;
    public final ArrayList weatherKeys;
    public final ArrayList icons;

    public IntroSlideRunnable(IntroHelloFragment fragment, ArrayList weatherKeys, ArrayList icons) {
        this.fragment = fragment;
        this.weatherKeys = weatherKeys;
        this.icons = icons;
    }

    @Override // java.lang.Runnable
    public final void run() {
        fragment.active = true;
        int oldIndex = fragment.slideIndex;
        // Maps the starting value -1 to 0 to keep the lookup in range. From -1 the first run
        // animates key 0 to key 0; from 3 it animates key 3 back to key 0.
        int previousIndex = oldIndex == -1 ? oldIndex + 1 : oldIndex;
        // cycle through four slides, the first one uses the light colors
        fragment.slideIndex = (oldIndex + 1) % 4;
        if (fragment.slideIndex != 0) {
            fragment.animateTextColor(fragment.titleLabel, fragment.getResources().getColor(R.color.colorTextCurrentWeather));
            fragment.animateTextColor(fragment.subtitleLabel, fragment.getResources().getColor(R.color.colorTextCurrentWeather));
        } else {
            fragment.animateTextColor(fragment.titleLabel, fragment.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
            fragment.animateTextColor(fragment.subtitleLabel, fragment.getResources().getColor(R.color.colorTextCurrentSecondaryLight));
        }
        fragment.animateBackground(fragment.backgroundGradient, (String) weatherKeys.get(previousIndex), (String) weatherKeys.get(fragment.slideIndex), 500L);
        fragment.applyWeather((String) weatherKeys.get(fragment.slideIndex));
        fragment.currentWeather = (String) weatherKeys.get(fragment.slideIndex);
        if (fragment.currentImageRes != (Integer) icons.get(fragment.slideIndex)) {
            fragment.switcher.setImageResource((Integer) icons.get(fragment.slideIndex));
        }
        fragment.currentImageRes = (Integer) icons.get(fragment.slideIndex);
        // the logo stays longer the first time it is shown
        if (fragment.needsRefresh && fragment.currentImageRes == R.drawable.ic_intro_logo) {
            fragment.needsRefresh = false;
            // The logo slide waits 1500 ms once, while needsRefresh is still set; every later
            // slide waits 2000 ms.
            fragment.handler.postDelayed(fragment.weatherRunnable, 1500L);
        } else {
            fragment.handler.postDelayed(fragment.weatherRunnable, 2000L);
        }
    }
}
