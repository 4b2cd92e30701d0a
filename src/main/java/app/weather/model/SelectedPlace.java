/*
 * Mutable data holder with public fields, all null until set.
 */
package app.weather.model;

/**
 * Plain holder of a place's name, country and coordinates.
 */
public class SelectedPlace {
    public String name;
    public String country;
    public Coordinates coordinates;
}
