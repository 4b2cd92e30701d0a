// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    protected List<Entry> mEntries;
    protected String mLabel;
    protected int mColor = Color.BLACK;
    protected int mCircleColor = Color.BLACK;
    protected float mCircleRadius = 8f;
    protected boolean mDrawCircles = true, mDrawCircleHole = true, mDrawFilled;
    protected float mLineWidth = 2.5f;
    protected float mCubicIntensity = 0.2f;
    protected Drawable mFillDrawable;
    protected Mode mMode = Mode.LINEAR;
    /**
     * With no formatter, the chart stub fills down to the left axis minimum.
     */
    protected IFillFormatter mFillFormatter;
    protected ValueFormatter mValueFormatter;
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected Typeface mValueTypeface;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public List<Entry> getEntries() { return mEntries; }
    public int getEntryCount() { return mEntries.size(); }
    public String getLabel() { return mLabel; }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setCircleColor(int color) { mCircleColor = color; }
    public int getCircleColor() { return mCircleColor; }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public float getCircleRadius() { return mCircleRadius; }
    public void setDrawCircles(boolean b) { mDrawCircles = b; }
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircleHole(boolean b) { mDrawCircleHole = b; }
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    /**
     * Stored unclamped and never used, whereas MPAndroidChart clamps it to 0.05–1 for cubic
     * curves.
     */
    public void setCubicIntensity(float intensity) { mCubicIntensity = intensity; }
    public void setFillDrawable(Drawable d) { mFillDrawable = d; }
    public Drawable getFillDrawable() { return mFillDrawable; }
    public void setDrawFilled(boolean b) { mDrawFilled = b; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    /**
     * Mode is stored, but the chart stub always draws straight lines.
     */
    public void setMode(Mode mode) { mMode = mode; }
    public Mode getMode() { return mMode; }
    public void setFillFormatter(IFillFormatter f) { mFillFormatter = f; }
    public IFillFormatter getFillFormatter() { return mFillFormatter; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
    public ValueFormatter getValueFormatter() { return mValueFormatter; }
    @Override public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
    @Override public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    @Override public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    public Typeface getValueTypeface() { return mValueTypeface; }
}
