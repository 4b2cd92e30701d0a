// Stand-in for AnimatedStarsView (com.sofakingforever.libraries:stars, not served here): only the members the app calls.
// It draws a plain field of stars, brighter while started (onStart) than when stopped (onStop).
package com.sofakingforever.stars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class AnimatedStarsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean started;
    private long seed = random.nextLong();

    public AnimatedStarsView(Context context) { super(context); }
    public AnimatedStarsView(Context context, AttributeSet attrs) { super(context, attrs); }
    public AnimatedStarsView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void onStart() {
        started = true;
        invalidate();
    }

    public void onStop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Random place = new Random(seed);
        for (int i = 0; i < 60; i++) {
            float x = place.nextFloat() * getWidth(), y = place.nextFloat() * getHeight();
            paint.setColor(Color.argb(started ? 120 + random.nextInt(135) : 200, 255, 255, 255));
            canvas.drawCircle(x, y, 1.5f + place.nextFloat() * 2f, paint);
        }
    }
}
