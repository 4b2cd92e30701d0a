package app.weather.typetokens;

import java.util.List;

import app.weather.model.WeatherAlert;

/**
 * Type token capturing the generic type List<WeatherAlert>.
 */
public final class WeatherAlertListTypeToken extends k.e.e.f0.a<List<WeatherAlert>> {
}
