package app.weather.typetokens;

import java.util.List;

import app.weather.model.Weather;

/**
 * Type token capturing the generic type List<Weather>.
 */
public final class WeatherListTypeToken extends k.e.e.f0.a<List<Weather>> {
}
