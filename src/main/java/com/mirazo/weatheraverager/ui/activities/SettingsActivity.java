/*
 * Hosts the settings fragment under a toolbar whose back icon and home item both close the screen.
 * The theme id travels in the intent and is saved in the instance state, so a recreated activity
 * reuses it.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import app.ui.callbacks.SettingsCloseListener;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // A saved non-zero theme wins; otherwise the intent extra, or AppTheme without one. Zero
        // counts as missing, so a bundle lacking the key falls through.
        if (bundle == null || bundle.getInt("theme") == 0) {
            setTheme(getIntent().getIntExtra("theme", R.style.AppTheme));
        } else {
            setTheme(bundle.getInt("theme"));
        }
        super.onCreate(bundle);
        setContentView(R.layout.settings_activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.label_settings);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new SettingsCloseListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item finishes here; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saving the intent's theme id here is what lets the check in onCreate read it back after
        // recreation.
        bundle.putInt("theme", getIntent().getIntExtra("theme", R.style.AppTheme));
        super.onSaveInstanceState(bundle);
    }
}
