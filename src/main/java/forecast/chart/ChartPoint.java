/*
 * A DataPoint whose getLabel returns null, whatever label it was given.
 */
package forecast.chart;

public class ChartPoint extends DataPoint implements Comparable {
    public ChartPoint(String pointLabel, long time, double pointValue) {
        super(pointLabel, time, pointValue);
    }

    @Override
    public String getLabel() {
        return null;
    }
}
