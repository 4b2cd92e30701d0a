/*
 * Applies a theme choice to the rain widget preview. The checked theme id picks a background
 * resource from WidgetResources, which goes into the RemoteViews root and the activity's stored
 * background. A light or dark theme also flips the text color radio to the contrasting option and
 * tints the icon and value text, and then the preview is redrawn once.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;

import app.support.WidgetResources;

public final class RainThemeListener implements RadioGroup.OnCheckedChangeListener {
    public final ClymaWidgetRainConfigureActivity activity;
    public final RemoteViews remoteViews;
    public final RadioGroup radioGroup;
    public final View view;
    public final FrameLayout container;

    public RainThemeListener(ClymaWidgetRainConfigureActivity activity, RemoteViews remoteViews, RadioGroup radioGroup, View view, FrameLayout container) {
        this.activity = activity;
        this.remoteViews = remoteViews;
        this.radioGroup = radioGroup;
        this.view = view;
        this.container = container;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The same looked-up resource id is used for the preview and for the background that the
        // save listener later writes into the widget styles.
        remoteViews.setInt(R.id.widget_root, "setBackgroundResource", WidgetResources.themeBackgrounds.get(checkedId));
        activity.background = WidgetResources.themeBackgrounds.get(checkedId);
        // The TRUE tag keeps the color listener from refreshing the preview for this toggle
        if (checkedId == R.id.radioButton_theme_light) {
            radioGroup.setTag(Boolean.TRUE);
            ((RadioButton) view.findViewById(R.id.radioButton_color_dark)).toggle();
            // RadioButton.toggle does nothing on a button that is already checked, so the color
            // listener may not run and clear the tag. Resetting it here keeps the user's next
            // color change from being skipped.
            radioGroup.setTag(Boolean.FALSE);
            // The tints are set here as well because the color listener may not have run.
            remoteViews.setInt(R.id.image_icon, "setColorFilter", activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
            remoteViews.setInt(R.id.text_val, "setTextColor", activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
        } else if (checkedId == R.id.radioButton_theme_dark) {
            radioGroup.setTag(Boolean.TRUE);
            ((RadioButton) view.findViewById(R.id.radioButton_color_light)).toggle();
            radioGroup.setTag(Boolean.FALSE);
            remoteViews.setInt(R.id.image_icon, "setColorFilter", activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
            remoteViews.setInt(R.id.text_val, "setTextColor", activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
        }
        activity.applyPreview(remoteViews, (ViewGroup) view, container);
    }
}
