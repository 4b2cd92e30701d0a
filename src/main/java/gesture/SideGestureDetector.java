/*
 * GestureDetector that also carries a public, mutable side field, which DoubleTapListener reads to
 * pick the paging direction; this class never assigns it.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SideGestureDetector extends GestureDetector {

    public Side side;

    public SideGestureDetector(Context context,
                               OnGestureListener listener
    ) {
        super(context, listener);
    }

    /**
     * Returning true from onDown claims the gesture, so the detector keeps receiving the later
     * events that make up taps and double taps.
     */
    public static class DownGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Marker type with no methods; DoubleTapListener casts it to HomeCallback to reach the
     * fragment.
     */
    public interface SideSelectionListener {
    }

    public enum Side {
        LEFT,
        RIGHT
    }
}
