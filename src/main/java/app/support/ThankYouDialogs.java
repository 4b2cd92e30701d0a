package app.support;

import android.content.Context;

import com.mirazo.weatheraverager.R;

import app.billing.BillingManager;
import h.b.c.j_2;

/**
 * Shows the buy and thank-you dialogs. One static flag keeps the thank-you dialogs from stacking.
 */
public class ThankYouDialogs {

    public static boolean thankYouShown = false;

    public static void showBuyDialog(Context context, final BillingManager billingManager) {

        j_2.a builder = new j_2.a(context);

        // Clears any view so the layout id set on the next line supplies the dialog content.
        builder.a.u = null;
        builder.a.t = R.layout.dialog_pro;
        // Add action button
        builder.f(R.string.label_buy, new BuyProClickListener(billingManager, context));

        j_2 proDialog = builder.a();
        proDialog.show();
    }

    public static void showThankYouDialog(Context context) {
        // The flag is set once shown and is expected to be cleared by the button and dismiss
        // listeners so the dialog can show again later.
        if (!thankYouShown) {

            j_2.a thankYouDialogBuilder = new j_2.a(context);

            thankYouDialogBuilder.b(R.string.desc_thank_you);

            thankYouDialogBuilder.f(R.string.ok, ResetFlagClickListener.instance);

            thankYouDialogBuilder.a.o = ResetFlagDialogDismissListener.instance;

            // j() builds the dialog and displays it.
            thankYouDialogBuilder.j();

            thankYouShown = true;
        }
    }

    public static void showDonationThanksDialog(Context context) {
        String message = context.getString(R.string.desc_thank_you_donation_msg)
                + "\n\n" + context.getString(R.string.desc_thank_you_donation_thanks)
                + "\n\n" + "- Jordan (JRD)";
        // The message is built before this check, even when the dialog is then skipped.
        if (!thankYouShown) {

            j_2.a thankYouDialogBuilder = new j_2.a(context);

            thankYouDialogBuilder.i(R.string.desc_thank_you_donation_title);
            // The body text is assigned straight to the field because it is a built string, not a
            // resource id.
            thankYouDialogBuilder.a.f = message;

            thankYouDialogBuilder.f(R.string.label_dismiss, ResetFlagDialogClickListener.instance);

            thankYouDialogBuilder.a.o = ResetFlagDismissListener.instance;

            thankYouDialogBuilder.j();

            thankYouShown = true;
        }
    }

}
