/*
 * Assigns RadarFragment's view fields by looking up each id in the given view with ButterKnife's
 * findRequiredViewAsType. That call throws, naming the quoted field, if a view is missing or has a
 * different type. It covers the same views the fragment marks with @BindView, plus a title label
 * looked up into a local variable.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.Slider;
import com.mirazo.weatheraverager.R;

import butterknife.internal.Utils;

/**
 * View Binding for {@link RadarFragment} using ButterKnife
 */
public class RadarFragment_ViewBinding implements Unbinder {
    /**
     * The view must already hold the inflated radar layout, because every lookup is required. Any
     * lookup for a view that is not there stops construction with an exception, and the fields
     * after it stay unset.
     */
    public RadarFragment_ViewBinding(RadarFragment radarFragment, View view) {
        radarFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        radarFragment.proLabel = Utils.findRequiredViewAsType(view, R.id.label_pro, "field 'proLabel'", TextView.class);
        TextView titleLabel = Utils.findRequiredViewAsType(view, R.id.label_title, "field 'titleLabel'", TextView.class);
        radarFragment.timestampLabel = Utils.findRequiredViewAsType(view, R.id.text_radar_time, "field 'timestampLabel'",
                                           TextView.class);
        radarFragment.imageButtonPlayPause = Utils.findRequiredViewAsType(view, R.id.imageButton_radar_play_pause, "field " +
                "'imageButtonPlayPause'", ImageView.class);
        radarFragment.rootPlayPause = Utils.findRequiredViewAsType(view, R.id.radar_play_pause_root, "field 'rootPlayPause'",
                                          LinearLayout.class);
        radarFragment.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBarLayout'",
                                         AppBarLayout.class);
        radarFragment.slider = Utils.findRequiredViewAsType(view, R.id.slider_radar, "field 'slider'", Slider.class);
        radarFragment.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {

    }
}
