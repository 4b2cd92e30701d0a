/*
 * Animation update listener that blends two color pairs by the animator's progress and writes them
 * as the two colors of a gradient drawable.
 */
package app.ui.callbacks;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class GradientColorAnimator
implements ValueAnimator.AnimatorUpdateListener {
    public final ArgbEvaluator evaluator;
    public final int startColor;
    public final int endColor;
    public final int startColor2;
    public final int endColor2;
    public final GradientDrawable drawable;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // This is the fraction after the interpolator: at 0 the gradient shows startColor and
        // startColor2, and at 1 it shows endColor and endColor2.
        float progress = valueAnimator.getAnimatedFraction();
        // A new two-element array is passed on every frame; the first entry is the gradient's
        // first color and the second its last.
        drawable.setColors(new int[]{
                (Integer) evaluator.evaluate(progress, startColor, endColor),
                (Integer)evaluator.evaluate(progress, startColor2, endColor2)
        });
    }

    public GradientColorAnimator(ArgbEvaluator evaluator, int startColor, int endColor, int startColor2, int endColor2, GradientDrawable gradientDrawable) {
        this.evaluator = evaluator;
        this.startColor = startColor;
        this.endColor = endColor;
        this.startColor2 = startColor2;
        this.endColor2 = endColor2;
        this.drawable = gradientDrawable;
    }
}
