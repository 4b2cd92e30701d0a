package com.mirazo.weatheraverager.ui.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceCategory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.data.models.Contributor;
import com.mirazo.weatheraverager.ui.ContributorPreference;

import h.b.c.AppCompatActivity;
import h.o.b.BackStackRecord;
import h.o.b.FragmentManager;
import h.o.b.FragmentTransaction;
import h.w.PreferenceFragmentCompat;

import java.util.Objects;

import k.c.a.Glide;
import k.c.a.RequestBuilder;
import k.c.a.RequestManager;
import k.e.d.o.DatabaseReference;
import k.e.d.o.FirebaseDatabase;
import k.e.d.o.Query;
import k.e.d.o.s.Path;
import k.e.d.o.s.Repo;
import k.e.d.o.s.a1.QueryParams;
import k.e.d.o.s.a1.QuerySpec;
import k.e.d.o.s.z0.Validation;
import k.e.d.o.u.ChildKey;
import k.e.d.o.u.KeyIndex;
import k.e.d.o.u.Node;
import k.e.d.o.u.PathIndex;
import k.e.d.o.u.StringNode;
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
        int theme = getIntent().getIntExtra("theme", R.style.AppTheme);
        setTheme(theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributors);
        ButterKnife.a(this, getWindow().getDecorView());

        toolbar.setTitle(R.string.label_contributors);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ContributorsFinishListener(this));

        ContributorsPreferenceFragment settingsFragment = new ContributorsPreferenceFragment(
                new ContributorsActivityBinder(this));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        transaction.h(R.id.frame_contributors, settingsFragment);
        transaction.d();

        progressBar.setVisibility(View.VISIBLE);
    }

    public static class ContributorsPreferenceFragment extends PreferenceFragmentCompat {

        public DatabaseReference database;

        public interface ContributorsProvider {
        }

        public ContributorsProvider source;
        public k.e.d.o.a translatorsListener;
        public k.e.d.o.a developersListener;

        public ContributorsPreferenceFragment(ContributorsProvider source) {
            super();
            this.source = source;
        }

        public static void addContributorPreference(ContributorsPreferenceFragment fragment,
                                                    Contributor contributor,
                                                    PreferenceCategory category,
                                                    Context context) {
            ContributorPreference pref = new ContributorPreference(context);
            // The custom row layout must be set before the preference is added to a category, so
            // it is used when the row is inflated.
            pref.J = R.layout.layout_pref_contrubutor;
            // Only contributors that have a URL get a click listener; the others are shown but
            // cannot be tapped.
            if(contributor.getUrl() != null) {
                pref.k_3 = new ContributorLinkClickListener(fragment, contributor);
            }
            pref.e0(contributor.getName());
            pref.d0(contributor.getUsername());
            pref.Y(R.drawable.ic_contributor);

            category.j0(pref);

            if(contributor.getImageUrl() != null) {
                RequestManager requestManager = Glide.d(context);
                String imageUrl = contributor.getImageUrl();
                RequestBuilder requestBuilder = new RequestBuilder(requestManager.f, requestManager, Drawable.class, requestManager.g);
                // the image url becomes the request's model
                requestBuilder.K = imageUrl;
                // The flag marks the model as set, so the image URL is what gets loaded.
                requestBuilder.N = true;
                requestBuilder.u(new ContributorImageTarget(fragment, pref));
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_contributors, rootKey);
            // The context comes from the preference manager, which setPreferencesFromResource has
            // just initialised.
            Context context = this.g.g.f;
            database = FirebaseDatabase.a().b().h("contributors");

            k.e.d.o.a developersListener = new ContributorsCallback(
                    this, new ContributorsListener() {
                public PreferenceCategory category = new PreferenceCategory(context, null);

                @Override
                public void onCategoryLoaded() {
                    // Order 0 places developers above translators, which get order 1, whichever
                    // callback arrives first.
                    category.b0(0);
                    category.e0(context.getString(R.string.label_dev));

                    g.g.j0(category);
                }

                @Override
                public void onContributorLoaded(Contributor contributor) {
                    if(contributor != null) {
                        addContributorPreference(
                                ContributorsPreferenceFragment.this, contributor, category, context);
                    }
                }
            });
            this.developersListener = developersListener;

            k.e.d.o.a translatorsListener = new ContributorsCallback(
                    this, new ContributorsListener() {
                public PreferenceCategory category = new PreferenceCategory(context, null);

                @Override
                public void onCategoryLoaded() {
                    ((ContributorsActivityBinder) source).activity.progressBar.setVisibility(View.GONE);
                    category.b0(1);
                    category.e0(context.getString(R.string.label_translators));
                    g.g.j0(category);
                }

                @Override
                public void onContributorLoaded(Contributor contributor) {
                    if(contributor != null)
                        addContributorPreference(ContributorsPreferenceFragment.this, contributor, category, context);
                }
            }
            );
            this.translatorsListener = translatorsListener;

            // developers are ordered by key; only string bounds are accepted
            Query developersQuery = database.h("developers");
            developersQuery.g();
            QueryParams currentDevelopersParams = developersQuery.c;
            QueryParams developersParams = currentDevelopersParams.a();
            developersParams.g = KeyIndex.f;
            if (developersParams.i()) {
                Node startNode = developersParams.e();
                ChildKey startKey = developersParams.d();
                // With key ordering, a start bound must use the default child key and a string
                // value, or an exception is thrown.
                if (!k.e.b.c.c.a.D(startKey, ChildKey.g) || !(startNode instanceof StringNode)) {
                    throw new IllegalArgumentException("You must use startAt(String value), endAt(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                }
            }
            if (developersParams.g()) {
                Node endNode = developersParams.c();
                ChildKey endKey = developersParams.b();
                if (!endKey.equals(ChildKey.h) || !(endNode instanceof StringNode)) {
                    throw new IllegalArgumentException("You must use startAt(String value), endAt(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported");
                }
            }
            Repo developersRepo = developersQuery.a_4;
            Path developersPath = developersQuery.b;
            Query orderedDevelopers = new Query(developersRepo, developersPath, developersParams, true);
            QuerySpec developersSpec = orderedDevelopers.c();
            // The listener stays registered until onDestroyView removes the same listener from the
            // same path.
            orderedDevelopers.a(new k.e.d.o.s.b(developersRepo, this.developersListener, developersSpec));

            // translators are ordered by their "name" child
            Query translatorsQuery = database.h("translators");
            Validation.a("name");
            translatorsQuery.g();
            Path namePath = new Path("name");
            // An empty path cannot be a child index, so "name" has to be non-empty.
            if (namePath.size() == 0) {
                throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
            }
            PathIndex nameIndex = new PathIndex(namePath);
            Repo translatorsRepo = translatorsQuery.a_4;
            Path translatorsPath = translatorsQuery.b;
            QueryParams translatorsParams = translatorsQuery.c.a();
            translatorsParams.g = nameIndex;
            Query orderedTranslators = new Query(translatorsRepo, translatorsPath, translatorsParams, true);
            QuerySpec translatorsSpec = orderedTranslators.c();
            orderedTranslators.a(new k.e.d.o.s.b(translatorsRepo, this.translatorsListener, translatorsSpec));
        }

        @Override
        public void onDestroyView() {
            // Listeners are removed with a fresh default query on each path, not the ordered
            // queries they were added with.
            super.onDestroyView();
            Query developersQuery = database.h("developers");
            // If onCreatePreferences never ran, both listeners are null and this throws.
            Objects.requireNonNull(developersListener, "listener must not be null");
            developersQuery.f(new k.e.d.o.s.b(developersQuery.a_4, developersListener, developersQuery.c()));
            Query translatorsQuery = database.h("translators");
            Objects.requireNonNull(translatorsListener, "listener must not be null");
            translatorsQuery.f(new k.e.d.o.s.b(translatorsQuery.a_4, translatorsListener, translatorsQuery.c()));
        }

        public interface ContributorsListener {
            void onCategoryLoaded();
            void onContributorLoaded(Contributor contributor);
        }
    }
}
