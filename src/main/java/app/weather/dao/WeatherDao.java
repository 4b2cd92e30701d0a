package app.weather.dao;

/**
 * Marker type for the weather table's data access; the shown code gives it no methods, so callers
 * reach the queries through WeatherDaoImpl.
 */
public interface WeatherDao {
}
