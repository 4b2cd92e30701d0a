/*
 * Keeps the rain widget preview in step with the text color radio group. The chosen option sets
 * the activity's stored text color and tints the icon and value text in the shared RemoteViews.
 * The preview is then redrawn unless the theme listener started the change.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;

public final class RainColorListener implements RadioGroup.OnCheckedChangeListener {
    public final ClymaWidgetRainConfigureActivity activity;
    public final RemoteViews remoteViews;
    public final View view;
    public final FrameLayout container;

    public RainColorListener(ClymaWidgetRainConfigureActivity activity, RemoteViews remoteViews, View view, FrameLayout container) {
        this.activity = activity;
        this.remoteViews = remoteViews;
        this.view = view;
        this.container = container;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The dark choice uses the light text color resource, and the light choice uses the dark
        // one. The activity stores the resource id, while the RemoteViews get the resolved color
        // value.
        if (checkedId == R.id.radioButton_color_dark) {
            activity.textColor = R.color.colorTextCurrentPrimaryLight;
            remoteViews.setInt(R.id.image_icon, "setColorFilter", activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
            remoteViews.setInt(R.id.text_val, "setTextColor", activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
        } else if (checkedId == R.id.radioButton_color_light) {
            activity.textColor = R.color.colorTextCurrentPrimaryDark;
            remoteViews.setInt(R.id.image_icon, "setColorFilter", activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
            remoteViews.setInt(R.id.text_val, "setTextColor", activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
        }
        // A TRUE tag marks a toggle made by the theme listener; it refreshes the preview itself
        if (group.getTag() != null && (Boolean) group.getTag()) {
            // Clearing the tag here skips only the one toggle made under it, so the next user tap
            // redraws again.
            group.setTag(Boolean.FALSE);
        } else {
            activity.applyPreview(remoteViews, (ViewGroup) view, container);
        }
    }
}
