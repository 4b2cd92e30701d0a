// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(ILineDataSet... dataSets) {
        // This stub keeps a fixed-size view of the array, unlike MPAndroidChart, which copies the
        // sets into an ArrayList and computes min and max.
        mDataSets = Arrays.asList(dataSets);
    }

    public List<ILineDataSet> getDataSets() { return mDataSets; }

    public void setValueTextColor(int color) { for (ILineDataSet set : mDataSets) set.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (ILineDataSet set : mDataSets) set.setValueTextSize(size); }
    public void setValueTypeface(Typeface tf) { for (ILineDataSet set : mDataSets) set.setValueTypeface(tf); }
}
