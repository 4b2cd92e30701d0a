/*
 * Static holder for a single message listener that any caller can set and then invoke.
 */
package app.support;

/**
 * The shared listener that shows an error message to the user (ShowInternetErrorRunnable).
 */
public final class ErrorMessages {
    public static Listener errorMessageListener;

    public interface Listener {
        void show(String message);
    }
}
