/*
 * Shows a list of weather alerts in a RecyclerView, one layout_alert_item per alert.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder then uses to look up
 * severity labels and to open the source link. Binding writes title, description, severity, a time
 * range with regions and the source button into the holder, resetting texts first so a recycled
 * holder shows nothing stale. The expanded flag, fixed at construction, decides whether
 * descriptions show in full.
 */
package com.mirazo.weatheraverager.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.support.WeatherResources;
import app.weather.model.WeatherAlert;

public class AlertAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in onBindViewHolder; null counts as an empty list in getItemCount.
     */
    public List<WeatherAlert> alerts;
    /**
     * Set in onCreateViewHolder, so it is null until the first holder is made.
     */
    public Context context;
    public boolean expanded;

    public static class AlertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_alert_desc)
        public ExpandableTextView alertDesc;
        @BindView(R.id.text_alert_regions)
        public ExpandableTextView alertRegions;
        @BindView(R.id.root_alert)
        public ConstraintLayout alertRoot;
        @BindView(R.id.text_alert_severity)
        public TextView alertSeverity;
        @BindView(R.id.button_alert_source)
        public Button alertSrcButton;
        @BindView(R.id.text_alert_title)
        public TextView alertTitle;

        public AlertViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AlertAdapter(List<WeatherAlert> list, boolean expanded) {
        this.alerts = list;
        this.expanded = expanded;
    }

    @Override
    public int getItemCount() {
        return alerts == null ? 0 : alerts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes AlertViewHolder instances.
        AlertViewHolder alertViewHolder = (AlertViewHolder) holder;
        WeatherAlert weatherAlert = this.alerts.get(position);
        alertViewHolder.alertTitle.setText(null);
        alertViewHolder.alertDesc.setInterpolator(new AccelerateDecelerateInterpolator());
        alertViewHolder.alertDesc.setText(null);
        alertViewHolder.alertTitle.setText(weatherAlert.getTitle());
        alertViewHolder.alertDesc.setText(weatherAlert.getDescription());
        // The severity shows as its label on its colour; an unknown one shows as sent.
        Integer label = WeatherResources.alertLabels.get(weatherAlert.getSeverity());
        alertViewHolder.alertSeverity.setText(label != null ? context.getString(label) : weatherAlert.getSeverity());
        Integer background = WeatherResources.alertBackgrounds.get(weatherAlert.getSeverity());
        if (background != null) alertViewHolder.alertSeverity.setBackgroundResource(background);
        // The alert's times are in seconds; the regions follow them when the server names any.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // Each value is multiplied by 1000 into milliseconds: a time of 60 becomes a Date 60,000
        // ms after the epoch, formatted in the device's short date and time style.
        String times = format.format(new Date(weatherAlert.getTime() * 1000)) + " – " + format.format(new Date(weatherAlert.getExpires() * 1000));
        List<String> regions = weatherAlert.getRegions();
        // A null or empty region list leaves only the time range; otherwise the regions follow on
        // a new line, joined with commas, as in "A, B".
        alertViewHolder.alertRegions.setText(regions == null || regions.isEmpty() ? times : times + "\n" + TextUtils.join(", ", regions));
        // When not expanded, the description keeps whatever line limit it already has.
        if (expanded) alertViewHolder.alertDesc.setMaxLines(Integer.MAX_VALUE);
        String uri = weatherAlert.getUri();
        // The button is hidden for a null or empty uri, so its click handler, which parses uri and
        // starts a view intent, only runs with a link.
        alertViewHolder.alertSrcButton.setVisibility(TextUtils.isEmpty(uri) ? View.GONE : View.VISIBLE);
        alertViewHolder.alertSrcButton.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // RecyclerView creates a holder before binding one, so context is set before
        // onBindViewHolder reads it.
        this.context = viewGroup.getContext();
        return new AlertViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_alert_item, viewGroup, false));
    }
}
