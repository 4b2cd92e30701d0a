/*
 * Mutable holder for one weather reading: current values, place names, coordinates and nested
 * Weather lists for forecast, hourly and per-source readings. Access is through plain getters and
 * setters with no checks or conversions. Repository callbacks overwrite the item id and names
 * after a fetch before handing the object on. A few fields start at non-zero values, so a reading
 * that never sets them still reports those values instead of 0.
 */
package app.weather.model;

import java.util.List;

public class Weather {
    public boolean SOURCE_APIXU;
    public boolean SOURCE_DARK_SKY;
    public boolean SOURCE_OWM;
    public boolean SOURCE_WEATHERBIT;

    private static final String TAG ="Weather";

    private double apparentTempC;
    /**
     * Starts at -1, so a reading whose air quality is never set returns -1 from getAqi, not 0.
     */
    private double aqi = -1;
    private String cityName;
    private double cloudCover;
    private String conditions;
    private Coordinates coordinates;
    private String countryName;
    /**
     * Starts at -1000, which getDewPoint returns until setDewPoint is called.
     */
    private double dewPoint = -1000;
    /**
     * Each element is itself a Weather, so forecast entries use the same fields and getters; the
     * list reference is stored and returned as given, not copied.
     */
    private List<Weather> forecastWeathers;
    private List<Weather> hourlyWeathers;
    private double humidity;
    /**
     * Float coordinates kept apart from the string Coordinates object; setting one never updates
     * the other.
     */
    private float lat;
    private float lon;
    /**
     * Starts at -1, returned by getMaxGust until set; it is a separate value from windGustKph.
     */
    private double maxGust = -1;
    private double maxTempC;
    private double minTempC;
    private double overallTempC;
    private double precip;
    private double precipChance;
    private double pressure;
    /**
     * Boxed Integers: getSunrise and getSunset return null until set, and unboxing that null into
     * an int throws NullPointerException.
     */
    private Integer sunrise;
    private Integer sunset;
    private String todaySummary;
    private double uvi;
    private List<WeatherAlert> weatherAlerts;
    private String weekSummary;
    private double windBearing;
    private double windSpeedKph;
    private double windGustKph;

    /**
     * Nested Weather readings set by the caller and stored by reference.
     */
    private List<Weather> sourceWeathers;
    private boolean valid = true;
    private long timeOfUiUpdate;
    private long timestampOfLastUpdate;
    /**
     * The list item this reading belongs to; the repository callbacks overwrite it with their own
     * item id before saving or forwarding.
     */
    private int itemIdUi;
    private boolean forceRefresh;
    private int validResponses = 0;


    public String getTodaySummary() {
        return todaySummary;
    }

    public double getUvi() {
        return uvi;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this reading.
     */
    public List<WeatherAlert> getWeatherAlerts() {
        return weatherAlerts;
    }

    public String getWeekSummary() {
        return weekSummary;
    }

    public double getWindBearing() {
        return windBearing;
    }

    /**
     * Separate from maxGust; each has its own setter and neither is derived from the other.
     */
    public double getWindGustKph() {
           return windGustKph;
    }

    public double getWindSpeedKph() {
        return windSpeedKph;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setApparentTempC(double apparentTempC) {
        this.apparentTempC = apparentTempC;
    }

    public void setAqi(double aqi) {
        this.aqi = aqi;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setForecastWeathers(List<Weather> forecastWeathers) {
        this.forecastWeathers = forecastWeathers;
    }

    public void setHourlyWeathers(List<Weather> hourlyWeathers) {
        this.hourlyWeathers = hourlyWeathers;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setItemIdUi(int itemIdUi) {
        this.itemIdUi = itemIdUi;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setMaxGust(double maxGust) {
        this.maxGust = maxGust;
    }

    public void setMaxTempC(double maxTempC) {
        this.maxTempC = maxTempC;
    }

    public void setMinTempC(double minTempC) {
        this.minTempC = minTempC;
    }

    public double getApparentTempC() {
        
        return apparentTempC;
    }

    public void setOverallTempC(double overallTempC) {
        this.overallTempC = overallTempC;
    }

    public double getAqi() {

        return aqi;
    }

    public void setPrecip(double precip) {

        this.precip = precip;
    }

    public String getCityName() {
        return cityName;
    }

    public void setPrecipChance(double precipChance) {
        this.precipChance = precipChance;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public void setPressure(double pressure) {

        this.pressure = pressure;
    }

    public String getConditions() {
        return conditions;
    }

    public void setSourceWeathers(List<Weather> sourceWeathers) {
        this.sourceWeathers = sourceWeathers;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setSunrise(Integer sunrise) {
        this.sunrise = sunrise;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setSunset(Integer sunset) {
        this.sunset = sunset;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public void setTimeOfUiUpdate(long timeOfUiUpdate) {
        this.timeOfUiUpdate = timeOfUiUpdate;
    }

    public List<Weather> getForecastWeathers() {
        return forecastWeathers;
    }

    public void setTimestampOfLastUpdate(long timestampOfLastUpdate) {
        this.timestampOfLastUpdate = timestampOfLastUpdate;
    }

    public List<Weather> getHourlyWeathers() {
        return hourlyWeathers;
    }

    public void setTodaySummary(String todaySummary) {
        this.todaySummary = todaySummary;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setUvi(double uvi) {
        this.uvi = uvi;
    }

    public int getItemIdUi() {
        return itemIdUi;
    }

    public void setWeatherAlerts(List<WeatherAlert> weatherAlerts) {
        this.weatherAlerts = weatherAlerts;
    }

    public float getLat() {

        return lat;
    }

    public void setWeekSummary(String weekSummary) {
        this.weekSummary = weekSummary;
    }

    public float getLon() {
        return lon;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public double getMaxGust() {
        return maxGust;
    }

    public void setWindGustKph(double windGustKph) {
        this.windGustKph = windGustKph;
    }

    public double getMaxTempC() {
        return maxTempC;
    }

    public void setWindSpeedKph(double windSpeedKph) {
        this.windSpeedKph = windSpeedKph;
    }

    public double getMinTempC() {
        return minTempC;
    }

    public double getOverallTempC() {
        return overallTempC;
    }

    public double getPrecip() {
        return precip;
    }

    public double getPrecipChance() {
        return precipChance;
    }

    /**
     * Space-separated summary ending in a newline, e.g. item 3, London, GB, 12.5, 8.0, Rain gives
     * "3 London GB 12.5 8.0 Rain"; a null name or conditions appears as "null", and maxTempC is
     * not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(itemIdUi)
                .append(" ")
                .append(cityName)
                .append(" ")
                .append(countryName)
                .append(" ")
                .append(overallTempC)
                .append(" ")
                .append(minTempC)
                .append(" ")
                .append(conditions)
                .append("\n");

        return builder.toString();
    }

    public double getPressure() {
        return pressure;
    }

    public List<Weather> getSourceWeathers() {
        return sourceWeathers;
    }

    public Integer getSunrise() {
        return sunrise;
    }

    public Integer getSunset() {
        return sunset;
    }

    public long getTimeOfUiUpdate() {
        return timeOfUiUpdate;
    }

    public long getTimestampOfLastUpdate() {
        return timestampOfLastUpdate;
    }
}
