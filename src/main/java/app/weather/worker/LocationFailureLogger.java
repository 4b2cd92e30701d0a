package app.weather.worker;

/**
 * The listener class responsible for handling callback for failed location retrieval.
 */
public final class LocationFailureLogger implements k.e.b.c.m.f_2 {

    /** The instance of the listener class. */
    public static final LocationFailureLogger INSTANCE = new LocationFailureLogger();

    /**
     * Receives notification that a location retrieval failure has occurred.
     *
     * @param exception the exception
     */
    @Override
    public final void b(Exception exception) {
        String message = "startWork: getLastLocation() - Failure " + exception;
    }
}
