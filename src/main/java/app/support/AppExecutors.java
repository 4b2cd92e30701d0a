/*
 * Holds three executors for the app: a single-thread executor that runs I/O tasks one at a time in
 * submission order, a fixed pool of seven worker threads, and one that posts to the Android main
 * thread. getInstance builds this set lazily on first use, and the public constructor accepts any
 * three executors.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public static AppExecutors instance;
    public static final Object LOCK = new Object();
    public final Executor ioExecutor;
    public final Executor workerExecutor;
    public final Executor mainExecutor;

    /**
     * Builds the shared set on a call that finds instance null, then returns the stored instance.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                instance =
                        new AppExecutors(
                                Executors.newSingleThreadExecutor(),
                                Executors.newFixedThreadPool(7),
                                new MainThreadExecutor());
            }
        }
        return instance;
    }

    public AppExecutors(Executor ioExecutor, Executor workerExecutor,Executor mainExecutor) {
        this.mainExecutor = mainExecutor;
        this.ioExecutor = ioExecutor;
        this.workerExecutor = workerExecutor;
    }

    public static class MainThreadExecutor implements Executor {

        public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting to the main looper's Handler queues the command, so it runs later on the UI
            // thread in posting order, never inline on the caller's thread.
            mainThreadHandler.post(command);
        }
    }

}
