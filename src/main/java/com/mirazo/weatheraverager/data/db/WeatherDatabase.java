/*
 * Declares the Room database for the Weather table and the migrations from schema version 1 to 9,
 * which Room applies one step at a time when an older file is opened. From 2→3 onward each step
 * first sets forceRefresh to 1 on every row, then adds that version's columns. Added REAL columns
 * are NOT NULL and so carry DEFAULT -1, because SQLite's ALTER TABLE ADD needs a non-null default
 * for a NOT NULL column. Existing rows get -1 in them.
 */
package com.mirazo.weatheraverager.data.db;

import app.weather.dao.WeatherDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Abstract: WeatherDatabase_Impl supplies the open helper, the invalidation tracker and the DAO.
 */
public abstract class WeatherDatabase extends RoomDatabase {

    // Singleton instance.
    public static WeatherDatabase instance;

    /** Accessor method for the WeatherDao. **/
    public abstract WeatherDao getWeatherDao();

    /**
     * Column names, types and defaults added by every migration must end up matching
     * onValidateSchema in WeatherDatabase_Impl at version 9, or Room rejects the migrated file.
     */
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Runs before the ALTER, so every row stored before the upgrade is marked with
            // forceRefresh = 1 while holding only the -1 default in the new column.
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            database.execSQL("ALTER TABLE Weather ADD windBearing REAL NOT NULL DEFAULT -1;");
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            database.execSQL("ALTER TABLE Weather ADD aqi REAL NOT NULL DEFAULT -1;");
            // Each ALTER adds one column, so two columns need two statements.
            database.execSQL("ALTER TABLE Weather ADD dewPoint REAL NOT NULL DEFAULT -1;");
        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            // TEXT columns added this way are nullable with no default, so existing rows hold
            // NULL.
            database.execSQL("ALTER TABLE Weather ADD weatherAlerts TEXT;");
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            database.execSQL("ALTER TABLE Weather ADD maxGust REAL NOT NULL DEFAULT -1;");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            database.execSQL("ALTER TABLE Weather ADD cloudCover REAL NOT NULL DEFAULT -1;");
            database.execSQL("ALTER TABLE Weather ADD windGustKph REAL NOT NULL DEFAULT -1;");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            database.execSQL("ALTER TABLE Weather ADD uvi REAL NOT NULL DEFAULT -1;");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE Weather SET forceRefresh = 1;");
            database.execSQL("ALTER TABLE Weather ADD hourlyWeathers TEXT;");
        }
    };

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // forceRefresh is created here with DEFAULT 1, so existing rows get 1 without an
            // UPDATE, and every later migration's UPDATE depends on this column existing.
            database.execSQL("ALTER TABLE Weather ADD forceRefresh INTEGER NOT NULL DEFAULT 1;");
            database.execSQL("ALTER TABLE Weather ADD todaySummary TEXT;");
            database.execSQL("ALTER TABLE Weather ADD weekSummary TEXT;");
            database.execSQL("ALTER TABLE Weather ADD precip REAL NOT NULL DEFAULT -1;");
            // sunrise and sunset are nullable INTEGER columns with a -1 default, unlike the NOT
            // NULL REAL columns, matching their validation entries.
            database.execSQL("ALTER TABLE Weather ADD sunrise INTEGER DEFAULT -1;");
            database.execSQL("ALTER TABLE Weather ADD sunset INTEGER DEFAULT -1;");
        }
    };
}
