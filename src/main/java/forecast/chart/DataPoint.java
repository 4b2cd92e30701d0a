/*
 * Holds one chart sample: a label, a timestamp and a value.
 */
package forecast.chart;

public class DataPoint implements Comparable {
    public String label;
    public long timestamp;
    public double value;

    public String getLabel() {
        return label;
    }

    public DataPoint(String pointLabel, long time, double pointValue) {
        label = pointLabel;
        timestamp = time;
        value = pointValue;
    }

    @Override
    public int compareTo(Object o) {
        DataPoint other = (DataPoint) o;
        return Double.compare(value, other.value);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DataPoint)) {
            return false;
        }
        DataPoint other = (DataPoint) o;
        boolean eq = false;
        if (timestamp == other.timestamp) {
            eq = true;
        }

        return eq;
    }
}
