// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

public interface ILineDataSet {
    void setValueTextColor(int color);
    void setValueTextSize(float size);
    void setValueTypeface(Typeface tf);
}
