/*
 * Lifts the radar slider above the bottom navigation. It adds the height passed in the fragment
 * arguments to the slider's existing bottom margin; for example, margin 16 plus height 56 gives
 * 72. A missing key adds 0.
 */
package app.ui.callbacks;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

public final class RadarSliderMarginUpdater implements Runnable {
    public final RadarFragment fragment;

    public RadarSliderMarginUpdater(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        var lp = (ConstraintLayout.LayoutParams) this.fragment.slider.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
                this.fragment.getArguments().getInt("bottomNavContainerHeight", 0) + lp.bottomMargin);
    }

}
