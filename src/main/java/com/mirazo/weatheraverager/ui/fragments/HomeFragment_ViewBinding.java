/*
 * Connects HomeFragment to its inflated layout by finding views by id and writing them into the
 * fragment's view fields, so the fragment can use them once ButterKnife.bind has run this
 * constructor. Lookups run in source order. Each one throws IllegalStateException, naming the
 * field, if the id is absent or the view is of another class, and a throw leaves the remaining
 * fields unset. Fields of plain View type use findRequiredView, which checks no class.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.matteobattilana.weather.WeatherView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mirazo.weatheraverager.R;
import com.sofakingforever.stars.AnimatedStarsView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * target must not be null. Every id is searched inside source, so source must be the root that
   * holds the fragment's layout, and a view outside that tree makes its lookup throw.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The class passed to each lookup must be the view's class in the layout or a superclass of
    // it; a mismatch throws with a message such as field 'toolbar'.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Current readings: the overall temperature goes to weatherText, and each reading from
    // pressure to dew point has its own TextView, with separate label TextViews for uvi, aqi and
    // dew point.
    target.weatherText = Utils.findRequiredViewAsType(source, R.id.text_temp_overall, "field 'weatherText'", TextView.class);
    target.pressureText = Utils.findRequiredViewAsType(source, R.id.text_pressure, "field 'pressureText'", TextView.class);
    // The id, not the field name, is what must exist in the layout: humidityText is found under
    // text_humidty.
    target.humidityText = Utils.findRequiredViewAsType(source, R.id.text_humidty, "field 'humidityText'", TextView.class);
    target.windSpdText = Utils.findRequiredViewAsType(source, R.id.text_wind_spd, "field 'windSpdText'", TextView.class);
    // windDirImage is typed ImageView, so the layout item must be an ImageView or a subclass of
    // it.
    target.windDirImage = Utils.findRequiredViewAsType(source, R.id.image_wind_dir, "field 'windDirImage'", ImageView.class);
    target.uviText = Utils.findRequiredViewAsType(source, R.id.text_uvi, "field 'uviText'", TextView.class);
    target.uviLabel = Utils.findRequiredViewAsType(source, R.id.text_label_uvi, "field 'uviLabel'", TextView.class);
    target.aqiText = Utils.findRequiredViewAsType(source, R.id.text_aqi, "field 'aqiText'", TextView.class);
    target.aqiLabel = Utils.findRequiredViewAsType(source, R.id.text_label_aqi, "field 'aqiLabel'", TextView.class);
    target.dewPointText = Utils.findRequiredViewAsType(source, R.id.text_dew_point, "field 'dewPointText'", TextView.class);
    target.dewPointLabel = Utils.findRequiredViewAsType(source, R.id.text_label_dew_point, "field 'dewPointLabel'", TextView.class);
    // Texts for the min/max line, the place name split into city and country, and the time of the
    // last UI update.
    target.minMaxText = Utils.findRequiredViewAsType(source, R.id.text_min_max, "field 'minMaxText'", TextView.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'cityText'", TextView.class);
    target.countryText = Utils.findRequiredViewAsType(source, R.id.text_country, "field 'countryText'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.text_ui_update_time, "field 'updateTime'", TextView.class);
    // precipChanceText is found under the id text_chance_of_rain.
    target.precipChanceText = Utils.findRequiredViewAsType(source, R.id.text_chance_of_rain, "field 'precipChanceText'", TextView.class);
    target.conditionsImage = Utils.findRequiredViewAsType(source, R.id.image_conditions, "field 'conditionsImage'", ImageView.class);
    target.conditionsText = Utils.findRequiredViewAsType(source, R.id.text_conditions, "field 'conditionsText'", TextView.class);
    // Containers: the top and bottom sections, the flex row for the location, and
    // forecastRecycler, a RecyclerView whose adapter is not set here.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'topLayout'", ConstraintLayout.class);
    target.layoutLocationFlex = Utils.findRequiredViewAsType(source, R.id.layout_location_flex, "field 'layoutLocationFlex'", FlexboxLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.apparentTemp = Utils.findRequiredViewAsType(source, R.id.text_apparent_temp, "field 'apparentTemp'", TextView.class);
    target.forecastRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_forecast, "field 'forecastRecycler'", RecyclerView.class);
    TextView labelWindSpeed = Utils.findRequiredViewAsType(source, R.id.text_label_wind_spd, "field 'labelWindSpeed'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // proLabel is found under label_pro.
    target.proLabel = Utils.findRequiredViewAsType(source, R.id.label_pro, "field 'proLabel'", TextView.class);
    TextView titleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'titleLabel'", TextView.class);
    // labelTempNegative and labelDegree are TextViews of their own, found under
    // label_negative_temp and text_symbol_degree.
    target.labelLocationImage = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'labelLocationImage'", ImageView.class);
    target.labelTempNegative = Utils.findRequiredViewAsType(source, R.id.label_negative_temp, "field 'labelTempNegative'", TextView.class);
    target.labelDegree = Utils.findRequiredViewAsType(source, R.id.text_symbol_degree, "field 'labelDegree'", TextView.class);
    // Background scene: bgAnimImage is image_bg_cloud and bgAnimImage2 is image_fg_cloud, so the
    // second field holds the foreground cloud. weatherView and stars must match the WeatherView
    // and AnimatedStarsView tags in the layout, or subclasses of them.
    target.bgAnimImage = Utils.findRequiredViewAsType(source, R.id.image_bg_cloud, "field 'bgAnimImage'", ImageView.class);
    target.bgAnimImage2 = Utils.findRequiredViewAsType(source, R.id.image_fg_cloud, "field 'bgAnimImage2'", ImageView.class);
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather_view, "field 'weatherView'", WeatherView.class);
    target.lightning = Utils.findRequiredViewAsType(source, R.id.lightning, "field 'lightning'", ImageView.class);
    target.sun = Utils.findRequiredViewAsType(source, R.id.image_bg_sun, "field 'sun'", ImageView.class);
    target.moon = Utils.findRequiredViewAsType(source, R.id.image_bg_moon, "field 'moon'", ImageView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.bg_stars, "field 'stars'", AnimatedStarsView.class);
    // bottomGap is a plain View, so findRequiredView only checks that the id exists and accepts
    // any view class.
    target.bottomGap = Utils.findRequiredView(source, R.id.gap_bottom, "field 'bottomGap'");
    // nestedScrollView, swipeRefreshLayout and contentLayout must be a NestedScrollView, a
    // SwipeRefreshLayout and a LinearLayout.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", LinearLayout.class);
    // The four tap and select views are also plain Views, found without a class check. The select
    // pair is looked up right before left, which has no effect because each lookup is independent.
    target.tapLeftView = Utils.findRequiredView(source, R.id.view_tap_left, "field 'tapLeftView'");
    target.tapRightView = Utils.findRequiredView(source, R.id.view_tap_right, "field 'tapRightView'");
    target.selectRightView = Utils.findRequiredView(source, R.id.view_right_select, "field 'selectRightView'");
    target.selectLeftView = Utils.findRequiredView(source, R.id.view_left_select, "field 'selectLeftView'");
    // Today's detail card: the conditions image, humidity and precip values each with a separate
    // unit label, max and min, sunrise and sunset times, and the today and week summaries.
    target.todayConditionsImage = Utils.findRequiredViewAsType(source, R.id.image_today_conditions, "field 'todayConditionsImage'", ImageView.class);
    target.todayHumiditiyText = Utils.findRequiredViewAsType(source, R.id.text_today_humidity, "field 'todayHumiditiyText'", TextView.class);
    target.todayHumiditiyUnitText = Utils.findRequiredViewAsType(source, R.id.label_today_hum_unit, "field 'todayHumiditiyUnitText'", TextView.class);
    target.todayMaxText = Utils.findRequiredViewAsType(source, R.id.text_today_max, "field 'todayMaxText'", TextView.class);
    target.todayMinText = Utils.findRequiredViewAsType(source, R.id.text_today_min, "field 'todayMinText'", TextView.class);
    target.todayPrecipText = Utils.findRequiredViewAsType(source, R.id.text_today_precip, "field 'todayPrecipText'", TextView.class);
    target.todayPrecipUnitText = Utils.findRequiredViewAsType(source, R.id.label_today_precip_unit, "field 'todayPrecipUnitText'", TextView.class);
    target.todaySunriseText = Utils.findRequiredViewAsType(source, R.id.text_today_sunrise, "field 'todaySunriseText'", TextView.class);
    target.todaySunsetText = Utils.findRequiredViewAsType(source, R.id.text_today_sunset, "field 'todaySunsetText'", TextView.class);
    target.todaySummaryText = Utils.findRequiredViewAsType(source, R.id.text_today_summary, "field 'todaySummaryText'", TextView.class);
    target.weekSummaryText = Utils.findRequiredViewAsType(source, R.id.text_week_summary, "field 'weekSummaryText'", TextView.class);
    // todayWeatherLayout is the ConstraintLayout found under layout_today_weather.
    target.todayWeatherLayout = Utils.findRequiredViewAsType(source, R.id.layout_today_weather, "field 'todayWeatherLayout'", ConstraintLayout.class);
    // No lookup depends on view nesting, since each one searches the whole source tree. The order
    // of these lines only decides which fields are already set if one lookup throws.
    target.todaySunrisePeriodText = Utils.findRequiredViewAsType(source, R.id.label_today_period_sunrise, "field 'todaySunrisePeriodText'", TextView.class);
    target.todaySunsetPeriodText = Utils.findRequiredViewAsType(source, R.id.label_today_period_sunset, "field 'todaySunsetPeriodText'", TextView.class);
    // mpChart is a LineChart from com.github.mikephil.charting, and todayHourRecycler is a
    // RecyclerView found under today_hour_list.
    target.mpChart = Utils.findRequiredViewAsType(source, R.id.mp_chart, "field 'mpChart'", LineChart.class);
    target.todayHourRecycler = Utils.findRequiredViewAsType(source, R.id.today_hour_list, "field 'todayHourRecycler'", RecyclerView.class);
    // chipScroller and hourlyScrollView are both HorizontalScrollViews, found under chip_scroller
    // and horizontalScrollView. chipGroup and the temp, wind and precip groups must all be
    // ChipGroups.
    target.chipScroller = Utils.findRequiredViewAsType(source, R.id.chip_scroller, "field 'chipScroller'", HorizontalScrollView.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup, "field 'chipGroup'", ChipGroup.class);
    Chip todayTempChip = Utils.findRequiredViewAsType(source, R.id.chip_temp, "field 'todayTempChip'", Chip.class);
    Chip todayPrecipChip = Utils.findRequiredViewAsType(source, R.id.chip_precip, "field 'todayPrecipChip'", Chip.class);
    target.hourlyScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'hourlyScrollView'", HorizontalScrollView.class);
    target.tempChipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup_temp, "field 'tempChipGroup'", ChipGroup.class);
    target.windChipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup_wind, "field 'windChipGroup'", ChipGroup.class);
    target.precipChipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup_precip, "field 'precipChipGroup'", ChipGroup.class);
    // Alert card: warningRoot is root_alert. It comes with description, title, regions and
    // severity TextViews, alertFrame as a FrameLayout, and two Buttons for more and dismiss.
    target.warningRoot = Utils.findRequiredViewAsType(source, R.id.root_alert, "field 'warningRoot'", ConstraintLayout.class);
    target.alertDesc = Utils.findRequiredViewAsType(source, R.id.text_alert_desc, "field 'alertDesc'", TextView.class);
    target.alertTitle = Utils.findRequiredViewAsType(source, R.id.text_alert_title, "field 'alertTitle'", TextView.class);
    target.alertRegions = Utils.findRequiredViewAsType(source, R.id.text_alert_regions, "field 'alertRegions'", TextView.class);
    ImageView alertImage = Utils.findRequiredViewAsType(source, R.id.image_alert, "field 'alertImage'", ImageView.class);
    target.alertSeverity = Utils.findRequiredViewAsType(source, R.id.text_alert_severity, "field 'alertSeverity'", TextView.class);
    target.alertFrame = Utils.findRequiredViewAsType(source, R.id.frame_alert, "field 'alertFrame'", FrameLayout.class);
    // Both alert buttons must be android.widget.Button or a subclass of it.
    target.alertMoreButton = Utils.findRequiredViewAsType(source, R.id.button_alert_more, "field 'alertMoreButton'", Button.class);
    target.alertDismissButton = Utils.findRequiredViewAsType(source, R.id.button_alert_dismiss, "field 'alertDismissButton'", Button.class);
    // left and right are ImageViews found under image_left and image_right. This is the last
    // lookup, so getting past it means every id above was found.
    target.left = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'right'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
