/*
 * Shows the donation SKU details as a single-choice dialog in the settings fragment. The SKUs are
 * sorted by PriceComparator and labelled, and the first one is preselected. The positive button
 * hands the shared selection holder and the owner's BillingManager to PurchaseDialogListener. A
 * failed query shows a short toast instead.
 */
package app.billing;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.callbacks.PriceComparator;
import app.ui.callbacks.PurchaseDialogListener;
import app.ui.callbacks.SettingsCallback;
import app.ui.callbacks.SkuSelectListener;

public final class SettingsSkuDetailsCallback implements SkuDetailsResponseListener {
    public final BillingManager.DonationListener owner;

    public SettingsSkuDetailsCallback(BillingManager.DonationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List list) {
        // Any DonationListener that is not a SettingsCallback makes this cast throw
        // ClassCastException.
        SettingsCallback settingsCallback = (SettingsCallback) owner;
        SettingsFragment fragment = settingsCallback.fragment;
        BillingManager billingManager = settingsCallback.billingManager;
        if (result.getResponseCode() == 0) {
            ArrayList<String> labels = new ArrayList<>();
            // Sorts the received list in place before labelling, so label i and list.get(i) are
            // the same SKU for SkuSelectListener.
            Collections.sort(list, PriceComparator.INSTANCE);
            for (SkuDetails details : (List<SkuDetails>) list) {
                // The label is the price plus the title up to its first ')', minus a fixed prefix.
                // Price 1.00 with title 'Small (Tip)' gives '1.00Small (Tip)'. A title without ')'
                // gives indexOf -1 and substring(0, 0), so the label is the price alone.
                labels.add(details.getPrice() + details.getTitle()
                        .substring(0, details.getTitle().indexOf(")") + 1).replaceAll("Clyma Donation", ""));
            }
            if (list.isEmpty()) {
                // Nothing to donate: the picker shows its title and no choices.
                new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.label_donation_amt).setCancelable(true).create().show();
                return;
            }
            // holds the SKU chosen in the dialog, the first one until the user picks another
            SkuDetails[] selectedSku = {(SkuDetails) list.get(0)};
            // The list is not empty here, so get(0) has a SKU.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            // Item 0 is checked at the start, matching the holder's first value.
            builder.setSingleChoiceItems(labels.toArray(new CharSequence[0]), 0, new SkuSelectListener(selectedSku, list));
            builder.setTitle(R.string.label_donation_amt);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.donate, new PurchaseDialogListener(fragment, selectedSku, billingManager));
            builder.create().show();
        } else {
            String message = result.getDebugMessage();
            // No toast is shown when the fragment is detached from its activity.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(),
                        "Error " + result.getResponseCode() + ": " + message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
