// Stand-in for WeatherView (com.github.MatteoBattilana:WeatherView, not served here): only the members the app calls.
// It keeps the precipitation type, angle, rate and speed and draws falling streaks (rain) or dots (snow) plainly.
package com.github.matteobattilana.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class WeatherView extends View {
    private PrecipType type = PrecipType.CLEAR;
    private int angle;
    private float emissionRate = 100f;
    private int speed = 250;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long seed = new Random().nextLong();

    public WeatherView(Context context) { super(context); }
    public WeatherView(Context context, AttributeSet attrs) { super(context, attrs); }
    public WeatherView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setWeatherData(WeatherData data) {
        type = data.getPrecipType();
        invalidate();
    }

    public PrecipType getPrecipType() { return type; }
    public void setAngle(int angle) { this.angle = angle; }
    public int getAngle() { return angle; }
    public void setEmissionRate(float rate) { emissionRate = rate; }
    public float getEmissionRate() { return emissionRate; }
    /**
     * Speed is kept but never read when drawing.
     */
    public void setSpeed(int speed) { this.speed = speed; }
    public int getSpeed() { return speed; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == PrecipType.CLEAR || getWidth() == 0 || getHeight() == 0) return;
        // Drops sit at places fixed by the seed and nothing redraws them, so the scene stays
        // still, unlike WeatherView, which animates falling particles.
        Random random = new Random(seed);
        float dx = (float) Math.tan(Math.toRadians(angle));
        paint.setColor(type == PrecipType.RAIN ? Color.argb(150, 200, 220, 255) : Color.argb(220, 255, 255, 255));
        paint.setStrokeWidth(type == PrecipType.RAIN ? 3f : 8f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        int count = (int) Math.min(300, emissionRate);
        for (int i = 0; i < count; i++) {
            float x0 = random.nextFloat() * getWidth();
            float y = (random.nextFloat() * getHeight());
            float x = x0 - y * dx;
            if (type == PrecipType.RAIN) canvas.drawLine(x, y, x - 20 * dx, y - 20, paint);
            else canvas.drawPoint(x, y, paint);
        }
    }
}
