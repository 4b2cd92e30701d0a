package app.weather.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;

import app.support.AppExecutors;

/**
 * The listenable task responsible for retrieving updated weather data for all the saved
 * weather items.
 */
public final class AutoRefreshResolver implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {

    /** The ClymaAutoRefreshWorker instance. */
    public final ClymaAutoRefreshWorker worker;

    /** The Id if the weather trigger initiator item. */
    public final int excludeId;

    /**
     * Instantiates a new AutoRefreshResolver.
     *
     * @param worker the worker instance
     * @param excludeId the id to exclude
     */
    public AutoRefreshResolver(ClymaAutoRefreshWorker worker,
                               int excludeId) {
        this.worker = worker;
        this.excludeId = excludeId;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        AutoRefreshCallback callback = new AutoRefreshCallback(worker, completer);
        AppExecutors.getInstance().ioExecutor.execute(new RefreshAlertsTask(worker, excludeId, callback));
        return callback;
    }
}
