/*
 * Lists hourly points in a RecyclerView, each as an icon above a time. A ChartPoint is drawn as an
 * arrow turned by its value and described as a wind direction; any other point shows the condition
 * icon and description looked up by its label. The time comes from HourFormat using the adapter's
 * context.
 */
package com.mirazo.weatheraverager.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;

import java.util.List;

import com.mirazo.weatheraverager.utils.HourFormat;
import forecast.chart.ChartPoint;
import forecast.chart.DataPoint;
import app.support.WeatherUnits;
import app.support.WidgetResources;

public class HourAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read by position during binding; getItemCount treats null as no items.
     */
    public List<DataPoint> hours;

    public static class HourViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_hour_cond)
        public ImageView conditions;
        @BindView(R.id.text_hour_time)
        public TextView time;

        public HourViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public HourAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return hours == null ? 0 : hours.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only HourViewHolder is ever created, so the cast holds.
        HourViewHolder hourViewHolder = (HourViewHolder) holder;
        DataPoint dataPoint = this.hours.get(position);
        if (dataPoint instanceof ChartPoint) {
            hourViewHolder.conditions.setImageResource(R.drawable.ic_arrow_right_alt);
            // The value plus 270 gives the rotation in degrees: a value of 90 turns the arrow 360,
            // back to its drawn direction, and 0 turns it 270.
            hourViewHolder.conditions.setRotation((float) (dataPoint.value + 270.0d));
            hourViewHolder.conditions.setContentDescription(WeatherUnits.windDirection(dataPoint.value));
        } else {
            // The rotation is reset because a recycled holder may still be turned from an arrow it
            // showed before.
            hourViewHolder.conditions.setRotation(0.0f);
            // With a null label the icon and description are cleared, so a recycled holder shows
            // none of its earlier point's.
            if (dataPoint.getLabel() != null) {
                // The label is the key into both conditionIcons and conditionStrings.
                hourViewHolder.conditions.setImageResource(WidgetResources.conditionIcons.get(dataPoint.getLabel()));
                hourViewHolder.conditions.setContentDescription(this.context.getString(WidgetResources.conditionStrings.get(dataPoint.getLabel())));
            } else {
                hourViewHolder.conditions.setImageDrawable(null);
                hourViewHolder.conditions.setContentDescription(null);
            }
        }
        hourViewHolder.time.setText(HourFormat.format(dataPoint.timestamp, this.context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HourViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hour, viewGroup, false));
    }
}
