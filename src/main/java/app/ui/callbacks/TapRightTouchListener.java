/*
 * Feeds touches from its view into the home fragment's gesture detector as right-side input. It
 * shares one detector with the left listener, and the two differ only in the side they set.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import gesture.SideGestureDetector;

import java.util.Objects;

/**
 * Touch listener that forwards events to the fragment's gesture detector, with the side set to
 * RIGHT.
 */
public final class TapRightTouchListener implements View.OnTouchListener {
    public final HomeFragment fragment;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Objects.requireNonNull(fragment);
        // Calling performClick keeps accessibility click handling working for the view.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        view.performClick();
        // The side must be set before onTouchEvent, because the shared detector keeps whichever
        // side was set last.
        fragment.gestureDetector.side = SideGestureDetector.Side.RIGHT;
        // Returning the detector's result lets touches it does not handle reach other handlers.
        return fragment.gestureDetector.onTouchEvent(motionEvent);
    }

    public TapRightTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
