/*
 * Fill formatter for the home chart's line data sets, which makes the shaded area under each line
 * reach down to the left axis minimum.
 */
package app.ui.callbacks;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Fill line for the chart: the area is filled down to a value read from the left axis.
 */
public final class ChartFillFormatter implements IFillFormatter {
    private final HomeFragment fragment;

    public ChartFillFormatter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        // The minimum is read on every draw, so when the axis rescales from 0 to -5 the fill
        // follows to -5. The data set and provider are ignored.
        return this.fragment.mpChart.getAxisLeft().getAxisMinimum();
    }
}
