/*
 * Checks network reachability for the home screen on a background thread. It copies the activity's
 * purchase state into the fragment, tries a short TCP connection to a fixed database host, stores
 * the result on the fragment and updates the swipe indicator on the UI thread. When offline, it
 * shows an indefinite Offline bar and queues a retry task on the worker executor. When online, it
 * resets the retry delay, posts a delayed refresh, dismisses the bar and may schedule
 * auto-refresh.
 */
package app.ui.callbacks;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.support.AppExecutors;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ConnectivityCheckTask implements Runnable {
    private final HomeFragment fragment;

    public ConnectivityCheckTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            fragment.purchaseState = ((MainActivity) fragment.requireActivity()).proManager;
            // The network counts as available if the database host accepts a connection
            boolean reachable;
            try {
                Socket socket = new Socket();
                // Blocks up to 1500 ms; any IOException, including a timeout or DNS failure, is
                // treated as offline.
                // The setting clyma.server.weather-database.example ("host:port") replaces the host.
                String target = System.getProperty("clyma.server.weather-database.example");
                // The override is split at its last colon, so "h:8080" gives host h and port 8080.
                if (target != null) socket.connect(new InetSocketAddress(target.substring(0, target.lastIndexOf(':')), Integer.parseInt(target.substring(target.lastIndexOf(':') + 1))), 1500);
                else
                socket.connect(new InetSocketAddress("weather-database.example", 80), 1500);
                socket.close();
                reachable = true;
            } catch (IOException e) {
                reachable = false;
            }
            fragment.networkReachable = reachable;
            // The activity is checked again because the fragment may detach while the connection
            // attempt blocks.
            if (fragment.getActivity() != null) {
                fragment.requireActivity().runOnUiThread(new SwipeRefreshRunnable(fragment));
            }
            if (!fragment.networkReachable) {
                // The bar's views are made and shown on the UI thread.
                if (fragment.getActivity() != null) fragment.requireActivity().runOnUiThread(() -> {
                if ((fragment.snackbar == null || !fragment.snackbar.isShownOrQueued()) &&
                        fragment.getActivity() != null) {
                    fragment.snackbar = Snackbar.make(fragment.requireActivity()
                            .findViewById(R.id.coordinatorlayout_main), "Offline",
                            BaseTransientBottomBar.LENGTH_INDEFINITE);
                    fragment.snackbar.setAnchorView(R.id.bottom_nav_container);
                    fragment.snackbar.show();
                }
                });
                // The retry task is created once and then reused, so repeated offline checks run
                // the same instance.
                if (fragment.retryTask == null) {
                    fragment.retryTask = new RefreshRetryRunnable(fragment);
                }
                AppExecutors.getInstance().workerExecutor.execute(fragment.retryTask);
            } else {
                // Going online resets the static retry delay, shared by all home fragments, to
                // 1000 ms.
                HomeFragment.retryDelay = 1000L;
                if (fragment.getActivity() != null) {
                    fragment.requireActivity().runOnUiThread(new DelayedRefreshRunnable(fragment));
                }
                if (fragment.snackbar != null) {
                    fragment.snackbar.dismiss();
                }
                // Auto-refresh defaults to true when the preference was never written.
                if (fragment.preferences != null) {
                    fragment.autoRefresh = fragment.preferences
                            .getBoolean("auto_refresh", true);
                }
                // A refresh is scheduled only when auto-refresh is on, the fragment is resumed and
                // at least one location exists.
                if (fragment.autoRefresh && fragment.resumed && fragment.locations.size() > 0 &&
                        fragment.getActivity() != null) {
                    fragment.requireActivity().runOnUiThread(fragment::scheduleRefresh);
                }
            }
        }
    }
}
