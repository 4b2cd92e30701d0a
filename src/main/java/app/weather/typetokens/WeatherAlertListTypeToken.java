package app.weather.typetokens;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.weather.model.WeatherAlert;

/**
 * Type token capturing the generic type List<WeatherAlert>.
 */
public final class WeatherAlertListTypeToken extends TypeToken<List<WeatherAlert>> {
}
