package app.weather.dao;

import h.a0.a.f.f_2;
import h.y.b;
import h.y.g_2;
import h.y.l_2;

import k.e.e.k_2;
import app.weather.model.Weather;
import app.weather.typetokens.WeatherAlertListAltTypeToken;

/**
 * Holds the insert adapter and the four single-row update and delete statements for the Weather
 * table, all built once against one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDaoImpl implements WeatherDao {
    public final g_2 database;

    public final b<Weather> insertAdapter;

    public final l_2 clearForceRefreshStatement;

    public final l_2 updateCoordinatesStatement;

    public final l_2 deleteStatement;

    public final l_2 updateUiTimeStatement;

    public WeatherDaoImpl(g_2 database) {
        this.database = database;
        // Bind indexes 1 to 38 must follow the column order of the INSERT text in b(); adding,
        // dropping or reordering a column means changing both together, or values land in the
        // wrong columns.
        this.insertAdapter = new b<Weather>(database) {
            @Override
            public void d(f_2 statement, Weather entity) {
                statement.f.bindDouble(1, entity.getLat());
                statement.f.bindDouble(2, entity.getLon());
                final String _tmp;
                // Coordinates are stored as one string column; a null result becomes SQL NULL
                // instead of an empty string.
                _tmp = k.e.b.d.a.H(entity.getCoordinates());
                if (_tmp == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, _tmp);
                }
                statement.f.bindLong(4, entity.getItemIdUi());
                if (entity.getCityName() == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, entity.getCityName());
                }
                if (entity.getCountryName() == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, entity.getCountryName());
                }
                statement.f.bindLong(7, entity.getTimestampOfLastUpdate());
                statement.f.bindLong(8, entity.getTimeOfUiUpdate());
                // Temperatures and the readings after them are primitives, so they are always
                // bound and never stored as NULL.
                statement.f.bindDouble(9, entity.getOverallTempC());
                statement.f.bindDouble(10, entity.getApparentTempC());
                statement.f.bindDouble(11, entity.getMinTempC());
                statement.f.bindDouble(12, entity.getMaxTempC());
                statement.f.bindDouble(13, entity.getPrecipChance());
                statement.f.bindDouble(14, entity.getHumidity());
                statement.f.bindDouble(15, entity.getPressure());
                statement.f.bindDouble(16, entity.getWindSpeedKph());
                if (entity.getConditions() == null) {
                    statement.f.bindNull(17);
                } else {
                    statement.f.bindString(17, entity.getConditions());
                }
                final String _tmp_1;
                // The forecast, source and hourly lists each go through the same converter and
                // each fill their own text column, 18, 19 and 20.
                _tmp_1 = k.e.b.d.a.e1(entity.getForecastWeathers());
                if (_tmp_1 == null) {
                    statement.f.bindNull(18);
                } else {
                    statement.f.bindString(18, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = k.e.b.d.a.e1(entity.getSourceWeathers());
                if (_tmp_2 == null) {
                    statement.f.bindNull(19);
                } else {
                    statement.f.bindString(19, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = k.e.b.d.a.e1(entity.getHourlyWeathers());
                if (_tmp_3 == null) {
                    statement.f.bindNull(20);
                } else {
                    statement.f.bindString(20, _tmp_3);
                }
                statement.f.bindDouble(21, entity.getMaxGust());
                statement.f.bindDouble(22, entity.getUvi());
                statement.f.bindDouble(23, entity.getCloudCover());
                statement.f.bindDouble(24, entity.getWindGustKph());
                statement.f.bindDouble(25, entity.getWindBearing());
                statement.f.bindDouble(26, entity.getDewPoint());
                statement.f.bindDouble(27, entity.getAqi());
                if (entity.getTodaySummary() == null) {
                    statement.f.bindNull(28);
                } else {
                    statement.f.bindString(28, entity.getTodaySummary());
                }
                if (entity.getWeekSummary() == null) {
                    statement.f.bindNull(29);
                } else {
                    statement.f.bindString(29, entity.getWeekSummary());
                }
                statement.f.bindDouble(30, entity.getPrecip());
                // Sunrise and sunset are the only numeric fields that may be null; null is kept as
                // SQL NULL so the reader can tell it apart from zero.
                if (entity.getSunrise() == null) {
                    statement.f.bindNull(31);
                } else {
                    statement.f.bindLong(31, entity.getSunrise());
                }
                if (entity.getSunset() == null) {
                    statement.f.bindNull(32);
                } else {
                    statement.f.bindLong(32, entity.getSunset());
                }
                final int _tmp_4;
                // SQLite has no boolean type, so flags are stored as 1 or 0 and read back as
                // nonzero meaning true.
                _tmp_4 = entity.isForceRefresh() ? 1 : 0;
                statement.f.bindLong(33, _tmp_4);
                final String _tmp_5;
                // Alerts are serialized with a fresh serializer and the alert list type token on
                // every bind, unlike the other lists, which use the shared converter.
                _tmp_5 = new k_2().h(entity.getWeatherAlerts(), new WeatherAlertListAltTypeToken().b);
                if (_tmp_5 == null) {
                    statement.f.bindNull(34);
                } else {
                    statement.f.bindString(34, _tmp_5);
                }
                final int _tmp_6;
                // The four source flags are public fields read directly, not getters, and fill the
                // last four bind slots, 35 to 38.
                _tmp_6 = entity.SOURCE_DARK_SKY ? 1 : 0;
                statement.f.bindLong(35, _tmp_6);
                final int _tmp_7;
                _tmp_7 = entity.SOURCE_OWM ? 1 : 0;
                statement.f.bindLong(36, _tmp_7);
                final int _tmp_8;
                _tmp_8 = entity.SOURCE_APIXU ? 1 : 0;
                statement.f.bindLong(37, _tmp_8);
                final int _tmp_9;
                _tmp_9 = entity.SOURCE_WEATHERBIT ? 1 : 0;
                statement.f.bindLong(38, _tmp_9);
            }

            @Override
            public String b() {
                // INSERT OR REPLACE means a row whose key matches an existing one overwrites it,
                // so inserting the same location twice keeps only the newer data.
                return "INSERT OR REPLACE INTO `Weather` (`lat`,`lon`,`coordinates`,`itemIdUi`,`cityName`,`countryName`,`timestampOfLastUpdate`,`timeOfUiUpdate`,`overallTempC`,`apparentTempC`,`minTempC`,`maxTempC`,`precipChance`,`humidity`,`pressure`,`windSpeedKph`,`conditions`,`forecastWeathers`,`sourceWeathers`,`hourlyWeathers`,`maxGust`,`uvi`,`cloudCover`,`windGustKph`,`windBearing`,`dewPoint`,`aqi`,`todaySummary`,`weekSummary`,`precip`,`sunrise`,`sunset`,`forceRefresh`,`weatherAlerts`,`SOURCE_DARK_SKY`,`SOURCE_OWM`,`SOURCE_APIXU`,`SOURCE_WEATHERBIT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.clearForceRefreshStatement = new l_2(database) {
            @Override
            public String b() {
                // Every statement below matches rows by itemIdUi alone; an id with no row changes
                // nothing and raises no error.
                final String _query = "UPDATE weather SET forceRefresh = 0 WHERE itemIdUi = ?";
                return _query;
            }
        };
        this.updateCoordinatesStatement = new l_2(database) {
            @Override
            public String b() {
                final String _query = "UPDATE weather SET coordinates = ? WHERE itemIdUi = ?";
                return _query;
            }
        };
        this.deleteStatement = new l_2(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM weather WHERE itemIdUi = ?";
                return _query;
            }
        };
        this.updateUiTimeStatement = new l_2(database) {
            @Override
            public String b() {
                final String _query = "UPDATE weather SET timeOfUiUpdate = ? WHERE itemIdUi = ?";
                return _query;
            }
        };
    }

    // Inserts or replaces one Weather row inside its own transaction.
    public void insert(Weather weather) {
        // Called before the transaction opens, so the precondition it enforces holds before any
        // write begins.
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.e(weather);
            // Only when this line is reached is the write committed; if the adapter throws, the
            // finally block ends the transaction without it and the row is not kept.
            this.database.l();
        } finally {
            // Runs on both success and failure, so the transaction is always closed and never left
            // open on the database.
            this.database.g();
        }
    }

}
