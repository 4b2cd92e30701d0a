package forecast.chart;

/**
 * A DataPoint whose label is never exposed.
 */
public class ChartPoint extends DataPoint implements Comparable {
    public ChartPoint(String l, long time, double v) {
        super(l, time, v);
    }

    @Override
    public String getLabel() {
        // Always null, whatever label was passed to the constructor.
        return null;
    }
}
