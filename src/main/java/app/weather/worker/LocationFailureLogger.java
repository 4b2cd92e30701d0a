package app.weather.worker;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The listener class responsible for handling callback for failed location retrieval.
 */
public final class LocationFailureLogger implements OnFailureListener {

    /** The instance of the listener class. */
    public static final LocationFailureLogger INSTANCE = new LocationFailureLogger();

    /**
     * Receives notification that a location retrieval failure has occurred.
     *
     * @param exception the exception
     */
    @Override
    public final void onFailure(Exception exception) {
        String message = "startWork: getLastLocation() - Failure " + exception;
    }
}
