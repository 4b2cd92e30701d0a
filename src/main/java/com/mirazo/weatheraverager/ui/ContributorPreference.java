/*
 * Keeps the row view from the most recent bind in rowView, so code holding the preference can
 * reach its views; rowView is null until the row is first bound.
 */
package com.mirazo.weatheraverager.ui;

import android.content.Context;
import android.view.View;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

public class ContributorPreference extends Preference {

    public View rowView;

    public ContributorPreference(Context context) {
        super(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        rowView = holder.itemView;
    }
}
