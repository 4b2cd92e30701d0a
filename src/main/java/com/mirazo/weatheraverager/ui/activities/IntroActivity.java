/*
 * Runs the first-launch intro, whose first two pager pages are a greeting and a location search,
 * with previous and next buttons. A page-change listener resets and pauses the greeting when the
 * user drags away from it and resumes it on return. The same listener starts or reverses a 150 ms
 * animator on page switches and swaps the next button between an arrow and a check, depending on
 * the page and whether a location is saved. Permission results go through EasyPermissions back to
 * this activity.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.List;

import app.ui.pager.IntroPagerAdapter;
import app.ui.callbacks.IntroInsetsListener;
import app.ui.callbacks.IntroNextClickListener;
import app.ui.callbacks.IntroNextOrDoneClickListener;
import app.ui.callbacks.IntroLocationListener;
import app.ui.callbacks.IntroPreviousAnimatorListener;
import app.ui.callbacks.IntroPreviousClickListener;
import app.ui.callbacks.IntroSearchListener;
import com.mirazo.weatheraverager.ui.fragments.IntroHelloFragment;

import pub.devrel.easypermissions.EasyPermissions;

public class IntroActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    public static final int UNSET_VALUE = 0;

    @BindView(R.id.view_pager_intro)
    public ViewPager viewPager;
    @BindView(R.id.button_previous)
    public ImageView previous;
    @BindView(R.id.button_next)
    public ImageView next;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.frame_intro_loading)
    public FrameLayout loadingFrame;
    @BindView(R.id.city_background)
    public FrameLayout cityBg;

    public boolean permissionsHandled = false;
    public boolean useGps = false;
    /**
     * Offset from the previous onPageScrolled call; comparing the new offset against it tells the
     * drag direction.
     */
    public float pageOffset = 0;

    public IntroHelloFragment helloFragment;
    public LocationSearchFragment locationFragment;

    public IntroPagerAdapter pagerAdapter;

    public ValueAnimator fadeAnimator;

    public class IntroPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {

        }
    }

    /**
     * true gives the check icon with IntroNextClickListener, false the arrow icon with
     * IntroNextOrDoneClickListener; each call replaces the previous click listener, so only one is
     * active.
     */
    public final void updateNextButton(boolean done) {
        if(done) {
            next.setImageResource(R.drawable.ic_check);
            next.setOnClickListener(new IntroNextClickListener(this));
        }else{
            next.setImageResource(R.drawable.ic_next_24dp);
            next.setOnClickListener(new IntroNextOrDoneClickListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this, getWindow().getDecorView());

        // Alpha 70 of 255 gives a roughly 27% black status bar over the full-screen layout.
        getWindow().setStatusBarColor(Color.argb(70, 0, 0, 0));

        // The layout's own bottom margin is read once, before any insets arrive, and passed to the
        // insets listener as its base.
        final int marginBottom = ((ConstraintLayout.LayoutParams) next.getLayoutParams()).bottomMargin;
        IntroInsetsListener insetsListener = new IntroInsetsListener(this, marginBottom);
        next.setOnApplyWindowInsetsListener(insetsListener);
        // These flags lay the content out behind the navigation bar, which is why the next button
        // gets an insets listener.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        fadeAnimator.setInterpolator(new FastOutSlowInInterpolator());
        fadeAnimator.setDuration(150);

        // Assumes position 0 holds an IntroHelloFragment and position 1 a LocationSearchFragment;
        // any other type throws ClassCastException here.
        helloFragment = (IntroHelloFragment) pagerAdapter.getItem(0);
        locationFragment = (LocationSearchFragment) pagerAdapter.getItem(1);
        // Selection and search listeners are attached here in onCreate, before the location page
        // can be selected.
        locationFragment.selectionListener = new IntroLocationListener(this);
        locationFragment.searchListener = new IntroSearchListener(this);

        fadeAnimator.addUpdateListener(new IntroPreviousAnimatorListener(this));

        viewPager.setPageTransformer(true, new IntroPageTransformer());
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // With position 0 and a rising offset, say 0.1 after 0.05, the user is dragging
                // toward page 1; the greeting is reset and paused unless it is already stopped.
                if(position == 0 && pageOffset < offset) {
                    /* scrolling to page 1 from page 0*/
                    if(!helloFragment.stopped) {
                        helloFragment.resetIntro();
                        helloFragment.onPause();
                    }
                }

                // An offset of exactly 0 at position 0 means page 0 has settled back into view.
                if(position == 0 && offset == 0) {
                    /* scrolled back to page 0*/
                    if(helloFragment.stopped)
                        helloFragment.onResume();
                }

                pageOffset = offset;
            }

            @Override
            public void onPageSelected(int position) {
                // On page 1 the check button appears only if a location was already saved, and the
                // animator runs forward. Below API 23, where permissions are granted at install,
                // location access is requested as soon as the page is selected.
                if(position == 1) {
                    if(locationFragment.locationSaved)
                        updateNextButton(true);
                    fadeAnimator.start();
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        locationFragment.requestLocationAccess();
                    }
                }else if(position == 0) {
                    // Back on page 0 the arrow returns and the animator runs in reverse.
                    updateNextButton(false);
                    fadeAnimator.reverse();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        updateNextButton(false);

        previous.setOnClickListener(new IntroPreviousClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied below,
        // both of which are empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
