/*
 * Shows the purchase dialog and two thank-you dialogs. The static thankYouShown flag is set after
 * either thank-you dialog is shown and blocks both from showing again while it stays true; nothing
 * in this class clears it, and the purchase dialog ignores it.
 */
package app.support;

import android.content.Context;

import com.mirazo.weatheraverager.R;

import app.billing.BillingManager;
import androidx.appcompat.app.AlertDialog;

public class ThankYouDialogs {

    public static boolean thankYouShown = false;

    /**
     * The layout supplies the body; the only button hands buying to BuyProClickListener with the
     * billing manager and context.
     */
    public static void showBuyDialog(Context context, final BillingManager billingManager) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(R.layout.dialog_pro);
        // Add action button
        builder.setPositiveButton(R.string.label_buy, new BuyProClickListener(billingManager, context));

        AlertDialog proDialog = builder.create();
        proDialog.show();
    }

    public static void showThankYouDialog(Context context) {
        if (!thankYouShown) {

            AlertDialog.Builder thankYouDialogBuilder = new AlertDialog.Builder(context);

            thankYouDialogBuilder.setMessage(R.string.desc_thank_you);

            thankYouDialogBuilder.setPositiveButton(R.string.ok, ResetFlagClickListener.instance);

            thankYouDialogBuilder.setOnDismissListener(ResetFlagDialogDismissListener.instance);

            // show() builds the dialog and displays it.
            thankYouDialogBuilder.show();

            // Set after show() so the guard skips later calls from either thank-you method.
            thankYouShown = true;
        }
    }

    public static void showDonationThanksDialog(Context context) {
        // The message is assembled before the guard, so it is built even when the dialog is then
        // skipped.
        String message = context.getString(R.string.desc_thank_you_donation_msg)
                + "\n\n" + context.getString(R.string.desc_thank_you_donation_thanks)
                + "\n\n" + "- Jordan (JRD)";
        if (!thankYouShown) {

            AlertDialog.Builder thankYouDialogBuilder = new AlertDialog.Builder(context);

            thankYouDialogBuilder.setTitle(R.string.desc_thank_you_donation_title);
            // The body text is a built string, not a
            // resource id.
            thankYouDialogBuilder.setMessage(message);

            thankYouDialogBuilder.setPositiveButton(R.string.label_dismiss, ResetFlagDialogClickListener.instance);

            thankYouDialogBuilder.setOnDismissListener(ResetFlagDismissListener.instance);

            thankYouDialogBuilder.show();

            thankYouShown = true;
        }
    }

}
