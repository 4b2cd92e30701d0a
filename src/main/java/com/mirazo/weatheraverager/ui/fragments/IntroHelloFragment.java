/*
 * Intro page that cycles through weather scenes. onViewCreated builds the image switcher, the
 * background gradient and an IntroSlideRunnable from paired lists of images and weather keys, and
 * onResume posts that runnable on the handler. applyWeather turns a weather key into view effects:
 * rain with lightning, a rotating sun, drifting clouds, or nothing. resetIntro and onPause stop
 * the cycle and return to a clear sky, with resetIntro also switching back to the logo. The
 * stopped and active flags decide whether resuming or leaving the page restarts or tears down the
 * cycle, and animateBackground and animateTextColor fade colors between scenes.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.animation.ArgbEvaluator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.support.WidgetResources;
import app.ui.callbacks.GradientColorAnimator;
import app.ui.callbacks.ImageViewFactory;
import app.ui.callbacks.IntroSlideRunnable;
import app.ui.callbacks.TextColorAnimator;
import com.github.matteobattilana.weather.PrecipType;
import com.github.matteobattilana.weather.WeatherView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.mirazo.weatheraverager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A simple {@link Fragment} subclass.
 */
public class IntroHelloFragment extends Fragment {

    /**
     * Particle view that shows rain; it is set to CLEAR whenever no precipitation is wanted.
     */
    public WeatherView weatherView;
    /**
     * Stays null until onViewCreated, which is why onResume checks it before posting.
     */
    public Runnable weatherRunnable;
    public ImageView sunImage;
    public ImageView cloudBackgroundImage;
    public ImageView cloudForegroundImage;
    public FrameLayout sunFrame;
    public FrameLayout cloudBackFrame;
    public FrameLayout cloudFrontFrame;
    public ImageView lightningImage;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Every post and
     * removeCallbacks goes through this one instance, so pending steps can be cancelled.
     */
    public Handler handler = new Handler();
    /**
     * onResume posts the cycle only while this is false; onPause clears it.
     */
    public boolean active;
    /**
     * Reset to -1 by onResume each time the cycle restarts.
     */
    public int slideIndex = -1;
    /**
     * Drawable currently in the switcher. resetIntro compares it with the logo to skip a repeated
     * switch and color fade.
     */
    public int currentImageRes;
    /**
     * Key of the last applied scene. An empty string means no scene, which applyWeather's default
     * branch handles by clearing all effects.
     */
    public String currentWeather = "";
    /**
     * Set by resetIntro and cleared by onResume, so onShown resets only once between resumes.
     */
    public boolean stopped;
    public ImageSwitcher switcher;
    public TextView titleLabel;
    public TextView subtitleLabel;
    public GradientDrawable backgroundGradient;
    public static final int defaultValue = 0;
    public boolean needsRefresh = true;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public IntroHelloFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_intro_hello, container, false);
        view.setTag(Integer.valueOf(0));
        return view;
    }

    @Override
    public void onPause() {
        // Cancels the pending cycle step so no slide fires while paused, then clears rain and
        // lightning. Clouds and sun are left as they are.
        super.onPause();
        handler.removeCallbacks(weatherRunnable);
        active = false;
        setClearSky();
        hideLightning();
    }

    @Override
    public void onResume() {
        // Cleared on every resume, so a later onShown will reset the page again.
        stopped = false;
        super.onResume();
        // titleLabel is assigned in onViewCreated, which runs before onResume.
        this.titleLabel.setVisibility(View.VISIBLE);

        // The cycle is restarted only when it is not already marked active, with the index reset
        // so it starts over.
        if (weatherRunnable != null && !active) {
            slideIndex = -1;
            handler.post(weatherRunnable);
        }
        // Re-applies the last scene so effects removed by onPause come back. For example,
        // thunderstorm restores the rain and builds a new random lightning sequence.
        applyWeather(currentWeather);
    }

    /**
     * Called when the intro has moved on from this page: stops the cycle as a swipe away does.
     */
    public void onShown() {
        // Repeated calls do nothing until onResume clears stopped. After resetting, it runs the
        // same teardown as onPause.
        if (!stopped) {
            resetIntro();
            onPause();
        }
    }

    public void resetIntro() {
        stopped = true;
        needsRefresh = true;
        handler.removeCallbacks(weatherRunnable);
        hideCloudFrames();
        setClearSky();
        hideSun();
        hideLightning();
        // Fades only when not already showing the logo: the background goes from the current
        // scene's gradient to transparent over 250 ms, and both labels go to the light text colors
        // over 500 ms.
        if (currentImageRes != R.drawable.ic_intro_logo) {
            animateBackground(backgroundGradient, currentWeather, "", 250);
            animateTextColor(titleLabel,getResources().getColor(R.color.colorTextCurrentPrimaryLight));
            animateTextColor(subtitleLabel,getResources().getColor(R.color.colorTextCurrentSecondaryLight));
        }
        // Switching only when the image differs avoids replaying the switcher's in and out
        // animations for the same picture.
        if (currentImageRes != R.drawable.ic_intro_logo)
            this.switcher.setImageResource(R.drawable.ic_intro_logo);
        currentImageRes = R.drawable.ic_intro_logo;
    }

    @Override
    public void onViewCreated( final View view,  final Bundle savedInstanceState) {
        ConstraintLayout parent = view.findViewById(R.id.intro_hello_root);
        this.switcher = view.findViewById( R.id.intro_hello_switcher );
        final Context context = this.getContext();
        this.titleLabel = view.findViewById(R.id.label_intro_fragment_title);
        this.subtitleLabel = view.findViewById(R.id.label_intro_hello_sub);
        this.sunImage = view.findViewById(R.id.image_intro_bg_sun);
        this.cloudForegroundImage = view.findViewById(R.id.image_intro_fg_cloud);
        this.cloudBackgroundImage = view.findViewById(R.id.image_intro_bg_cloud);
        this.weatherView = view.findViewById( R.id.intro_weather_view );
        this.lightningImage = view.findViewById( R.id.intro_lightning );
        this.sunFrame = view.findViewById(R.id.frame_sun);
        this.cloudBackFrame = view.findViewById(R.id.frame_bg_cloud);
        this.cloudFrontFrame = view.findViewById(R.id.frame_fg_cloud);
        this.switcher.setFactory( new ImageViewFactory( context ) );
        // items and weather are parallel lists, so index i pairs a switcher image with the weather
        // key applied alongside it. Index 1 is the thunder image with "thunderstorm"; index 0 is
        // the logo with "", which clears all effects.
        final List<Integer> items = new ArrayList<>(  );
        final List<String> weather = new ArrayList<>(  );
        items.add( R.drawable.ic_intro_logo );
        items.add( R.drawable.ic_intro_thunder );
        items.add( R.drawable.ic_intro_sun );
        items.add( R.drawable.ic_intro_cloudy );
        weather.add("" );
        weather.add( "thunderstorm" );
        weather.add( "clear-day" );
        weather.add( "cloudy" );
        final Animation in = AnimationUtils.loadAnimation( context, R.anim.image_enter );
        final Animation out = AnimationUtils.loadAnimation( context, R.anim.image_exit );
        // Overshoot makes each image move past its end position and settle back.
        in.setInterpolator( new OvershootInterpolator() );
        out.setInterpolator( new OvershootInterpolator() );

        this.switcher.setInAnimation( in );
        this.switcher.setOutAnimation( out );

        // Both gradient stops start from the same color, so the background shows as a flat fill
        // until its colors are changed.
        int bgLight = this.getResources().getColor(R.color.colorBackgroundLight);
        int bg = this.getResources().getColor(R.color.colorBackgroundLight);

            this.backgroundGradient =new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR,
                    new int[] {bgLight, bg});

        this.backgroundGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // This same drawable instance is later passed to animateBackground by resetIntro.
        parent.setBackground(backgroundGradient);
        // The runnable keeps this fragment and both lists; onResume posts it.
        this.weatherRunnable = new IntroSlideRunnable(this, (ArrayList) weather, (ArrayList) items);
    }

    public final void applyWeather(final String weather) {
        // A switch on a String throws NullPointerException for null, so "" must be passed to mean
        // no weather.
        switch (weather) {
            case "thunderstorm":
                animateClouds();
                this.weatherView.setAngle(10);
                this.weatherView.setWeatherData(PrecipType.RAIN);
                this.weatherView.setEmissionRate(150.0f);
                this.weatherView.setSpeed(1100);
                lightningImage.setVisibility(View.VISIBLE);

                final Drawable lightningOn = requireContext().getDrawable(R.drawable.fx_lightning_on);
                final Drawable lightningOff = requireContext().getDrawable(R.drawable.fx_lightning_off);
                final AnimationDrawable frameAnimation = new AnimationDrawable();
                final List<Integer> on = new ArrayList<>();
                final List<Integer> off = new ArrayList<>();
                // Builds pools of durations in milliseconds: 50 off durations (two per pass) and
                // 25 on durations. Long gaps run from 2000 up to a bound drawn from [5000, 7000),
                // and short gaps from 50 up to a bound drawn from [100, 200). Flashes run from 16
                // up to a bound drawn from [25, 40); for example, an inner bound of 31 gives a
                // flash of 16–30 ms.
                for (int i = 0; i < 25; i++) {
                    //On-Off intervals
                    off.add(ThreadLocalRandom.current().nextInt(
                            2000,
                            ThreadLocalRandom.current().nextInt(5000, 7000)));
                    //On intervals
                    on.add(ThreadLocalRandom.current().nextInt(
                            16,
                            ThreadLocalRandom.current().nextInt(25, 40)));
                    //Off-On intervals
                    off.add(ThreadLocalRandom.current().nextInt(
                            50,
                            ThreadLocalRandom.current().nextInt(100, 200)));
                }
                // Fixed opening: 500–999 ms dark, then two flashes of 16–26 ms each, separated by
                // 50–199 ms of dark.
                frameAnimation.addFrame(lightningOff, ThreadLocalRandom.current().nextInt(500,1000));
                frameAnimation.addFrame(lightningOn, ThreadLocalRandom.current().nextInt(16,27));
                frameAnimation.addFrame(lightningOff, ThreadLocalRandom.current().nextInt(50,200));
                frameAnimation.addFrame(lightningOn, ThreadLocalRandom.current().nextInt(16,27));
                // Appends 25 off/on pairs drawn at random from the pools, giving 54 frames in all,
                // which then loop because the animation is not one-shot.
                for (int i = 0; i < 25; i++) {
                    int offInterval = ThreadLocalRandom.current().nextInt(0, off.size()-1);
                    frameAnimation.addFrame(lightningOff, off.get(offInterval));
                    int onInterval = ThreadLocalRandom.current().nextInt(0, on.size()-1);
                    frameAnimation.addFrame(lightningOn, on.get(onInterval));
                }
                frameAnimation.setOneShot(false);

                // The drawable is attached to the view before start(), so it has a view to redraw
                // each frame.
                lightningImage.setImageDrawable(frameAnimation);

                frameAnimation.start();
                // Clouds stay visible from animateClouds; only the sun is hidden.
                hideSun();

                break;
            case "clear-day":
                //Enable view visibility
                this.sunFrame.setVisibility(View.VISIBLE);
                // An animation that is already attached is left running, so reapplying clear-day
                // does not snap the sun back to its start angle.
                if (this.sunImage.getAnimation() == null) {
                    //Rotation anim
                    final RotateAnimation rotation = new RotateAnimation(
                            360, 0,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
                    rotation.setDuration(120000);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.setRepeatCount(Animation.INFINITE);
                    //Pulsing
                    final RotateAnimation pulse = new RotateAnimation(
                            0, 10,
                            Animation.RELATIVE_TO_PARENT,
                            1f,
                            Animation.RELATIVE_TO_PARENT,
                            1f);
                    pulse.setDuration(20000);
                    pulse.setInterpolator(new LinearInterpolator());
                    pulse.setRepeatCount(Animation.INFINITE);
                    pulse.setRepeatMode(Animation.REVERSE);

                    // false lets each child keep its own interpolator; both children run at the
                    // same time.
                    final AnimationSet set = new AnimationSet(false);
                    set.addAnimation(rotation);
                    set.addAnimation(pulse);

                    this.sunImage.startAnimation(set);
                }
                // A clear day removes clouds, rain and lightning.
                hideCloudFrames();
                setClearSky();
                hideLightning();

                break;
            case "cloudy":
                animateClouds();
                setClearSky();
                hideLightning();
                hideSun();
                break;
            //Clear all weather
            default:
                // Any other key, including "", clears every effect.
                hideCloudFrames();
                setClearSky();
                hideSun();
                hideLightning();
        }
    }

    public final void hideSun() {
        // INVISIBLE keeps the frame's space. The sun image's animation stays attached, so a later
        // clear-day only shows the frame again.
        this.sunFrame.setVisibility(View.INVISIBLE);
    }

    public final void setClearSky() {
        this.weatherView.setWeatherData(PrecipType.CLEAR);
    }

    public final void hideCloudFrames() {
        // The null checks let this run before the frames have been looked up.
        if (this.cloudBackFrame != null)
            this.cloudBackFrame.setVisibility(View.GONE);
        if (this.cloudFrontFrame != null)
            this.cloudFrontFrame.setVisibility(View.GONE);
    }

    public final void animateClouds() {
        this.cloudBackFrame.setVisibility(View.VISIBLE);
        this.cloudFrontFrame.setVisibility(View.VISIBLE);
        // If either cloud image lacks an animation, both are given new ones.
        if (cloudBackgroundImage.getAnimation() == null || cloudForegroundImage.getAnimation() == null) {
            this.cloudBackgroundImage.setVisibility(View.VISIBLE);
            this.cloudForegroundImage.setVisibility(View.VISIBLE);
            // Offsets are in pixels. The back cloud moves from +150 to -100 (250 px) over 40 s,
            // about 6 px/s. The front cloud moves from -300 to +200 (500 px) over 20 s, 25 px/s,
            // so it drifts four times faster, which gives depth.
            final TranslateAnimation bgAnim = new TranslateAnimation(150, -100, 0, 0);
            final TranslateAnimation fgAnim = new TranslateAnimation(-300, 200, 0, 0);
            bgAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            bgAnim.setDuration(40000);
            bgAnim.setFillAfter(true);
            bgAnim.setFillEnabled(true);
            // INFINITE with REVERSE makes the clouds sway back and forth.
            bgAnim.setRepeatCount(TranslateAnimation.INFINITE);
            bgAnim.setRepeatMode(Animation.REVERSE);

            fgAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            fgAnim.setDuration(20000);
            fgAnim.setFillAfter(true);
            bgAnim.setFillEnabled(true);
            fgAnim.setRepeatCount(TranslateAnimation.INFINITE);
            fgAnim.setRepeatMode(Animation.REVERSE);

            this.cloudBackgroundImage.startAnimation(bgAnim);
            this.cloudForegroundImage.startAnimation(fgAnim);
        }
    }

    public final void animateBackground( final GradientDrawable background,
                                    final String oldWeather,
                                    final String newWeather,
                                    final long duration) {
        final String backupWeather = oldWeather;
        final String currentWeather = newWeather;
        // "" maps to a transparent pair; any other key must be present in
        // WidgetResources.gradientColors, since a null pair throws at currentGradient.first below.
        final Pair<Integer, Integer> currentGradient = oldWeather.isEmpty() ? new Pair<>(android.R.color.transparent, android.R.color.transparent) :
                WidgetResources.gradientColors.get(backupWeather);
        final Pair<Integer, Integer> newGradient = newWeather.isEmpty() ? new Pair<>(android.R.color.transparent, android.R.color.transparent) :
                WidgetResources.gradientColors.get(currentWeather);

        // Resolves the resource ids to ARGB ints so the evaluator can blend each color channel.
        int colorFrom0 = getResources().getColor(currentGradient.first);
        int colorFrom1 = getResources().getColor(currentGradient.second);
        int colorTo0 = getResources().getColor(newGradient.first);
        int colorTo1 = getResources().getColor(newGradient.second);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        // ofFloat is ValueAnimator's static factory. It animates a fraction from 0 to 1, which
        // GradientColorAnimator turns into the two stop colors.
        ValueAnimator gradientAnim = TimeAnimator.ofFloat(0,1);
        gradientAnim.setInterpolator( new FastOutSlowInInterpolator() );
        gradientAnim.setDuration(duration);
        gradientAnim.addUpdateListener(new GradientColorAnimator(evaluator, colorFrom0, colorTo0, colorFrom1, colorTo1, background));
        gradientAnim.start();
    }

    public final void animateTextColor(final TextView textView, final int color) {
        // Starts from the color shown right now, so a fade that interrupts another one continues
        // from what is on screen.
        final int currentColor = textView.getCurrentTextColor();
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator gradientAnim= TimeAnimator.ofFloat(0,1);
        gradientAnim.setInterpolator( new FastOutSlowInInterpolator() );
        gradientAnim.setDuration(500);
        gradientAnim.addUpdateListener(new TextColorAnimator(evaluator, currentColor, color,textView ));
        gradientAnim.start();
    }

    public final void hideLightning() {
        this.lightningImage.setVisibility(View.GONE);
        // Dropping the drawable releases the looping lightning animation; applyWeather builds a
        // fresh one the next time.
        this.lightningImage.setImageDrawable( null );
    }
}
