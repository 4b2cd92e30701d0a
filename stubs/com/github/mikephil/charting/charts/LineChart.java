// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
// It keeps the data it is given and draws it plainly: fill, line, circles, point labels and x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private float mExtraLeftOffset, mExtraRightOffset;
    private String mNoDataText = "No chart data available.";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragEnabled = true, mScaleEnabled = true, mPinchZoom, mDoubleTapToZoom = true;
    private boolean mHighlightPerDrag = true, mHighlightPerTap = true;

    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * These flags are only stored; the stub handles no touch, so nothing drags, zooms or
     * highlights, unlike MPAndroidChart.
     */
    public void setDragEnabled(boolean b) { mDragEnabled = b; }
    public void setScaleEnabled(boolean b) { mScaleEnabled = b; }
    public void setPinchZoom(boolean b) { mPinchZoom = b; }
    public void setDoubleTapToZoomEnabled(boolean b) { mDoubleTapToZoom = b; }
    public void setHighlightPerDragEnabled(boolean b) { mHighlightPerDrag = b; }
    public void setHighlightPerTapEnabled(boolean b) { mHighlightPerTap = b; }
    public XAxis getXAxis() { return mXAxis; }
    @Override public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setExtraLeftOffset(float offset) { mExtraLeftOffset = offset; }
    public void setExtraRightOffset(float offset) { mExtraRightOffset = offset; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextTypeface(Typeface tf) { mPaint.setTypeface(tf); }
    public LineData getData() { return mData; }

    public void setData(LineData data) {
        mData = data;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min <= max) mAxisLeft.calculate(min, max);
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mData == null) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float left = mExtraLeftOffset * density, right = getWidth() - mExtraRightOffset * density;
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? 20 * density : 0;
        float top = 24 * density, bottom = getHeight() - labelSpace - 4 * density;
        float yMin = mAxisLeft.getAxisMinimum(), yRange = Math.max(1e-6f, mAxisLeft.getAxisMaximum() - yMin);
        for (ILineDataSet iSet : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            List<Entry> entries = set.getEntries();
            int n = entries.size();
            if (n == 0) continue;
            float[] xs = new float[n], ys = new float[n];
            for (int i = 0; i < n; i++) {
                // Points are spaced evenly by index and each entry's x is ignored, whereas
                // MPAndroidChart places points by their x values.
                xs[i] = n == 1 ? (left + right) / 2f : left + (right - left) * i / (n - 1);
                ys[i] = bottom - (entries.get(i).getY() - yMin) / yRange * (bottom - top);
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            // Segments are always straight whatever the set's mode, where MPAndroidChart draws
            // steps or curves for the other modes.
            for (int i = 1; i < n; i++) line.lineTo(xs[i], ys[i]);
            // Fill is drawn only when a fill drawable is set; MPAndroidChart falls back to the
            // fill colour when there is none.
            if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
                float fillY = set.getFillFormatter() == null ? yMin
                        : set.getFillFormatter().getFillLinePosition(set, this);
                float fillPx = bottom - (fillY - yMin) / yRange * (bottom - top);
                Path fill = new Path(line);
                fill.lineTo(xs[n - 1], fillPx);
                fill.lineTo(xs[0], fillPx);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                Drawable d = set.getFillDrawable();
                d.setBounds((int) left, (int) top, (int) right, (int) fillPx);
                d.draw(canvas);
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    // Halving makes the drawn radius half the set value, where MPAndroidChart uses
                    // the value as the radius; no hole is drawn.
                    canvas.drawCircle(xs[i], ys[i], set.getCircleRadius() * density / 2f, mPaint);
                }
                // Value labels appear only when a formatter is set, whereas MPAndroidChart draws
                // values with its default formatter.
                if (set.getValueFormatter() != null) {
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(set.getValueTextSize() * density);
                    mPaint.setTypeface(set.getValueTypeface());
                    canvas.drawText(set.getValueFormatter().getPointLabel(entries.get(i)), xs[i], ys[i] - 8 * density, mPaint);
                }
                if (labelSpace > 0 && mXAxis.getValueFormatter() != null) {
                    mPaint.setColor(mXAxis.getTextColor());
                    mPaint.setTextSize(11 * density);
                    mPaint.setTypeface(mXAxis.getTypeface());
                    canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(entries.get(i).getX(), mXAxis),
                            xs[i], getHeight() - 6 * density, mPaint);
                }
            }
        }
    }
}
