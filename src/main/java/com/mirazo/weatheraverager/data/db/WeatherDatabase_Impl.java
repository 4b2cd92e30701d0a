package com.mirazo.weatheraverager.data.db;

import android.content.Context;

import app.weather.dao.WeatherDao;
import app.weather.dao.WeatherDaoImpl;

import h.y.f_2;
import h.y.g_2;
import h.y.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for schema version 9 with the single table Weather.
 */
public final class WeatherDatabase_Impl extends WeatherDatabase {
  public volatile WeatherDao weatherDao;

  @Override
  public f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "Weather");
  }

  /**
   * Double-checked lazy creation; the field is volatile so another thread never sees a partly
   * built DAO.
   */
  @Override
  public WeatherDao getWeatherDao() {
    if (weatherDao != null) {
      return weatherDao;
    } else {
      synchronized(this) {
        if(weatherDao == null) {
          weatherDao = new WeatherDaoImpl(this);
        }
        return weatherDao;
      }
    }
  }

  @Override
  public h.a0.a.c f(h.y.a configuration) {
    // Version 9 here must equal the highest migration target; the two hash strings identify the
    // expected and legacy schema and must change whenever the table definition changes.
    final h_2 _openCallback = new h_2(configuration, new h_2.a(9) {
      @Override
      public void a(h.a0.a.b _db) {
        ((h.a0.a.f.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `Weather` (`lat` REAL NOT NULL, `lon` REAL NOT NULL, `coordinates` TEXT NOT NULL, `itemIdUi` INTEGER NOT NULL, `cityName` TEXT, `countryName` TEXT, `timestampOfLastUpdate` INTEGER NOT NULL, `timeOfUiUpdate` INTEGER NOT NULL, `overallTempC` REAL NOT NULL, `apparentTempC` REAL NOT NULL, `minTempC` REAL NOT NULL, `maxTempC` REAL NOT NULL, `precipChance` REAL NOT NULL, `humidity` REAL NOT NULL, `pressure` REAL NOT NULL, `windSpeedKph` REAL NOT NULL, `conditions` TEXT, `forecastWeathers` TEXT, `sourceWeathers` TEXT, `hourlyWeathers` TEXT, `maxGust` REAL NOT NULL DEFAULT -1, `uvi` REAL NOT NULL DEFAULT -1, `cloudCover` REAL NOT NULL DEFAULT -1, `windGustKph` REAL NOT NULL DEFAULT -1, `windBearing` REAL NOT NULL DEFAULT -1, `dewPoint` REAL NOT NULL DEFAULT -1, `aqi` REAL NOT NULL DEFAULT -1, `todaySummary` TEXT, `weekSummary` TEXT, `precip` REAL NOT NULL DEFAULT -1, `sunrise` INTEGER DEFAULT -1, `sunset` INTEGER DEFAULT -1, `forceRefresh` INTEGER NOT NULL DEFAULT 1, `weatherAlerts` TEXT, `SOURCE_DARK_SKY` INTEGER NOT NULL, `SOURCE_OWM` INTEGER NOT NULL, `SOURCE_APIXU` INTEGER NOT NULL, `SOURCE_WEATHERBIT` INTEGER NOT NULL, PRIMARY KEY(`coordinates`))");
        ((h.a0.a.f.a) _db).f.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Weather_itemIdUi` ON `Weather` (`itemIdUi`)");
        ((h.a0.a.f.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((h.a0.a.f.a) _db).f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3b9fbc6c84ebd01c3409cdb962597af')");
      }

      // Runs when a destructive rebuild is needed: the table is dropped so a later create can
      // recreate it.
      @Override
      public void b(h.a0.a.b _db) {
        ((h.a0.a.f.a) _db).f.execSQL("DROP TABLE IF EXISTS `Weather`");
        final List<g_2.b> _callbacks = WeatherDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          // Callbacks have nothing to do here; null entries are still rejected
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(WeatherDatabase_Impl.this.h_3.get(_i));
          }
        }
      }

      @Override
      public void c(h.a0.a.b _db) {
        final List<g_2.b> _callbacks = WeatherDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          // Callbacks have nothing to do here; null entries are still rejected
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(WeatherDatabase_Impl.this.h_3.get(_i));
          }
        }
      }

      // The database reference is stored and i(_db) is called before the registered callbacks run,
      // so callbacks see a fully opened database.
      @Override
      public void d(h.a0.a.b _db) {
        WeatherDatabase_Impl.this.a_4 = _db;
        WeatherDatabase_Impl.this.i(_db);
        final List<g_2.b> _callbacks = WeatherDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            WeatherDatabase_Impl.this.h_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(h.a0.a.b _db) {
        h.y.o.b.a(_db);
      }

      // Compares the live table against the expected columns, the empty foreign key set and the
      // single unique index. Any difference, including a wrong default such as "-1" or "1",
      // reports failure and includes both descriptions.
      @Override
      public h_2.b g(h.a0.a.b _db) {
        final HashMap<String, h.y.o.c.a> _columnsWeather = new HashMap<String, h.y.o.c.a>(38);
        _columnsWeather.put("lat", new h.y.o.c.a("lat", "REAL", true, 0, null, 1));
        _columnsWeather.put("lon", new h.y.o.c.a("lon", "REAL", true, 0, null, 1));
        // coordinates is the only primary key column, matching PRIMARY KEY(`coordinates`).
        _columnsWeather.put("coordinates", new h.y.o.c.a("coordinates", "TEXT", true, 1, null, 1));
        _columnsWeather.put("itemIdUi", new h.y.o.c.a("itemIdUi", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("cityName", new h.y.o.c.a("cityName", "TEXT", false, 0, null, 1));
        _columnsWeather.put("countryName", new h.y.o.c.a("countryName", "TEXT", false, 0, null, 1));
        _columnsWeather.put("timestampOfLastUpdate", new h.y.o.c.a("timestampOfLastUpdate", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("timeOfUiUpdate", new h.y.o.c.a("timeOfUiUpdate", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("overallTempC", new h.y.o.c.a("overallTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("apparentTempC", new h.y.o.c.a("apparentTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("minTempC", new h.y.o.c.a("minTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("maxTempC", new h.y.o.c.a("maxTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("precipChance", new h.y.o.c.a("precipChance", "REAL", true, 0, null, 1));
        _columnsWeather.put("humidity", new h.y.o.c.a("humidity", "REAL", true, 0, null, 1));
        _columnsWeather.put("pressure", new h.y.o.c.a("pressure", "REAL", true, 0, null, 1));
        _columnsWeather.put("windSpeedKph", new h.y.o.c.a("windSpeedKph", "REAL", true, 0, null, 1));
        _columnsWeather.put("conditions", new h.y.o.c.a("conditions", "TEXT", false, 0, null, 1));
        _columnsWeather.put("forecastWeathers", new h.y.o.c.a("forecastWeathers", "TEXT", false, 0, null, 1));
        _columnsWeather.put("sourceWeathers", new h.y.o.c.a("sourceWeathers", "TEXT", false, 0, null, 1));
        _columnsWeather.put("hourlyWeathers", new h.y.o.c.a("hourlyWeathers", "TEXT", false, 0, null, 1));
        _columnsWeather.put("maxGust", new h.y.o.c.a("maxGust", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("uvi", new h.y.o.c.a("uvi", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("cloudCover", new h.y.o.c.a("cloudCover", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("windGustKph", new h.y.o.c.a("windGustKph", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("windBearing", new h.y.o.c.a("windBearing", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("dewPoint", new h.y.o.c.a("dewPoint", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("aqi", new h.y.o.c.a("aqi", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("todaySummary", new h.y.o.c.a("todaySummary", "TEXT", false, 0, null, 1));
        _columnsWeather.put("weekSummary", new h.y.o.c.a("weekSummary", "TEXT", false, 0, null, 1));
        _columnsWeather.put("precip", new h.y.o.c.a("precip", "REAL", true, 0, "-1", 1));
        // sunrise and sunset are the only columns that are nullable and also have a default,
        // matching their migration, which leaves out NOT NULL.
        _columnsWeather.put("sunrise", new h.y.o.c.a("sunrise", "INTEGER", false, 0, "-1", 1));
        _columnsWeather.put("sunset", new h.y.o.c.a("sunset", "INTEGER", false, 0, "-1", 1));
        _columnsWeather.put("forceRefresh", new h.y.o.c.a("forceRefresh", "INTEGER", true, 0, "1", 1));
        _columnsWeather.put("weatherAlerts", new h.y.o.c.a("weatherAlerts", "TEXT", false, 0, null, 1));
        _columnsWeather.put("SOURCE_DARK_SKY", new h.y.o.c.a("SOURCE_DARK_SKY", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("SOURCE_OWM", new h.y.o.c.a("SOURCE_OWM", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("SOURCE_APIXU", new h.y.o.c.a("SOURCE_APIXU", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("SOURCE_WEATHERBIT", new h.y.o.c.a("SOURCE_WEATHERBIT", "INTEGER", true, 0, null, 1));
        final HashSet<h.y.o.c.b> _foreignKeysWeather = new HashSet<h.y.o.c.b>(0);
        final HashSet<h.y.o.c.d> _indicesWeather = new HashSet<h.y.o.c.d>(1);
        _indicesWeather.add(new h.y.o.c.d("index_Weather_itemIdUi", true, Arrays.asList("itemIdUi")));
        final h.y.o.c _infoWeather = new h.y.o.c("Weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
        final h.y.o.c _existingWeather = h.y.o.c.a(_db, "Weather");
        if (! _infoWeather.equals(_existingWeather)) {
          return new h_2.b(false, "Weather(com.mirazo.weatheraverager.data.models.Weather).\n"
                  + " Expected:\n" + _infoWeather + "\n"
                  + " Found:\n" + _existingWeather);
        }
        return new h_2.b(true, null);
      }

      @Override
      public void e(h.a0.a.b _db) {}
    }, "b3b9fbc6c84ebd01c3409cdb962597af", "5a3261db53af721e04c9b54d64cbaf47");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before the helper is built, because opening the database file
    // requires one.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final h.a0.a.c.b _sqliteConfig = new h.a0.a.c.b(_context, _name, _openCallback, false);
    final h.a0.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }
}
