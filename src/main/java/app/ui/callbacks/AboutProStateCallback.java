/*
 * Billing update listener that reads the presenter's proUpgraded flag again on every update, so
 * the label follows the latest state.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.AboutActivity;

import app.billing.BillingManager;

// Shows the pro label on the about screen while the user has pro.
public final class AboutProStateCallback implements BillingManager.UpdateListener {
    public final AboutActivity activity;

    public AboutProStateCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdated() {
        // GONE rather than INVISIBLE frees the label's space while pro is off.
        activity.proLabel.setVisibility(activity.ptPresenter.proUpgraded ? View.VISIBLE : View.GONE);
    }
}
