/*
 * Room database for the single Weather table at schema version 9. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates or drops the table, validates the live schema against the
 * expected columns and index, and runs registered callbacks on open. The helper itself comes from
 * the configuration's factory. The DAO is created lazily once per database instance.
 * clearAllTables empties the table in a transaction, then compacts the file.
 */
package com.mirazo.weatheraverager.data.db;

import android.content.Context;

import app.weather.dao.WeatherDao;
import app.weather.dao.WeatherDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class WeatherDatabase_Impl extends WeatherDatabase {
  /**
   * volatile so the unlocked null check in getWeatherDao sees a fully constructed DAO published by
   * another thread.
   */
  public volatile WeatherDao weatherDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and only writes to Weather
    // invalidate observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Weather");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed, since the
    // delete and VACUUM do disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in the finally block runs even if the DELETE throws, so the transaction is
      // never left open.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Weather`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves pending log pages into the main file before VACUUM rebuilds it
      // to reclaim freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller had one open
      // around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WeatherDao getWeatherDao() {
    // Double-checked locking: the first read avoids the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating a WeatherDaoImpl.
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
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 is the schema version; RoomOpenHelper compares it with the file's version to decide
    // between creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      protected void createAllTables(SupportSQLiteDatabase _db) {
        // This column list, onValidateSchema below and the migrations in WeatherDatabase must
        // agree, because a fresh file and a migrated one have to pass the same validation;
        // coordinates is the sole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Weather` (`lat` REAL NOT NULL, `lon` REAL NOT NULL, `coordinates` TEXT NOT NULL, `itemIdUi` INTEGER NOT NULL, `cityName` TEXT, `countryName` TEXT, `timestampOfLastUpdate` INTEGER NOT NULL, `timeOfUiUpdate` INTEGER NOT NULL, `overallTempC` REAL NOT NULL, `apparentTempC` REAL NOT NULL, `minTempC` REAL NOT NULL, `maxTempC` REAL NOT NULL, `precipChance` REAL NOT NULL, `humidity` REAL NOT NULL, `pressure` REAL NOT NULL, `windSpeedKph` REAL NOT NULL, `conditions` TEXT, `forecastWeathers` TEXT, `sourceWeathers` TEXT, `hourlyWeathers` TEXT, `maxGust` REAL NOT NULL DEFAULT -1, `uvi` REAL NOT NULL DEFAULT -1, `cloudCover` REAL NOT NULL DEFAULT -1, `windGustKph` REAL NOT NULL DEFAULT -1, `windBearing` REAL NOT NULL DEFAULT -1, `dewPoint` REAL NOT NULL DEFAULT -1, `aqi` REAL NOT NULL DEFAULT -1, `todaySummary` TEXT, `weekSummary` TEXT, `precip` REAL NOT NULL DEFAULT -1, `sunrise` INTEGER DEFAULT -1, `sunset` INTEGER DEFAULT -1, `forceRefresh` INTEGER NOT NULL DEFAULT 1, `weatherAlerts` TEXT, `SOURCE_DARK_SKY` INTEGER NOT NULL, `SOURCE_OWM` INTEGER NOT NULL, `SOURCE_APIXU` INTEGER NOT NULL, `SOURCE_WEATHERBIT` INTEGER NOT NULL, PRIMARY KEY(`coordinates`))");
        // No two rows may share an itemIdUi value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Weather_itemIdUi` ON `Weather` (`itemIdUi`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity string passed to RoomOpenHelper below; Room compares the stored
        // value on open to catch a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3b9fbc6c84ebd01c3409cdb962597af')");
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room recreates the file instead of migrating it; Weather is the only table to
        // remove.
        _db.execSQL("DROP TABLE IF EXISTS `Weather`");
        final List<RoomDatabase.Callback> _callbacks = WeatherDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Callbacks have nothing to do here; null entries are still rejected
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(WeatherDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = WeatherDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Callbacks have nothing to do here; null entries are still rejected
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(WeatherDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker and the callbacks both work on
        // the open database.
        WeatherDatabase_Impl.this.mDatabase = _db;
        WeatherDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = WeatherDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Unlike onCreate and dropAllTables, here each registered callback's onOpen is
            // actually invoked, in list order.
            WeatherDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS sync triggers before the migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // 38 is the exact column count, used as the map's initial capacity.
        final HashMap<String, TableInfo.Column> _columnsWeather = new HashMap<String, TableInfo.Column>(38);
        _columnsWeather.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsWeather.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        // Arguments are name, affinity, notNull and position in the primary key, where 0 means not
        // part of it. coordinates is position 1, the only key column.
        _columnsWeather.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 1, null, 1));
        _columnsWeather.put("itemIdUi", new TableInfo.Column("itemIdUi", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
        _columnsWeather.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
        _columnsWeather.put("timestampOfLastUpdate", new TableInfo.Column("timestampOfLastUpdate", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("timeOfUiUpdate", new TableInfo.Column("timeOfUiUpdate", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("overallTempC", new TableInfo.Column("overallTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("apparentTempC", new TableInfo.Column("apparentTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("minTempC", new TableInfo.Column("minTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("maxTempC", new TableInfo.Column("maxTempC", "REAL", true, 0, null, 1));
        _columnsWeather.put("precipChance", new TableInfo.Column("precipChance", "REAL", true, 0, null, 1));
        _columnsWeather.put("humidity", new TableInfo.Column("humidity", "REAL", true, 0, null, 1));
        _columnsWeather.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, 1));
        _columnsWeather.put("windSpeedKph", new TableInfo.Column("windSpeedKph", "REAL", true, 0, null, 1));
        _columnsWeather.put("conditions", new TableInfo.Column("conditions", "TEXT", false, 0, null, 1));
        _columnsWeather.put("forecastWeathers", new TableInfo.Column("forecastWeathers", "TEXT", false, 0, null, 1));
        _columnsWeather.put("sourceWeathers", new TableInfo.Column("sourceWeathers", "TEXT", false, 0, null, 1));
        _columnsWeather.put("hourlyWeathers", new TableInfo.Column("hourlyWeathers", "TEXT", false, 0, null, 1));
        // The "-1" defaults here mirror DEFAULT -1 in the CREATE statement and the ALTER
        // statements of the migrations.
        _columnsWeather.put("maxGust", new TableInfo.Column("maxGust", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("uvi", new TableInfo.Column("uvi", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("cloudCover", new TableInfo.Column("cloudCover", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("windGustKph", new TableInfo.Column("windGustKph", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("windBearing", new TableInfo.Column("windBearing", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("dewPoint", new TableInfo.Column("dewPoint", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("aqi", new TableInfo.Column("aqi", "REAL", true, 0, "-1", 1));
        _columnsWeather.put("todaySummary", new TableInfo.Column("todaySummary", "TEXT", false, 0, null, 1));
        _columnsWeather.put("weekSummary", new TableInfo.Column("weekSummary", "TEXT", false, 0, null, 1));
        _columnsWeather.put("precip", new TableInfo.Column("precip", "REAL", true, 0, "-1", 1));
        // sunrise and sunset are the only columns that are nullable yet have a default.
        _columnsWeather.put("sunrise", new TableInfo.Column("sunrise", "INTEGER", false, 0, "-1", 1));
        _columnsWeather.put("sunset", new TableInfo.Column("sunset", "INTEGER", false, 0, "-1", 1));
        _columnsWeather.put("forceRefresh", new TableInfo.Column("forceRefresh", "INTEGER", true, 0, "1", 1));
        _columnsWeather.put("weatherAlerts", new TableInfo.Column("weatherAlerts", "TEXT", false, 0, null, 1));
        _columnsWeather.put("SOURCE_DARK_SKY", new TableInfo.Column("SOURCE_DARK_SKY", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("SOURCE_OWM", new TableInfo.Column("SOURCE_OWM", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("SOURCE_APIXU", new TableInfo.Column("SOURCE_APIXU", "INTEGER", true, 0, null, 1));
        _columnsWeather.put("SOURCE_WEATHERBIT", new TableInfo.Column("SOURCE_WEATHERBIT", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeather = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeather = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, on itemIdUi alone, matching the CREATE UNIQUE INDEX
        // statement.
        _indicesWeather.add(new TableInfo.Index("index_Weather_itemIdUi", true, Arrays.asList("itemIdUi")));
        final TableInfo _infoWeather = new TableInfo("Weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
        // Reads the live table's columns, foreign keys and indices. A table lacking windBearing,
        // or with a different type, nullability or index, fails the equals check below.
        final TableInfo _existingWeather = TableInfo.read(_db, "Weather");
        if (! _infoWeather.equals(_existingWeather)) {
          // The message lists the expected and found table info; RoomOpenHelper throws with it
          // rather than open the database.
          return new RoomOpenHelper.ValidationResult(false, "Weather(com.mirazo.weatheraverager.data.models.Weather).\n"
                  + " Expected:\n" + _infoWeather + "\n"
                  + " Found:\n" + _existingWeather);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      protected void onPostMigrate(SupportSQLiteDatabase _db) {}
    }, "b3b9fbc6c84ebd01c3409cdb962597af", "5a3261db53af721e04c9b54d64cbaf47");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The open helper configuration builder needs a context, so a missing one fails here with a
    // clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The configuration's factory picks the concrete helper; the RoomOpenHelper callback drives
    // create, migrate and validation when the file is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
