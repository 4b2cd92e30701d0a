package common.data;

import com.google.gson.Gson;

import java.util.List;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;
import app.weather.typetokens.WeatherAlertListTypeToken;
import app.weather.typetokens.WeatherListSecondTypeToken;
import app.weather.typetokens.WeatherListTypeToken;

/**
 * Column converters of the Weather table: coordinates as "lat, lon" text and the lists as JSON.
 */
public final class TypeConverters {

    private TypeConverters() {
    }

    public static String fromCoordinates(Coordinates coordinates) {
        return coordinates == null ? null : coordinates.toString();
    }

    public static Coordinates toCoordinates(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        return new Coordinates(parts[0].trim(), parts.length > 1 ? parts[1].trim() : null);
    }

    public static String fromWeatherList(List<Weather> weathers) {
        return weathers == null ? null : new Gson().toJson(weathers, new WeatherListTypeToken().getType());
    }

    public static List<Weather> toWeatherList(String json) {
        return json == null ? null : new Gson().fromJson(json, new WeatherListSecondTypeToken().getType());
    }

    public static List<WeatherAlert> toAlertList(String json) {
        return json == null ? null : new Gson().fromJson(json, new WeatherAlertListTypeToken().getType());
    }
}
