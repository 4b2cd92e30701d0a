/*
 * Runnable that shows the localized check-internet message through the static
 * ErrorMessages.errorMessageListener, which must be set before run.
 */
package app.support;

import android.content.Context;

import com.mirazo.weatheraverager.R;

public final class ShowInternetErrorRunnable implements Runnable {
    public final Context context;
    public ShowInternetErrorRunnable(Context ctxt) {
        context = ctxt;
    }

    @Override
    public final void run() {
        ErrorMessages.errorMessageListener.show(context.getString(R.string.error_check_internet));
    }
}
