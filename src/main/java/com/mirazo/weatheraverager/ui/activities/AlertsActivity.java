/*
 * Shows weather alerts in a list: it picks a theme, binds the toolbar and list, gets the weather
 * repository and logs an analytics event. When the intent carries an item id, it loads the data
 * for that id on the I/O executor through AlertsLoadRunnable.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.adapters.AlertAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.weather.model.WeatherAlert;
import app.weather.repository.WeatherRepository;
import app.support.AppExecutors;
import app.ui.callbacks.AlertsCloseListener;
import app.ui.callbacks.AlertsLoadRunnable;

public class AlertsActivity extends AppCompatActivity {

    public AlertAdapter alertAdapter;

    public WeatherRepository weatherRepository;
    public List<WeatherAlert> alerts;
    @BindView(R.id.alerts_list)
    public RecyclerView alertsRecycler;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Read from the "item_detail" extra before any load starts; false when the extra is absent.
     */
    public boolean showItemDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme lookup order: the "theme" extra, then the "theme" value saved in the
        // <package>_PREFS_UI preferences, then DefaultTheme.
        SharedPreferences settings = getSharedPreferences(
                getPackageName() + "_PREFS_UI", MODE_PRIVATE);
        int theme = getIntent().getIntExtra("theme", settings.getInt("theme", R.style.DefaultTheme));
        setTheme(theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);
        ButterKnife.bind(this, getWindow().getDecorView());

        weatherRepository = WeatherRepository.getInstance(getApplicationContext(), false);
        FirebaseAnalytics.getInstance(this).logEvent("activity_alerts", null);

        toolbar.setTitle(R.string.activity_title_alerts);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new AlertsCloseListener(this));

        showItemDetail = getIntent().getBooleanExtra("item_detail", false);
        // -1 marks a missing "extra-item-id", and then no load starts; any other id, including 0,
        // starts a load off the main thread.
        int id = getIntent().getIntExtra("extra-item-id", -1);
        if (id != -1) {
            AppExecutors.getInstance().ioExecutor.execute(
                    new AlertsLoadRunnable(this, id));
        }
    }
}
