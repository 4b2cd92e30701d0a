package app.weather.model;

/**
 * Plain holder of a place's name, country and coordinates.
 */
public class Place2 {
    public String name;
    public String country;
    public Coordinates coordinates;
}
