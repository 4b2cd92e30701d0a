/*
 * Glide target that takes a contributor's loaded picture and sets it as the icon of one
 * preference. The fragment is stored but not used here.
 */
package app.ui.callbacks;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirazo.weatheraverager.ui.ContributorPreference;
import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;

/**
 * Puts a contributor's loaded picture in place of the default icon of the row.
 */
public final class ContributorImageTarget extends CustomTarget<Drawable> {
    public final ContributorsActivity.ContributorsPreferenceFragment fragment;
    public final ContributorPreference preference;

    public ContributorImageTarget(ContributorsActivity.ContributorsPreferenceFragment fragment, ContributorPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // This runs only when the load succeeds, so a failed load leaves the default icon in
        // place.
        preference.setIcon(resource);
    }

    /**
     * Nothing is undone when the load is cleared, so the icon keeps the last picture that was set.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
