package app.weather.repository;

import androidx.annotation.NonNull;

import java.util.Iterator;

/**
 * One-shot reader for the "darksky" key list; it hands the last child's value to the collector
 * under "api_darksky".
 */
public class DarkSkyListener implements k.e.d.o.o_2 {
    public final WeatherRepository.ApiCallback listener;

    public DarkSkyListener(
            WeatherRepository weatherRepository,
            WeatherRepository.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void b(k.e.d.o.b dataSnapshot) {
        Iterable children = dataSnapshot.b();

        Iterator iterator = children.iterator();

        String apiKey = "";

        // Only the last child counts
        while (iterator.hasNext()) {
            k.e.d.o.b temp = (k.e.d.o.b) iterator.next();
            apiKey = temp.c();
        }
        ((ApiKeyCollector) listener).onApiKeyReceived("api_darksky", apiKey);
    }

    @Override
    public void a(@NonNull k.e.d.o.c error) {

    }
}
