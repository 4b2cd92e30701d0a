/*
 * Runnable that removes one item's stored weather through the repository's DAO, keyed by the id
 * given at construction, so it can be handed to an executor.
 */
package app.weather.repository;

/**
 * Deletes the item's stored weather.
 */
public final class WeatherDeleteTask implements Runnable {
    public final WeatherRepository repository;
    public final int itemId;

    public WeatherDeleteTask(WeatherRepository weatherRepository, int itemId) {
        this.repository = weatherRepository;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        repository.weatherDao.delete(itemId);
    }
}
