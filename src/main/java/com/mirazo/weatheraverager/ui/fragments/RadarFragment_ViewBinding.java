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

import j.b.a;

/**
 * View Binding for {@link RadarFragment} using ButterKnife
 */
public class RadarFragment_ViewBinding implements Unbinder {
    /**
     * Assigns each bound view to its fragment field by view ID; the name string identifies the
     * field when a lookup fails.
     */
    public RadarFragment_ViewBinding(RadarFragment radarFragment, View view) {
        radarFragment.toolbar = a.b(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        radarFragment.proLabel = a.b(view, R.id.label_pro, "field 'proLabel'", TextView.class);
        // The title view is looked up but not stored on the fragment.
        TextView titleLabel = a.b(view, R.id.label_title, "field 'titleLabel'", TextView.class);
        radarFragment.timestampLabel = a.b(view, R.id.text_radar_time, "field 'timestampLabel'",
                                           TextView.class);
        radarFragment.imageButtonPlayPause = a.b(view, R.id.imageButton_radar_play_pause, "field " +
                "'imageButtonPlayPause'", ImageView.class);
        radarFragment.rootPlayPause = a.b(view, R.id.radar_play_pause_root, "field 'rootPlayPause'",
                                          LinearLayout.class);
        radarFragment.appBarLayout = a.b(view, R.id.appBar, "field 'appBarLayout'",
                                         AppBarLayout.class);
        radarFragment.slider = a.b(view, R.id.slider_radar, "field 'slider'", Slider.class);
        radarFragment.root = a.b(view, R.id.root, "field 'root'", ConstraintLayout.class);
    }

    /**
     * Does nothing: the fragment fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {

    }
}
