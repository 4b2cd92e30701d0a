/*
 * Handles the centered switch on the detailed temperature widget's configure screen. It records
 * the choice on the activity and rebuilds the preview views from the centered or the regular
 * layout with the given weather data. It then reapplies the chosen colors and shows the new
 * preview inside the frame.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

public final class TempDetailedCenterToggleListener implements CompoundButton.OnCheckedChangeListener {
        public final ClymaWidgetTempDetailedConfigureActivity activity;
        public final Weather weatherData;
        
        public final View root;
        
        
        public final FrameLayout container;
        
        public TempDetailedCenterToggleListener(
                ClymaWidgetTempDetailedConfigureActivity act,
                Weather data,
                View rootView,
                FrameLayout frame) {
            activity = act; weatherData = data; root = rootView; container = frame;
        }
        
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            ClymaWidgetTempDetailedConfigureActivity act = activity;
            Weather data = weatherData;
            View view = root;
            FrameLayout frame = container;
            // TempDetailedSaveClickListener reads act.centered when it builds the stored
            // QueryOptions.
            act.centered = checked;
            // Each toggle replaces previewViews with a freshly built set, which is why colors are
            // applied again right after.
            if (checked) act.previewViews = act.buildPreviewViews(data, R.layout.clyma_widget_temp_detailed_center);
            else act.previewViews = act.buildPreviewViews(data, R.layout.clyma_widget_temp_detailed);
            act.applyColors(act.previewViews, data);
            act.showPreviewInFrame(act.previewViews, (ViewGroup) view, frame);
        }
    }
