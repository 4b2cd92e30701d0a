/*
 * Builds the About screen: it applies the theme passed in the intent, binds the layout's views,
 * shows the version and places a preference fragment whose entries open licenses, contact,
 * translate and contributors handlers. It also creates a BillingManager fed by three activity
 * callbacks, and ends that manager's billing connection in onDestroy. Two click handlers take a
 * View: one passes the text typed in the token field to the billing manager, the other shows the
 * widget log file in a dialog.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.utils.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import it.gilvegliach.android.transparenttexttextview.TransparentTextTextView;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

import app.billing.BillingManager;
import app.ui.callbacks.AboutBillingListener;
import app.ui.callbacks.AboutCloseListener;
import app.ui.callbacks.AboutNoopBillingCallbacks;
import app.support.NoOpClickListener;
import app.ui.callbacks.AboutProStateCallback;
import app.ui.callbacks.ClearWidgetLogClickListener;
import app.ui.callbacks.ContactPreferenceListener;
import app.ui.callbacks.ContributorsPreferenceListener;
import app.ui.callbacks.LicensesPreferenceListener;
import app.ui.callbacks.TranslatePreferenceListener;

public class AboutActivity extends AppCompatActivity {

    public static final int UNSET_VALUE = 0;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.text_app_version_about)
    public TextView versionText;
    @BindView(R.id.root)
    public CoordinatorLayout root;
    @BindView(R.id.label_pro)
    public TransparentTextTextView proLabel;
    @BindView(R.id.editTextPt)
    public EditText ptEditText;

    public AboutPreferenceFragment aboutFragment;
    public BillingManager ptPresenter;

    /**
     * Click handler: hands the current text of ptEditText, exactly as typed, to consumeSavedToken;
     * an empty field passes an empty string.
     */
    public void consume(View view) {
        ptPresenter.consumeSavedToken(ptEditText.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme comes from the "theme" extra, falling back to DefaultTheme; it is set before
        // super.onCreate and setContentView so the inflated views pick it up.
        int theme = getIntent().getIntExtra("theme", R.style.DefaultTheme);
        setTheme(theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Fills the @BindView fields from the decor view; toolbar, versionText and the rest are
        // null until this runs, so it must follow setContentView and come before any use of them.
        ButterKnife.bind(this, getWindow().getDecorView());

        toolbar.setTitle(R.string.activity_title_about);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new AboutCloseListener(this));

        // Passes the version name "2.0.17" and the code 166, in that order, to the version_string
        // format.
        versionText.setText(String.format(getString(R.string.version_string), "2.0.17", 166));

        aboutFragment = new AboutPreferenceFragment();
        // commit() is asynchronous, so aboutFragment's preferences, including the one
        // getProPreference looks up, exist only once the transaction has run.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_about, aboutFragment);
        transaction.commit();

        ptPresenter = new BillingManager(this,
                new AboutBillingListener(this),
                new AboutNoopBillingCallbacks(this),
                new AboutProStateCallback(this));
        // Billing setup starts only after the listeners that report pro state are attached.
        // (The constructor starts it.)

        AppUtils.colorSystemBars(this, getWindow(), getIntent().getIntExtra("theme", R.style.DefaultTheme));
    }

    @Override
    public void onDestroy() {
        // ptPresenter is assigned late in onCreate, so the null check keeps teardown from throwing
        // if creation stopped before it; otherwise the billing client's connection is closed
        // before the activity goes.
        if(ptPresenter != null)
            ptPresenter.billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts as Back and reports false; every other item goes to the
        // default handling.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Click handler: reads widget_nw_log.log from internal storage line by line, adding a newline
     * after each, so a file holding the lines "a" and "b" yields "a\nb\n". If the Scanner can't
     * open the file, the stack trace is printed and the still-empty text opens an empty dialog.
     */
    public void showLogs(View view) {
        File logFile = new File(getFilesDir(), "widget_nw_log.log");
        StringBuilder logData = new StringBuilder();
        // logText stays null when the log file is missing, and that null picks the toast branch
        // below; an existing but empty file still opens an empty dialog.
        String logText = null;
        if(logFile.exists()) {
            try {
                Scanner scanner = new Scanner(logFile);
                while (scanner.hasNextLine()) {
                    logData.append(scanner.nextLine());
                    logData.append("\n");
                }
                scanner.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            logText = logData.toString();
        }
        if(logText != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(logText);
            builder.setPositiveButton(R.string.ok, NoOpClickListener.instance);
            builder.setNeutralButton(R.string.clear, new ClearWidgetLogClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            // The message TextView exists only after show(), so the 12sp size and monospace face
            // are applied after that call.
            TextView messageView = dialog.findViewById(android.R.id.message);
            messageView.setTextSize(12);
            messageView.setTypeface(Typeface.MONOSPACE);
        }else{
            Toast.makeText(this, "Logs are empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static nested fragment so the fragment manager can re-create it. It inflates about_options
     * and attaches a click listener to the licenses, contact, translate and contributors entries;
     * findPreference returns null for a key absent from that XML, which would throw on the next
     * line.
     */
    public static class AboutPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.about_options, rootKey);

            Preference licensesPref = findPreference("licenses");
            licensesPref.setOnPreferenceClickListener(new LicensesPreferenceListener(this));

            Preference contactPref = findPreference("contact");
            contactPref.setOnPreferenceClickListener(new ContactPreferenceListener(this));

            Preference translatePref = findPreference("translate");
            translatePref.setOnPreferenceClickListener(new TranslatePreferenceListener(this));

            Preference contributorsPref = findPreference("contributors");
            contributorsPref.setOnPreferenceClickListener(new ContributorsPreferenceListener(this));
        }

        /**
         * Returns the "pro" entry, or null before onCreatePreferences has inflated the XML.
         */
        public Preference getProPreference() {
            return findPreference("pro");
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Turns off the overscroll glow on the list.
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

}
