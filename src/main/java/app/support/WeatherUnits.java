package app.support;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Helper class for getting current speed, precipitation, pressure and calculate humidity based on the temperature
 */

public class WeatherUnits {
    /**
     * Each row is [min, max inclusive, Beaufort force]. The ranges are contiguous over rounded
     * speeds, and the last row is open-ended.
     */
    public static int[][] beaufortScaleTable = {
            {0, 1, 0},
            {2, 5, 1},
            {6, 11, 2},
            {12, 19, 3},
            {20, 28, 4},
            {29, 38, 5},
            {39, 49, 6},
            {50, 61, 7},
            {62, 74, 8},
            {75, 88, 9},
            {89, 102, 10},
            {103, 117, 11},
            {118, Integer.MAX_VALUE, 12}
    };

    /**
     * Converts a base value to the given unit
     * @param value base value
     * @param unit which unit to convert to
     * @return converted value
     */
    public static double convertUnit(double value, int unit) {
        // These branches return rounded whole numbers. Precipitation and pressure values keep
        // their fractions.
        switch(unit) {
            case 20:
                // Example: 36 km/h × 0.277778 gives 10 m/s.
                return (int) Math.round(value * 0.277778);
            case 19:
                return (int) Math.round(value * 0.621371);
            case 11:
                // Example: 20 °C gives 36 + 32 = 68 °F.
                return (int) Math.round(((9.0 * value) / 5.0) + 32.0);
            case 21:
                return (int) Math.round(value * 0.539957);
            case 26:
                return value * 0.0393701;
            case 17:
                return value * 0.750062;
            case 15:
                return value * 0.000986923;
            case 22:
                return value * 0.0295300;
            case 29:
                double speed = Math.round(value);
                // Example: 15 rounds to 15 and falls in row [12,19), giving force 3. Negative
                // input matches no row and returns 0.
                for(int i = 0; i < beaufortScaleTable.length; i++) {
                    if((speed >= beaufortScaleTable[i][0]) && (speed < beaufortScaleTable[i][1])) {
                        return beaufortScaleTable[i][2];
                    }
                    // The row's maximum itself belongs to the row, so 1 km/h is force 0 and 5 km/h force 1.
                    if (speed == beaufortScaleTable[i][1]) return beaufortScaleTable[i][2];
                }
                return 0;
            case 12:
            case 25:
            case 27:
            case 28:
                return value;
            default:
                return (int) Math.round(value);
        }
    }

    public static double absoluteHumidity(double relativeHumidity, double temperature, double pressure, int unit) {
        switch(unit) {
            case 13:
                // The factor is 100, so the result is rounded to two decimals.
                int decimals = (int) Math.pow(10.0, 2);
                // Magnus saturation vapour pressure in hPa, from the temperature.
                double saturationPressure = 6.112 * Math.exp(17.62 * temperature / (243.12 + temperature));
                double absoluteHumidity = (saturationPressure * relativeHumidity / 100.0) * ((1.0016 + (Math.pow(10, -6) * (3.15 * pressure)) - (0.074 / pressure)) / (273.15 + temperature)) / 461.5 * 1000;
                // The vapour pressure above is in hPa and the gas law needs Pa, a factor of 100.
                absoluteHumidity *= 100;
                return (Math.round(absoluteHumidity * decimals) / (double) decimals);
            default:
                return Math.round(relativeHumidity);
        }
    }

    public static float dpToPx(int dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics());
    }

    /**
     * There are 16 sectors of 22.5°. Adding 11.25 centres each sector on its heading. For example,
     * 350° gives 361.25 % 360 = 1.25, which maps to index 0, N.
     */
    public static String windDirection(double deg) {
        String[] directions = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        // Negative degrees yield an empty string instead of an index error.
        if(deg < 0) return "";
        int sector = (int) (((deg + 11.25) % 360) / 22.5);
        return directions[sector];
    }
}
