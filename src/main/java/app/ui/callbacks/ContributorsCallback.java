/*
 * Firebase child listener that turns each added child snapshot into a Contributor and hands it to
 * the fragment's listener, signalling the category once, before the first contributor. Changes,
 * removals, moves and cancellation are all ignored, so the rows reflect only the additions seen
 * while the listener is attached.
 */
package app.ui.callbacks;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.mirazo.weatheraverager.data.models.Contributor;
import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;

/**
 * Turns each contributor stored under a database path into a preference row; the first one also
 * adds the row's category to the screen.
 */
public final class ContributorsCallback implements ChildEventListener {
    public final ContributorsActivity.ContributorsPreferenceFragment fragment;
    public final ContributorsActivity.ContributorsPreferenceFragment.ContributorsListener listener;
    /**
     * This is false until the first child arrives and then stays true for the life of this object,
     * so reusing one callback on a second query skips the category signal.
     */
    public boolean categoryLoaded;

    public ContributorsCallback(ContributorsActivity.ContributorsPreferenceFragment fragment,
                                ContributorsActivity.ContributorsPreferenceFragment.ContributorsListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        if (!categoryLoaded) {
            categoryLoaded = true;
            listener.onCategoryLoaded();
        }
        // getValue maps the snapshot's fields onto Contributor, and a child that holds no value
        // yields null, which is passed on unchanged.
        listener.onContributorLoaded(snapshot.getValue(Contributor.class));
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
