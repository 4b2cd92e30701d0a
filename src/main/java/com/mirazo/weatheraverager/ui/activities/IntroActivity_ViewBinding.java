/*
 * Copies the intro screen's views into IntroActivity's fields by id, all in the constructor, so
 * the passed view must already hold the inflated layout. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an error naming the field when the id is absent
 * or the view has another type. unbind is empty, so the activity keeps every bound reference after
 * unbinding.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class IntroActivity_ViewBinding implements Unbinder {
    public IntroActivity_ViewBinding(IntroActivity introActivity, View view) {
        introActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.intro_viewpager, "field 'viewPager'", ViewPager.class);
        introActivity.cityBg = Utils.findRequiredViewAsType(view, R.id.frame_intro_bg_city, "field 'cityBg'", FrameLayout.class);
        introActivity.title = Utils.findRequiredViewAsType(view, R.id.label_intro_activity_title, "field 'title'", TextView.class);
        introActivity.next = Utils.findRequiredViewAsType(view, R.id.button_next, "field 'next'", ImageView.class);
        introActivity.previous = Utils.findRequiredViewAsType(view, R.id.button_previous, "field 'previous'", ImageView.class);
        // looked up only so a missing view still fails the binding
        ConstraintLayout root = Utils.findRequiredViewAsType(view, R.id.intro_root, "field 'root'", ConstraintLayout.class);
        introActivity.loadingFrame = Utils.findRequiredViewAsType(view, R.id.frame_loading, "field 'loadingFrame'", FrameLayout.class);
    }

    /**
     * Nothing is cleared here, so the fields stay set.
     */
    @Override
    public void unbind() {
    }
}
