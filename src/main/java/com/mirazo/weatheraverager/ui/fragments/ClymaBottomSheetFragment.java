/*
 * Builds the bottom-sheet menu with ads, share and rate rows. It inflates the layout, has
 * ButterKnife fill the view fields, then reads two flags from the hosting MainActivity to decide
 * whether the ads row stays clickable. The share and rate rows get their listeners in every case.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.ui.callbacks.MenuClickListener;
import app.ui.bottomsheet.clyma.callbacks.ShareClickListener;
import app.ui.callbacks.RateAppListener;

public class ClymaBottomSheetFragment extends BottomSheetDialogFragment {
    @BindView(R.id.sheet_item_ads_root)
    public ConstraintLayout adsRoot;
    @BindView(R.id.sheet_item_share_root)
    public ConstraintLayout shareRoot;
    @BindView(R.id.sheet_item_rate_root)
    public ConstraintLayout rateRoot;
    @BindView(R.id.sheet_item_ads_text)
    public TextView adsText;
    @BindView(R.id.sheet_item_ads_image)
    public ImageView adsImage;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_fragment_clyma, container, false);
        // Must run before any field is used; until then adsRoot, adsText and adsImage are null.
        ButterKnife.bind(this, view);
        boolean fullscreenShowing = false;
        boolean isPro = false;
        // Makes the ads row clickable by default; the block below may remove this listener.
        adsRoot.setOnClickListener(new MenuClickListener(this));
        // When no activity is attached, the whole block is skipped, so the row keeps its listener
        // and colors.
        if (getActivity() != null) {
            fullscreenShowing = ((MainActivity) requireActivity()).fullscreenShowing;
            isPro = ((MainActivity) requireActivity()).proManager.proUpgraded;
            // Example: a non-pro user with fullscreenShowing true skips this block and keeps a
            // working row, while a pro user is greyed out whatever the ad state.
            if (isPro || !fullscreenShowing) {//grey out button if no ads or pro user
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getActivity().getTheme();
                // Passing true follows references, so typedValue.data ends up as the color int
                // used for both the text and the image tint.
                theme.resolveAttribute(R.attr.textColorTertiary, typedValue, true);
                adsText.setTextColor(typedValue.data);
                adsImage.setColorFilter(typedValue.data);
                adsRoot.setOnClickListener(null);
            }
            if (isPro) {
                adsText.setText(R.string.label_thank_you);
            }
        }
        shareRoot.setOnClickListener(new ShareClickListener(this));
        rateRoot.setOnClickListener(new RateAppListener(this));
        return view;
    }
}
