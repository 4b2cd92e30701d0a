package app.weather.typetokens;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.weather.model.Weather;

/**
 * Type token capturing the generic type List<Weather>.
 */
public final class WeatherListFromJsonTypeToken extends TypeToken<List<Weather>> {
}
