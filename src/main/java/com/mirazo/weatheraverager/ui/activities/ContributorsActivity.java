/*
 * Lists the app's contributors read from the "contributors" node of Firebase Realtime Database.
 * The activity themes itself, shows a progress bar and places a preference fragment, handing it a
 * binder around itself. The fragment registers one child listener on "developers" and one on
 * "translators"; each listener owns its own preference category, attaches it to the screen when it
 * loads and adds one row per contributor. Both listeners are removed in onDestroyView.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.data.models.Contributor;
import com.mirazo.weatheraverager.ui.ContributorPreference;


import java.util.Objects;

import app.ui.callbacks.ContributorImageTarget;
import app.ui.callbacks.ContributorLinkClickListener;
import app.ui.callbacks.ContributorsActivityBinder;
import app.ui.callbacks.ContributorsCallback;
import app.ui.callbacks.ContributorsFinishListener;

public class ContributorsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme from the "theme" extra, else AppTheme; set before super.onCreate so the views
        // inflate with it.
        int theme = getIntent().getIntExtra("theme", R.style.AppTheme);
        setTheme(theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributors);
        ButterKnife.bind(this, getWindow().getDecorView());

        toolbar.setTitle(R.string.label_contributors);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ContributorsFinishListener(this));

        // The binder wraps this activity; the translators callback casts source back to
        // ContributorsActivityBinder to reach progressBar.
        ContributorsPreferenceFragment contributorsFragment = new ContributorsPreferenceFragment(
                new ContributorsActivityBinder(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_contributors, contributorsFragment);
        transaction.commit();

        // The bar stays visible until the translators category loads and hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    public static class ContributorsPreferenceFragment extends PreferenceFragmentCompat {

        /**
         * Reference to the "contributors" node, set in onCreatePreferences; onDestroyView uses it
         * to unregister, so it relies on that method having run.
         */
        public DatabaseReference database;

        public interface ContributorsProvider {
        }

        public ContributorsProvider source;
        public ChildEventListener translatorsListener;
        public ChildEventListener developersListener;

        // FragmentManager re-creates a fragment through its no-arg constructor (rotation, process death).
        public ContributorsPreferenceFragment() {
            super();
        }

        public ContributorsPreferenceFragment(ContributorsProvider source) {
            super();
            this.source = source;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A fragment re-created by the fragment manager has no source yet: it is this activity.
            if (source == null) source = new ContributorsActivityBinder((ContributorsActivity) context);
        }

        /**
         * Builds one row: name as title, username as summary, the default contributor icon, a
         * click listener only when a URL exists and a Glide image load only when an image URL
         * exists. A contributor with neither URL gets a plain, unclickable row that keeps the
         * default icon. The row is added to the category before the image request starts.
         */
        public static void addContributorPreference(ContributorsPreferenceFragment fragment,
                                                    Contributor contributor,
                                                    PreferenceCategory category,
                                                    Context context) {
            ContributorPreference pref = new ContributorPreference(context);
            pref.setLayoutResource(R.layout.layout_pref_contrubutor);
            if(contributor.getUrl() != null) {
                pref.setOnPreferenceClickListener(new ContributorLinkClickListener(fragment, contributor));
            }
            pref.setTitle(contributor.getName());
            pref.setSummary(contributor.getUsername());
            pref.setIcon(R.drawable.ic_contributor);

            category.addPreference(pref);

            if(contributor.getImageUrl() != null) {
                String imageUrl = contributor.getImageUrl();
                Glide.with(context).load(imageUrl).into(new ContributorImageTarget(fragment, pref));
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_contributors, rootKey);
            Context context = getPreferenceManager().getContext();
            database = FirebaseDatabase.getInstance().getReference().child("contributors");

            // Each anonymous listener creates its category once, when the listener is built, so
            // every developer row lands in the same category however many arrive.
            developersListener = new ContributorsCallback(
                    this, new ContributorsListener() {
                public PreferenceCategory category = new PreferenceCategory(context, null);

                @Override
                public void onCategoryLoaded() {
                    // Order 0 puts developers above translators (order 1), whichever category
                    // loads first.
                    category.setOrder(0);
                    category.setTitle(context.getString(R.string.label_dev));

                    getPreferenceScreen().addPreference(category);
                }

                @Override
                public void onContributorLoaded(Contributor contributor) {
                    // A null contributor adds no row.
                    if(contributor != null) {
                        addContributorPreference(
                                ContributorsPreferenceFragment.this, contributor, category, context);
                    }
                }
            });

            translatorsListener = new ContributorsCallback(
                    this, new ContributorsListener() {
                public PreferenceCategory category = new PreferenceCategory(context, null);

                // Only this callback hides the progress bar; developers loading first leave it
                // visible. The cast holds for both ways source is set in this class: the
                // constructor call in onCreate and the fallback in onAttach.
                @Override
                public void onCategoryLoaded() {
                    ((ContributorsActivityBinder) source).activity.progressBar.setVisibility(View.GONE);
                    category.setOrder(1);
                    category.setTitle(context.getString(R.string.label_translators));
                    getPreferenceScreen().addPreference(category);
                }

                @Override
                public void onContributorLoaded(Contributor contributor) {
                    if(contributor != null)
                        addContributorPreference(ContributorsPreferenceFragment.this, contributor, category, context);
                }
            }
            );

            // developers are ordered by key
            // The listener stays registered until onDestroyView removes the same listener from the
            // same path.
            database.child("developers").orderByKey().addChildEventListener(this.developersListener);

            // translators are ordered by their "name" child
            database.child("translators").orderByChild("name").addChildEventListener(this.translatorsListener);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // requireNonNull throws a NullPointerException with the given message if
            // onCreatePreferences never assigned the listener.
            Objects.requireNonNull(developersListener, "listener must not be null");
            database.child("developers").removeEventListener(developersListener);
            Objects.requireNonNull(translatorsListener, "listener must not be null");
            database.child("translators").removeEventListener(translatorsListener);
        }

        /**
         * Callbacks that the anonymous implementations give to ContributorsCallback: one attaches
         * the category to the screen, the other adds a row for one contributor.
         */
        public interface ContributorsListener {
            void onCategoryLoaded();
            void onContributorLoaded(Contributor contributor);
        }
    }
}
