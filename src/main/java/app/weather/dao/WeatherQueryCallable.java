/*
 * Turns the rows of a query on the weather table into Weather objects. call looks up the position
 * of each of the 38 columns by name once, then walks the cursor and reads every column with the
 * getter that fits its field. JSON and coordinate text are decoded through AppUtils, and 0/1
 * integers become booleans again. WeatherDaoImpl runs it directly for one-off reads and hands it
 * to Room's LiveData, which may call it again on each table change. For that reason the query
 * stays bound and is released only in finalize.
 */
package app.weather.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.mirazo.weatheraverager.utils.AppUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;

/**
 * Runs the query on the DAO's database and maps every returned row to a Weather.
 */
public class WeatherQueryCallable implements Callable<List<Weather>> {

    /**
     * Only its database is used, to run the query.
     */
    public final WeatherDaoImpl daoImpl;

    /**
     * Executed on every call and never released there, so the bindings the DAO set stay in place
     * for reruns.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Takes ownership of the statement; the caller must not release it.
     */
    public WeatherQueryCallable(WeatherDaoImpl daoImpl, RoomSQLiteQuery statement) {
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    public List<Weather> call() {
        // false asks DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal; the cursor is read in place and closed in finally.
        final Cursor _cursor = DBUtil.query(daoImpl.database, statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException when its column is absent, so the query
            // must select every column, as SELECT * does. Looking the indexes up once keeps the
            // row loop to plain positional reads.
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
            final int _cursorIndexOfItemIdUi = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdUi");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfTimestampOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOfLastUpdate");
            final int _cursorIndexOfTimeOfUiUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfUiUpdate");
            final int _cursorIndexOfOverallTempC = CursorUtil.getColumnIndexOrThrow(_cursor, "overallTempC");
            final int _cursorIndexOfApparentTempC = CursorUtil.getColumnIndexOrThrow(_cursor, "apparentTempC");
            final int _cursorIndexOfMinTempC = CursorUtil.getColumnIndexOrThrow(_cursor, "minTempC");
            final int _cursorIndexOfMaxTempC = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTempC");
            final int _cursorIndexOfPrecipChance = CursorUtil.getColumnIndexOrThrow(_cursor, "precipChance");
            final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
            final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
            final int _cursorIndexOfWindSpeedKph = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeedKph");
            final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
            final int _cursorIndexOfForecastWeathers = CursorUtil.getColumnIndexOrThrow(_cursor, "forecastWeathers");
            final int _cursorIndexOfSourceWeathers = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWeathers");
            final int _cursorIndexOfHourlyWeathers = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyWeathers");
            final int _cursorIndexOfMaxGust = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGust");
            final int _cursorIndexOfUvi = CursorUtil.getColumnIndexOrThrow(_cursor, "uvi");
            final int _cursorIndexOfCloudCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudCover");
            final int _cursorIndexOfWindGustKph = CursorUtil.getColumnIndexOrThrow(_cursor, "windGustKph");
            final int _cursorIndexOfWindBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "windBearing");
            final int _cursorIndexOfDewPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "dewPoint");
            final int _cursorIndexOfAqi = CursorUtil.getColumnIndexOrThrow(_cursor, "aqi");
            final int _cursorIndexOfTodaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "todaySummary");
            final int _cursorIndexOfWeekSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "weekSummary");
            final int _cursorIndexOfPrecip = CursorUtil.getColumnIndexOrThrow(_cursor, "precip");
            final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
            final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
            final int _cursorIndexOfForceRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "forceRefresh");
            final int _cursorIndexOfWeatherAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherAlerts");
            final int _cursorIndexOfSOURCEDARKSKY = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE_DARK_SKY");
            final int _cursorIndexOfSOURCEOWM = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE_OWM");
            final int _cursorIndexOfSOURCEAPIXU = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE_APIXU");
            final int _cursorIndexOfSOURCEWEATHERBIT = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE_WEATHERBIT");
            // Sized from the row count; an empty result returns an empty list, never null.
            final List<Weather> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Weather _item;
                // A fresh Weather per row, filled through setters and, for the source flags,
                // direct field writes.
                _item = new Weather();
                final float _tmpLat;
                // lat and lon are bound as doubles but read as floats to match the float setters,
                // so values finer than float precision come back rounded; for example 1.000000001
                // reads as 1.0.
                _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final float _tmpLon;
                _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
                _item.setLon(_tmpLon);
                final Coordinates _tmpCoordinates;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCoordinates);
                // The coordinate string is parsed back into Coordinates by the converter that
                // matches the one used on insert.
                _tmpCoordinates = AppUtils.stringToCoordinates(_tmp);
                _item.setCoordinates(_tmpCoordinates);
                final int _tmpItemIdUi;
                // Read as int; this is the id every DAO lookup filters on.
                _tmpItemIdUi = _cursor.getInt(_cursorIndexOfItemIdUi);
                _item.setItemIdUi(_tmpItemIdUi);
                final String _tmpCityName;
                _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                _item.setCityName(_tmpCityName);
                final String _tmpCountryName;
                _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                _item.setCountryName(_tmpCountryName);
                final long _tmpTimestampOfLastUpdate;
                // Both times are stored and read as longs, so values round-trip unchanged.
                _tmpTimestampOfLastUpdate = _cursor.getLong(_cursorIndexOfTimestampOfLastUpdate);
                _item.setTimestampOfLastUpdate(_tmpTimestampOfLastUpdate);
                final long _tmpTimeOfUiUpdate;
                _tmpTimeOfUiUpdate = _cursor.getLong(_cursorIndexOfTimeOfUiUpdate);
                _item.setTimeOfUiUpdate(_tmpTimeOfUiUpdate);
                final double _tmpOverallTempC;
                // Numeric measurements are read as doubles, mirroring bindDouble on insert.
                _tmpOverallTempC = _cursor.getDouble(_cursorIndexOfOverallTempC);
                _item.setOverallTempC(_tmpOverallTempC);
                final double _tmpApparentTempC;
                _tmpApparentTempC = _cursor.getDouble(_cursorIndexOfApparentTempC);
                _item.setApparentTempC(_tmpApparentTempC);
                final double _tmpMinTempC;
                _tmpMinTempC = _cursor.getDouble(_cursorIndexOfMinTempC);
                _item.setMinTempC(_tmpMinTempC);
                final double _tmpMaxTempC;
                _tmpMaxTempC = _cursor.getDouble(_cursorIndexOfMaxTempC);
                _item.setMaxTempC(_tmpMaxTempC);
                final double _tmpPrecipChance;
                _tmpPrecipChance = _cursor.getDouble(_cursorIndexOfPrecipChance);
                _item.setPrecipChance(_tmpPrecipChance);
                final double _tmpHumidity;
                _tmpHumidity = _cursor.getDouble(_cursorIndexOfHumidity);
                _item.setHumidity(_tmpHumidity);
                final double _tmpPressure;
                _tmpPressure = _cursor.getDouble(_cursorIndexOfPressure);
                _item.setPressure(_tmpPressure);
                final double _tmpWindSpeedKph;
                _tmpWindSpeedKph = _cursor.getDouble(_cursorIndexOfWindSpeedKph);
                _item.setWindSpeedKph(_tmpWindSpeedKph);
                final String _tmpConditions;
                _tmpConditions = _cursor.getString(_cursorIndexOfConditions);
                _item.setConditions(_tmpConditions);

                final List<Weather> _tmpForecastWeathers;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfForecastWeathers);
                // Decodes the JSON text written by AppUtils.weathersToJson; the source and hourly
                // lists below use the same converter.
                _tmpForecastWeathers = AppUtils.jsonToWeathers(_tmp_1);
                _item.setForecastWeathers(_tmpForecastWeathers);

                final List<Weather> _tmpSourceWeathers;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSourceWeathers);
                _tmpSourceWeathers = AppUtils.jsonToWeathers(_tmp_2);
                _item.setSourceWeathers(_tmpSourceWeathers);

                final List<Weather> _tmpHourlyWeathers;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfHourlyWeathers);
                _tmpHourlyWeathers = AppUtils.jsonToWeathers(_tmp_3);
                _item.setHourlyWeathers(_tmpHourlyWeathers);

                final double _tmpMaxGust;
                _tmpMaxGust = _cursor.getDouble(_cursorIndexOfMaxGust);

                _item.setMaxGust(_tmpMaxGust);

                final double _tmpUvi;
                _tmpUvi = _cursor.getDouble(_cursorIndexOfUvi);

                _item.setUvi(_tmpUvi);

                final double _tmpCloudCover;
                _tmpCloudCover = _cursor.getDouble(_cursorIndexOfCloudCover);

                _item.setCloudCover(_tmpCloudCover);

                final double _tmpWindGustKph;
                _tmpWindGustKph = _cursor.getDouble(_cursorIndexOfWindGustKph);

                _item.setWindGustKph(_tmpWindGustKph);

                final double _tmpWindBearing;
                _tmpWindBearing = _cursor.getDouble(_cursorIndexOfWindBearing);

                _item.setWindBearing(_tmpWindBearing);

                final double _tmpDewPoint;
                _tmpDewPoint = _cursor.getDouble(_cursorIndexOfDewPoint);

                _item.setDewPoint(_tmpDewPoint);

                final double _tmpAqi;
                _tmpAqi = _cursor.getDouble(_cursorIndexOfAqi);

                _item.setAqi(_tmpAqi);

                final String _tmpTodaySummary;
                _tmpTodaySummary = _cursor.getString(_cursorIndexOfTodaySummary);
                _item.setTodaySummary(_tmpTodaySummary);
                final String _tmpWeekSummary;
                _tmpWeekSummary = _cursor.getString(_cursorIndexOfWeekSummary);
                _item.setWeekSummary(_tmpWeekSummary);
                final double _tmpPrecip;
                _tmpPrecip = _cursor.getDouble(_cursorIndexOfPrecip);
                _item.setPrecip(_tmpPrecip);
                final Integer _tmpSunrise;
                // isNull is checked first because getInt gives no null for a NULL column; this
                // keeps a missing sunrise as null.
                if (_cursor.isNull(_cursorIndexOfSunrise)) {
                    _tmpSunrise = null;
                } else {
                    // Read as int to fit the Integer setter, although insert binds it with
                    // bindLong.
                    _tmpSunrise = _cursor.getInt(_cursorIndexOfSunrise);
                }
                _item.setSunrise(_tmpSunrise);
                final Integer _tmpSunset;
                // Same NULL handling as sunrise.
                if (_cursor.isNull(_cursorIndexOfSunset)) {
                    _tmpSunset = null;
                } else {
                    _tmpSunset = _cursor.getInt(_cursorIndexOfSunset);
                }
                _item.setSunset(_tmpSunset);
                final boolean _tmpForceRefresh;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfForceRefresh);
                // Insert stores 1 or 0, so 1 gives true and 0 false; any other nonzero value also
                // gives true.
                _tmpForceRefresh = _tmp_4 != 0;
                _item.setForceRefresh(_tmpForceRefresh);

                final List<WeatherAlert> _tmpWeatherAlerts;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfWeatherAlerts);
                // Alert JSON is decoded by AppUtils.jsonToWeatherAlerts, not by the Gson type
                // token used on insert, so the two must accept the same JSON layout.
                _tmpWeatherAlerts = AppUtils.jsonToWeatherAlerts(_tmp_5);
                _item.setWeatherAlerts(_tmpWeatherAlerts);

                final boolean _tmpSOURCEDARKSKY;
                // The four source flags are public fields with no setters, each true when its
                // stored integer is nonzero.
                _tmpSOURCEDARKSKY = _cursor.getInt(_cursorIndexOfSOURCEDARKSKY) != 0;
                _item.SOURCE_DARK_SKY = _tmpSOURCEDARKSKY;

                final boolean _tmpSOURCEOWM;
                _tmpSOURCEOWM = _cursor.getInt(_cursorIndexOfSOURCEOWM) != 0;
                _item.SOURCE_OWM = _tmpSOURCEOWM;

                final boolean _tmpSOURCEAPIXU;
                _tmpSOURCEAPIXU = _cursor.getInt(_cursorIndexOfSOURCEAPIXU) != 0;
                _item.SOURCE_APIXU = _tmpSOURCEAPIXU;

                final boolean _tmpSOURCEWEATHERBIT;
                _tmpSOURCEWEATHERBIT = _cursor.getInt(_cursorIndexOfSOURCEWEATHERBIT) != 0;
                _item.SOURCE_WEATHERBIT = _tmpSOURCEWEATHERBIT;

                // Rows are added in cursor order, so the DAO's ORDER BY itemIdUi carries through
                // to the list.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed even when a column lookup or a converter throws; the statement itself stays
            // bound for the next call.
            _cursor.close();
        }
    }

    /**
     * Returns the statement to Room's query pool only when the callable is garbage-collected,
     * since the LiveData built in getWeathersLive may keep calling it until then.
     */
    @Override
    public void finalize() {
        statement.release();
    }
}
