/*
 * Stores and reads Weather records in the weather table of a Room database, keyed by the itemIdUi
 * column. Inserts go through an insertion adapter that binds all 38 columns in the order of its
 * INSERT OR REPLACE query. The four single-purpose writes share runUpdate, which runs an acquired
 * statement in a transaction and hands it back. Whole-row reads wrap a query in
 * WeatherQueryCallable and either call it at once or give it to Room's LiveData. Single-column
 * reads go through queryColumn, and WeatherQueryCallable runs its queries through this class's
 * database field.
 */
package app.weather.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.utils.AppUtils;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.typetokens.WeatherAlertListToJsonTypeToken;

/**
 * Fields are public so WeatherQueryCallable can reach the same database; each statement holder is
 * created once in the constructor and reused on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDaoImpl implements WeatherDao {
    public final RoomDatabase database;

    // Writes a whole Weather row for insert; bind must keep each index equal to the column's
    // position in createQuery.
    public final EntityInsertionAdapter<Weather> insertAdapter;

    // Each holder below is used the same way: acquire, bind, then runUpdate, which releases it
    // once the update finishes.
    public final SharedSQLiteStatement clearForceRefreshStatement;

    public final SharedSQLiteStatement updateCoordinatesStatement;

    public final SharedSQLiteStatement deleteStatement;

    public final SharedSQLiteStatement updateUiTimeStatement;

    public WeatherDaoImpl(RoomDatabase database) {
        this.database = database;
        // Fills placeholders 1 to 38 in the column order of createQuery; for example cityName is
        // the fifth column and goes to index 5. Nullable text binds NULL, booleans bind 1 or 0,
        // and lists or coordinates are first turned into text.
        this.insertAdapter = new EntityInsertionAdapter<Weather>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Weather entity) {
                statement.bindDouble(1, entity.getLat());
                statement.bindDouble(2, entity.getLon());
                final String _tmp;
                // Coordinates are stored as text, and WeatherQueryCallable parses them back with
                // AppUtils.stringToCoordinates, so both converters must keep the same format.
                _tmp = AppUtils.coordinatesToString(entity.getCoordinates());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                statement.bindLong(4, entity.getItemIdUi());
                if (entity.getCityName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCityName());
                }
                if (entity.getCountryName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCountryName());
                }
                statement.bindLong(7, entity.getTimestampOfLastUpdate());
                statement.bindLong(8, entity.getTimeOfUiUpdate());
                statement.bindDouble(9, entity.getOverallTempC());
                statement.bindDouble(10, entity.getApparentTempC());
                statement.bindDouble(11, entity.getMinTempC());
                statement.bindDouble(12, entity.getMaxTempC());
                statement.bindDouble(13, entity.getPrecipChance());
                statement.bindDouble(14, entity.getHumidity());
                statement.bindDouble(15, entity.getPressure());
                statement.bindDouble(16, entity.getWindSpeedKph());
                if (entity.getConditions() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getConditions());
                }
                final String _tmp_1;
                // The forecast, source and hourly lists each become one JSON text column through
                // the same converter; AppUtils.jsonToWeathers reverses it on read.
                _tmp_1 = AppUtils.weathersToJson(entity.getForecastWeathers());
                if (_tmp_1 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = AppUtils.weathersToJson(entity.getSourceWeathers());
                if (_tmp_2 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = AppUtils.weathersToJson(entity.getHourlyWeathers());
                if (_tmp_3 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_3);
                }
                statement.bindDouble(21, entity.getMaxGust());
                statement.bindDouble(22, entity.getUvi());
                statement.bindDouble(23, entity.getCloudCover());
                statement.bindDouble(24, entity.getWindGustKph());
                statement.bindDouble(25, entity.getWindBearing());
                statement.bindDouble(26, entity.getDewPoint());
                statement.bindDouble(27, entity.getAqi());
                if (entity.getTodaySummary() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getTodaySummary());
                }
                if (entity.getWeekSummary() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getWeekSummary());
                }
                statement.bindDouble(30, entity.getPrecip());
                // Sunrise and sunset are nullable and keep NULL in the column, which the reader
                // turns back into null rather than a number.
                if (entity.getSunrise() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, entity.getSunrise());
                }
                if (entity.getSunset() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, entity.getSunset());
                }
                final int _tmp_4;
                // Stored as 1 or 0; the reader treats any nonzero value as true.
                _tmp_4 = entity.isForceRefresh() ? 1 : 0;
                statement.bindLong(33, _tmp_4);
                final String _tmp_5;
                // Alerts are encoded with Gson and the List<WeatherAlert> type token, while the
                // reader decodes them with AppUtils.jsonToWeatherAlerts, so both must agree on the
                // JSON shape.
                _tmp_5 = new Gson().toJson(entity.getWeatherAlerts(), new WeatherAlertListToJsonTypeToken().getType());
                if (_tmp_5 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp_5);
                }
                final int _tmp_6;
                // The four source flags are public boolean fields, stored as 1 or 0 in columns 35
                // to 38.
                _tmp_6 = entity.SOURCE_DARK_SKY ? 1 : 0;
                statement.bindLong(35, _tmp_6);
                final int _tmp_7;
                _tmp_7 = entity.SOURCE_OWM ? 1 : 0;
                statement.bindLong(36, _tmp_7);
                final int _tmp_8;
                _tmp_8 = entity.SOURCE_APIXU ? 1 : 0;
                statement.bindLong(37, _tmp_8);
                final int _tmp_9;
                _tmp_9 = entity.SOURCE_WEATHERBIT ? 1 : 0;
                statement.bindLong(38, _tmp_9);
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a
                // unique key before inserting this one, so saving an existing record overwrites it
                // instead of failing. A new column needs an entry here, a bind index and a read in
                // WeatherQueryCallable.
                return "INSERT OR REPLACE INTO `Weather` (`lat`,`lon`,`coordinates`,`itemIdUi`,`cityName`,`countryName`,`timestampOfLastUpdate`,`timeOfUiUpdate`,`overallTempC`,`apparentTempC`,`minTempC`,`maxTempC`,`precipChance`,`humidity`,`pressure`,`windSpeedKph`,`conditions`,`forecastWeathers`,`sourceWeathers`,`hourlyWeathers`,`maxGust`,`uvi`,`cloudCover`,`windGustKph`,`windBearing`,`dewPoint`,`aqi`,`todaySummary`,`weekSummary`,`precip`,`sunrise`,`sunset`,`forceRefresh`,`weatherAlerts`,`SOURCE_DARK_SKY`,`SOURCE_OWM`,`SOURCE_APIXU`,`SOURCE_WEATHERBIT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.clearForceRefreshStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Clears the flag only on rows matching the id; an unknown id changes nothing and
                // raises no error.
                final String _query = "UPDATE weather SET forceRefresh = 0 WHERE itemIdUi = ?";
                return _query;
            }
        };
        this.updateCoordinatesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE weather SET coordinates = ? WHERE itemIdUi = ?";
                return _query;
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM weather WHERE itemIdUi = ?";
                return _query;
            }
        };
        this.updateUiTimeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new time and 2 the id, so updateUiTime binds the time first
                // even though its parameters list the id first.
                final String _query = "UPDATE weather SET timeOfUiUpdate = ? WHERE itemIdUi = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(Weather weather) {
        // Room throws here when called on the main thread, unless the database was built to allow
        // main-thread queries.
        this.database.assertNotMainThread();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(weather);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clearForceRefresh(int itemId) {
        // acquire hands out the cached compiled statement, or a new one when that one is in use;
        // runUpdate returns it.
        final SupportSQLiteStatement _stmt = clearForceRefreshStatement.acquire();
        _stmt.bindLong(1, itemId);
        runUpdate(clearForceRefreshStatement, _stmt);
    }

    @Override
    public void updateCoordinates(Coordinates coordinates, int itemId) {
        final SupportSQLiteStatement _stmt = updateCoordinatesStatement.acquire();
        // Uses the same converter as the insert adapter, so the stored text stays readable by
        // AppUtils.stringToCoordinates.
        final String _tmp = AppUtils.coordinatesToString(coordinates);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        _stmt.bindLong(2, itemId);
        runUpdate(updateCoordinatesStatement, _stmt);
    }

    @Override
    public void delete(int itemId) {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, itemId);
        runUpdate(deleteStatement, _stmt);
    }

    @Override
    public void updateUiTime(int itemId, long timeOfUiUpdate) {
        final SupportSQLiteStatement _stmt = updateUiTimeStatement.acquire();
        _stmt.bindLong(1, timeOfUiUpdate);
        _stmt.bindLong(2, itemId);
        runUpdate(updateUiTimeStatement, _stmt);
    }

    // Shared by the four single-statement writes: the bound statement runs inside a transaction,
    // so a failure rolls back and a change is committed only after setTransactionSuccessful.
    private void runUpdate(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The returned count of affected rows is not used, so callers get no signal when no
            // row matched the id.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally, after the transaction ends, so the statement goes back for
            // reuse even when the update throws.
            shared.release(_stmt);
        }
    }

    @Override
    public List<Weather> getAllWeathers() {
        // Runs synchronously on the caller's thread and returns rows sorted by ascending itemIdUi;
        // the acquired query passes to the callable, which releases it in finalize.
        return new WeatherQueryCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM weather ORDER BY itemIdUi", 0)).call();
    }

    @Override
    public LiveData<List<Weather>> getWeathersLive() {
        // Room re-runs the same callable whenever the weather table is invalidated, for example
        // after insert or delete, while the LiveData has observers; false means the query is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"weather"}, false,
                new WeatherQueryCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM weather ORDER BY itemIdUi", 0)));
    }

    @Override
    public Weather getWeather(int itemId) {
        // Returns the first matching row, or null when no row has the id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weather WHERE itemIdUi = ?", 1);
        _statement.bindLong(1, itemId);
        final List<Weather> _result = new WeatherQueryCallable(this, _statement).call();
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public String getCityName(int itemId) {
        // Gives null both when no row matches and when the stored city name is NULL.
        final List<String> _result = queryColumn("SELECT cityName FROM weather WHERE itemIdUi = ?", itemId);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public String getWeatherAlerts(int itemId) {
        final List<String> _result = queryColumn("SELECT weatherAlerts FROM weather WHERE itemIdUi = ?", itemId);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<Long> getTimestamps(int itemId) {
        final List<Long> _result = new ArrayList<>();
        // Each matching row gives one value, read as text and parsed; for example 12345 stored as
        // an integer is read as "12345" and becomes 12345L. An empty list means no row has the id.
        for (String _value : queryColumn("SELECT timestampOfLastUpdate FROM weather WHERE itemIdUi = ?", itemId)) {
            _result.add(Long.parseLong(_value));
        }
        return _result;
    }

    @Override
    public boolean isForceRefresh(int itemId) {
        final List<String> _result = queryColumn("SELECT forceRefresh FROM weather WHERE itemIdUi = ?", itemId);
        // No row gives false; otherwise only the text "0" gives false, so a stored 1 gives true,
        // and a NULL column, read as null, also gives true.
        return !_result.isEmpty() && !"0".equals(_result.get(0));
    }

    // Reads the first column of every row the one-argument query returns, as text.
    private List<String> queryColumn(String sql, int itemId) {
        // Binds exactly one argument, the id, so every sql passed in must have one placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, itemId);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both steps run
            // even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
