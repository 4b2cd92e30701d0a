/*
 * Assigns each of the eighteen view fields of WeatherViewHolder from the row's root view, in the
 * order they are declared. ButterKnife.bind finds this class by the holder's name with the
 * _ViewBinding suffix and calls its constructor. Each lookup throws if the id is absent, or if the
 * view found is not of the requested class, and the quoted text names the field in that message.
 */
package com.mirazo.weatheraverager.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.mirazo.weatheraverager.R;

public class WeatherViewHolder_ViewBinding implements Unbinder {
    /**
     * Writes straight into the holder's public fields, so making a field private in
     * WeatherViewHolder would break this constructor.
     */
    public WeatherViewHolder_ViewBinding(WeatherViewHolder holder, View source) {
        holder.dayText = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'dayText'", TextView.class);
        holder.conditionsText = Utils.findRequiredViewAsType(source, R.id.text_day_conditions, "field 'conditionsText'", TextView.class);
        holder.conditionsImage = Utils.findRequiredViewAsType(source, R.id.image_day_conditions, "field 'conditionsImage'", ImageView.class);
        holder.dropdownArrowImage = Utils.findRequiredViewAsType(source, R.id.image_dropdown_arrow, "field 'dropdownArrowImage'", ImageView.class);
        holder.minMaxText = Utils.findRequiredViewAsType(source, R.id.text_day_min_max, "field 'minMaxText'", TextView.class);
        holder.monthDateText = Utils.findRequiredViewAsType(source, R.id.text_mon_dd, "field 'monthDateText'", TextView.class);
        // The quoted descriptions copy the field names as spelled, including Humiditiy, so error
        // messages match the holder.
        holder.todayHumiditiyText = Utils.findRequiredViewAsType(source, R.id.text_today_humidity, "field 'todayHumiditiyText'", TextView.class);
        holder.todayHumiditiyUnitText = Utils.findRequiredViewAsType(source, R.id.label_today_hum_unit, "field 'todayHumiditiyUnitText'", TextView.class);
        holder.todayMaxText = Utils.findRequiredViewAsType(source, R.id.text_today_max, "field 'todayMaxText'", TextView.class);
        holder.todayMinText = Utils.findRequiredViewAsType(source, R.id.text_today_min, "field 'todayMinText'", TextView.class);
        holder.todayPrecipText = Utils.findRequiredViewAsType(source, R.id.text_today_precip, "field 'todayPrecipText'", TextView.class);
        holder.todayPrecipUnitText = Utils.findRequiredViewAsType(source, R.id.label_today_precip_unit, "field 'todayPrecipUnitText'", TextView.class);
        holder.todaySunriseText = Utils.findRequiredViewAsType(source, R.id.text_today_sunrise, "field 'todaySunriseText'", TextView.class);
        holder.todaySunsetText = Utils.findRequiredViewAsType(source, R.id.text_today_sunset, "field 'todaySunsetText'", TextView.class);
        holder.todaySunrisePeriodText = Utils.findRequiredViewAsType(source, R.id.label_today_period_sunrise, "field 'todaySunrisePeriodText'", TextView.class);
        holder.todaySunsetPeriodText = Utils.findRequiredViewAsType(source, R.id.label_today_period_sunset, "field 'todaySunsetPeriodText'", TextView.class);
        // Typed as FlexboxLayout from the Google flexbox library; any other view class under
        // flexboxLayout2 makes the cast check throw.
        holder.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout2, "field 'flexboxLayout'", FlexboxLayout.class);
        holder.root = Utils.findRequiredViewAsType(source, R.id.forecast_item_root, "field 'root'", ConstraintLayout.class);
    }

    /**
     * Leaves all eighteen fields set, since no reference to the holder is kept.
     */
    @Override
    public void unbind() {
        // Nothing is held, so there is nothing to release
    }
}
