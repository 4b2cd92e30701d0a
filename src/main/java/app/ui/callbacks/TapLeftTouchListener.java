/*
 * Routes touches from its view into the home fragment's gesture detector as left-side input. The
 * right-side listener uses the same detector, so the side is set on every event, just before the
 * event is passed on. That way the detector always sees the side of the current touch.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import gesture.SideGestureDetector;

import java.util.Objects;

/**
 * Sends home screen touches to the side gesture detector, always as the left side.
 */
public final class TapLeftTouchListener implements View.OnTouchListener {
    private final HomeFragment fragment;

    public TapLeftTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // A null fragment fails here at once with NullPointerException, before any view or
        // detector is touched.
        Objects.requireNonNull(fragment);
        // performClick keeps click handling and accessibility events working for a view that
        // handles touches itself.
        if (e.getAction() == MotionEvent.ACTION_UP)
        v.performClick();
        SideGestureDetector gestureDetector = fragment.gestureDetector;
        gestureDetector.side =
                SideGestureDetector.Side.LEFT;
        // The detector's result decides whether the touch is consumed.
        return gestureDetector.onTouchEvent(e);
    }
}
