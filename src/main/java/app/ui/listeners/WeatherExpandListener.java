/*
 * Clicking a weather row toggles its expanded flag, notifies the optional expand listener and
 * shows or hides the row's flexbox details.
 */
package app.ui.listeners;

import android.view.View;

import com.mirazo.weatheraverager.ui.viewholders.WeatherViewHolder;

public final class WeatherExpandListener implements View.OnClickListener {

    public final WeatherViewHolder viewHolder;

    public WeatherExpandListener(WeatherViewHolder weatherViewHolder) {
        this.viewHolder = weatherViewHolder;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.expanded = !viewHolder.expanded;
        if(viewHolder.listener != null) viewHolder.listener.onExpand();
        // Visibility is flipped from the view's current state, not from expanded, and INVISIBLE
        // counts as hidden, so it becomes VISIBLE.
        if(viewHolder.flexboxLayout.getVisibility() == View.VISIBLE) viewHolder.flexboxLayout.setVisibility(View.GONE);
        else viewHolder.flexboxLayout.setVisibility(View.VISIBLE);
    }
}
