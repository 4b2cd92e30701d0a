/*
 * Handles the theme radio group of the temperature widget configuration. It looks up the
 * background for the checked button in WidgetResources.themeBackgrounds, applies it to the preview
 * root and stores it on the activity. It then switches the text color option to match the theme,
 * recolors the preview, and redraws the preview once.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import app.support.WidgetResources;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;

/** Applies the chosen theme to the temperature widget preview. */
public final class TempThemeListener
        implements RadioGroup.OnCheckedChangeListener {

    public final ClymaWidgetTempConfigureActivity activity;
    public final RemoteViews           views;
    public final RadioGroup            group;
    public final View                  root;
    public final FrameLayout           frame;

    public TempThemeListener(
            ClymaWidgetTempConfigureActivity activity,
            RemoteViews views,
            RadioGroup group,
            View root,
            FrameLayout frame) {
        this.activity = activity;
        this.views = views;
        this.group = group;
        this.root = root;
        this.frame = frame;
    }

    @Override
    public void onCheckedChanged(RadioGroup g, int id) {
        Boolean tagTrue = Boolean.TRUE;
        Boolean tagFalse = Boolean.FALSE;

        // The lookup is keyed by the checked radio button's id. The same value goes to both the
        // preview and activity.backgroundRes.
        views.setInt(R.id.widget_root, "setBackgroundResource",
                WidgetResources.themeBackgrounds.get(id));
        activity.backgroundRes = WidgetResources.themeBackgrounds.get(id);

        if (id == R.id.radioButton_theme_light) {
            // The tag is set to TRUE just before the toggle and back to FALSE just after, so a
            // listener on the tagged group can tell this change apart from a tap. A light theme
            // selects the dark color button, which stands for the light text color.
            group.setTag(tagTrue);
            ((RadioButton) root.findViewById(R.id.radioButton_color_dark)).toggle();
            group.setTag(tagFalse);
            // The colors are also set directly because toggle does nothing on a button that is
            // already checked, and then no color callback fires.
            views.setInt(R.id.image_icon, "setColorFilter",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
            views.setInt(R.id.text_val, "setTextColor",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
        } else if (id == R.id.radioButton_theme_dark) {
            group.setTag(tagTrue);
            ((RadioButton) root.findViewById(R.id.radioButton_color_light)).toggle();
            group.setTag(tagFalse);
            views.setInt(R.id.image_icon, "setColorFilter",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
            views.setInt(R.id.text_val, "setTextColor",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
        }

        // There is one redraw after all view changes, so the preview shows the background and the
        // colors together.
        activity.showPreviewInFrame(views, (ViewGroup) root, frame);
    }
}
