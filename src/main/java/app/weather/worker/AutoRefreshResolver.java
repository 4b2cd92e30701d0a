package app.weather.worker;

import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;

import app.support.AppExecutors;

/**
 * The listenable task responsible for retrieving updated weather data for all the saved
 * weather items.
 */
public final class AutoRefreshResolver implements h.g.a.d {

    /** The ClymaAutoRefreshWorker instance. */
    public final ClymaAutoRefreshWorker worker;

    /** The Id if the weather trigger initiator item. */
    public final int index;

    /**
     * Instantiates a new AutoRefreshResolver.
     *
     * @param worker the worker instance
     * @param index the id to exclude
     */
    public AutoRefreshResolver(ClymaAutoRefreshWorker worker,
                               int index) {
        this.worker = worker;
        this.index = index;
    }

    @Override
    public final Object a(h.g.a.b completer) {
        AutoRefreshCallback callback = new AutoRefreshCallback(worker, completer);
        AppExecutors.getInstance().diskIO.execute(new RefreshAlertsTask(worker, index, callback));
        return callback;
    }
}
