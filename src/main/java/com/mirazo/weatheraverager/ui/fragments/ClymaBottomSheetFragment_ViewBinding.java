/*
 * Fills the five view fields of ClymaBottomSheetFragment, looking each one up by id inside the
 * inflated layout and checking its class; ButterKnife.bind runs this constructor. A missing id or
 * a view of another class makes the lookup throw IllegalStateException, with the field name in the
 * message.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class ClymaBottomSheetFragment_ViewBinding implements Unbinder {
  public ClymaBottomSheetFragment_ViewBinding(ClymaBottomSheetFragment target, View source) {
    target.adsRoot = Utils.findRequiredViewAsType(source, R.id.sheet_item_ads_root, "field 'adsRoot'", ConstraintLayout.class);
    target.adsText = Utils.findRequiredViewAsType(source, R.id.sheet_item_ads_text, "field 'adsText'", TextView.class);
    target.adsImage = Utils.findRequiredViewAsType(source, R.id.sheet_item_ads_image, "field 'adsImage'", ImageView.class);
    target.rateRoot = Utils.findRequiredViewAsType(source, R.id.sheet_item_rate_root, "field 'rateRoot'", ConstraintLayout.class);
    target.shareRoot = Utils.findRequiredViewAsType(source, R.id.sheet_item_share_root, "field 'shareRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
  }
}
