/*
 * Animation update listener that sets a text view's color to a blend of two colors at the
 * animator's current fraction.
 */
package app.ui.callbacks;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ArgbEvaluator evaluator;
    public final int startColor;
    public final int endColor;
    public final TextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The evaluator returns a boxed Integer, which is unboxed here; a fraction of 0 gives
        // startColor and a fraction of 1 gives endColor.
        textView.setTextColor(((Integer)evaluator.evaluate(valueAnimator.getAnimatedFraction(), startColor, endColor)).intValue());
    }

    public TextColorAnimator(ArgbEvaluator evaluator, int startColor, int endColor, TextView textView) {
        this.evaluator = evaluator;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textView = textView;
    }
}
