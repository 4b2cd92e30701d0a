/*
 * Turns a double tap into location paging on the home screen. The side stored on the detector
 * picks the direction: left goes to the previous location and right to the next. The matching
 * selector view is shown pressed and reset after the platform's short animation time. Single taps
 * and the events within a double tap are left unhandled.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.ui.callbacks.HomeCallback;
import app.ui.callbacks.SelectLeftViewResetRunnable;
import app.ui.callbacks.ResetPressedRunnable;

public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

    public final SideGestureDetector detector;
    public final SideGestureDetector.SideSelectionListener listener;

    public DoubleTapListener(SideGestureDetector detector, SideGestureDetector.SideSelectionListener listener) {
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        SideGestureDetector.Side side = detector.side;
        // The listener is cast to HomeCallback to reach its fragment; any other
        // SideSelectionListener would throw a ClassCastException here.
        HomeFragment fragment = ((HomeCallback) listener).fragment;
        if (side == SideGestureDetector.Side.LEFT) {
            fragment.goToPreviousLocation(true);
            fragment.selectLeftView.setPressed(true);
            fragment.selectLeftView.postOnAnimationDelayed(new SelectLeftViewResetRunnable(fragment),
                    fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
        } else if (side == SideGestureDetector.Side.RIGHT) {
            fragment.goToNextLocation(true);
            fragment.selectRightView.setPressed(true);
            fragment.selectRightView.postOnAnimationDelayed(new ResetPressedRunnable(fragment),
                    fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
        // True is returned even when side is null, so the double tap is consumed without paging.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
