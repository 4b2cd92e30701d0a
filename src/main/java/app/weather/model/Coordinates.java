/*
 * Holds a latitude and longitude as strings and joins them for text output.
 */
package app.weather.model;

import java.io.Serializable;

public class Coordinates implements Serializable {
    public String latitude;
    public String longitude;

    public Coordinates(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {

        // E.g. "51.5" and "-0.12" give "51.5, -0.12"; a null part prints as "null".
        String result = latitude + ", " + longitude;

        return result;
    }
}
