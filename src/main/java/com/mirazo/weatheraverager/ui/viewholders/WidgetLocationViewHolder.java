/*
 * Keeps the views of one location entry in the widget configuration list; the constructor binds
 * seven view fields through ButterKnife and then stores the item view itself as rootView.
 */
package com.mirazo.weatheraverager.ui.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;

public class WidgetLocationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not bound by ButterKnife; set directly in the constructor to the same view passed to super.
     */
    public View rootView;

    @BindView(R.id.widget_config_content) public FrameLayout container;
    @BindView(R.id.widget_config_item_content) public ConstraintLayout content;
    @BindView(R.id.text_widget_config_city) public TextView city;
    @BindView(R.id.text_widget_config_country) public TextView country;
    @BindView(R.id.text_widget_config_conditions) public TextView conditions;
    @BindView(R.id.text_widget_config_temp) public TextView temp;
    @BindView(R.id.image_widget_config_conditions) public ImageView imageConditions;

    public WidgetLocationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }
}
