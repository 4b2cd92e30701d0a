/*
 * Bundles two integers and two flags into one value object; the three constructors differ only in
 * which flags they set.
 */
package app.weather.model;

public class QueryOptions {
    public int first;
    public int second;
    public boolean firstFlag;
    public boolean secondFlag;

    /**
     * Both flags keep their default, false.
     */
    public QueryOptions(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public QueryOptions(int first, int second, boolean firstFlag, boolean secondFlag) {
        this.first = first;
        this.second = second;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;

    }

    /**
     * Sets only secondFlag; firstFlag stays false.
     */
    public QueryOptions(int first, int second, boolean secondFlag) {
        this.first = first;
        this.second = second;
        this.secondFlag = secondFlag;
    }
}
