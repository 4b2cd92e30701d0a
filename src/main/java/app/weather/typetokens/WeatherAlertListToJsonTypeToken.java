package app.weather.typetokens;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.weather.model.WeatherAlert;

/**
 * Type token capturing the generic type List<WeatherAlert>; used when serializing weather alerts to JSON.
 */
public final class WeatherAlertListToJsonTypeToken extends TypeToken<List<WeatherAlert>> {
}
