/*
 * Keeps the views of one forecast row and makes the whole row a tap target for expanding it. The
 * constructor stores the context, binds every view field through ButterKnife, then attaches a
 * WeatherExpandListener to root. That listener is given the holder itself, so it can reach the
 * bound views, the context and the expanded flag.
 */
package com.mirazo.weatheraverager.ui.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.mirazo.weatheraverager.R;

import app.ui.adapters.ForecastAdapter;
import app.ui.listeners.WeatherExpandListener;

public class WeatherViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not assigned by the constructor, so it is null until set from outside.
     */
    public ForecastAdapter.ExpandListener listener;

    public Context context;
    /**
     * Starts false as a Java default; nothing in this class changes it.
     */
    public boolean expanded;

    @BindView(R.id.text_day) public TextView dayText;
    @BindView(R.id.text_day_conditions) public TextView conditionsText;
    @BindView(R.id.image_day_conditions) public ImageView conditionsImage;
    @BindView(R.id.image_dropdown_arrow) public ImageView dropdownArrowImage;
    @BindView(R.id.text_day_min_max) public TextView minMaxText;
    @BindView(R.id.text_mon_dd) public TextView monthDateText;
    @BindView(R.id.text_today_humidity) public TextView todayHumiditiyText;
    @BindView(R.id.label_today_hum_unit) public TextView todayHumiditiyUnitText;
    @BindView(R.id.text_today_max) public TextView todayMaxText;
    @BindView(R.id.text_today_min) public TextView todayMinText;
    @BindView(R.id.text_today_precip) public TextView todayPrecipText;
    @BindView(R.id.label_today_precip_unit) public TextView todayPrecipUnitText;
    @BindView(R.id.text_today_sunrise) public TextView todaySunriseText;
    @BindView(R.id.text_today_sunset) public TextView todaySunsetText;
    @BindView(R.id.label_today_period_sunrise) public TextView todaySunrisePeriodText;
    @BindView(R.id.label_today_period_sunset) public TextView todaySunsetPeriodText;
    @BindView(R.id.flexboxLayout2) public FlexboxLayout flexboxLayout;
    @BindView(R.id.forecast_item_root) public ConstraintLayout root;

    public WeatherViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Must come before the listener line: root is null until binding, and calling
        // setOnClickListener on it would throw.
        ButterKnife.bind(this, itemView);

        root.setOnClickListener(new WeatherExpandListener(this));
    }
}
