/*
 * Answers a one-time Firebase read of the WeatherBit key list. onDataChange hands the last child's
 * key name to the callback under the label "api_wb". onCancelled reports a failed read instead.
 * Both methods cast the callback to ApiKeyCollector, so it must be one.
 */
package app.weather.repository;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

public class WbListener implements ValueEventListener {
    public final WeatherRepository.ApiCallback listener;

    public WbListener(
            WeatherRepository weatherRepository,
            WeatherRepository.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Iterable children = dataSnapshot.getChildren();

        Iterator iterator = children.iterator();

        // With no children the loop never runs, and the empty string is what gets passed on.
        String apiKey = "";

        // Only the last child counts
        while (iterator.hasNext()) {
            DataSnapshot child = (DataSnapshot) iterator.next();
            // The child's key name is taken, not its value; under fetchWeather's limitToLast(1)
            // query the loop runs at most once.
            apiKey = child.getKey();
        }
        ((ApiKeyCollector) listener).onApiKeyReceived("api_wb", apiKey);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        ((ApiKeyCollector) listener).onReadFailed();
    }
}
