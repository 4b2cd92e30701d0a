/*
 * Turns error codes from an observed value into snackbars and toasts on the home screen. It keeps
 * the last snackbar it showed so that a later code can dismiss it.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import android.view.ViewGroup;
import android.widget.Toast;


import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Observer that maps an error code to UI feedback. Code 1 shows a snackbar, 2 and 3 show long
 * toasts, and -1 dismisses the snackbar code 1 showed. Any other code does nothing.
 */
public final class ErrorSnackbarObserver implements Observer {
    public final HomeFragment fragment;
    /** The snackbar code 1 showed last, which code -1 dismisses. */
    private Snackbar shown;

    @Override
    public final void onChanged(Object object) {
        // Values are cast to Integer, so the observed source must emit integer codes.
        Integer error = (Integer)object;
        // Once the fragment is detached, every code is ignored, including -1, so a snackbar
        // already showing then stays until its long duration runs out.
        if (fragment.getActivity() != null) {
            // A snackbar is built on every call, even for codes that end in a toast or nothing. It
            // starts with empty text and is anchored above the bottom navigation container.
            Snackbar snackbar = Snackbar.make(fragment.requireActivity().findViewById(R.id.coordinatorlayout_main), "", Snackbar.LENGTH_LONG);
            snackbar.setAnchorView(R.id.bottom_nav_container);
            switch (error) {
                case 1: {
                    String errorMessage = fragment.getString(R.string.error_some_servers);
                    ((SnackbarContentLayout)((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText(errorMessage);
                    snackbar.show();
                    // Only code 1 replaces the stored snackbar, so -1 always dismisses the most
                    // recent one shown.
                    shown = snackbar;
                    break;
                }
                case 2: {
                    Toast.makeText(fragment.requireContext(), R.string.error_fetching, Toast.LENGTH_LONG).show();
                    break;
                }
                case -1: {
                    if (shown != null) shown.dismiss();
                    break;
                }
                case 3: {
                    Toast.makeText(fragment.requireContext(), R.string.error_forecast, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public ErrorSnackbarObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
