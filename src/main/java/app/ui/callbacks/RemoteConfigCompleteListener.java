package app.ui.callbacks;

import android.util.Log;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

/**
 * Listener for FirebaseRemoteConfig updated
 */
public final class RemoteConfigCompleteListener implements k.e.b.c.m.e {
  /**
   * MainActivity instance that created this RemoteConfigCompleteListener
   */
  public final MainActivity activity;

  /**
   * Initialize a new RemoteConfigCompleteListener
   *
   * @param activity MainActivity instance that created this RemoteConfigCompleteListener
   */
  public RemoteConfigCompleteListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete(k.e.b.c.m.k_2 task) {
    final MainActivity ac = this.activity;

    boolean success = task.r();
    if (success) {
      Log.i("clyma.main", "RC fetch successful");
    } else {
      Log.e("clyma.main", "RC fetch failed");
    }

    // The launch counter is bumped on every completed fetch, whether it succeeded or failed, so
    // the rate prompt does not depend on the remote config being fresh.
    int launch = ac.uiPrefs.getInt("launch", 0)+1;
    ac.uiPrefs.edit().putInt("launch", launch).apply();

    // With rate_launches at 5, the prompt shows on launches 5, 10, 15 and so on until "rated" is
    // set; a value of 0 here would throw on the modulo.
    if (launch % k.e.d.z.g_2.a().b("rate_launches") == 0 && !ac.uiPrefs.getBoolean("rated", false)) {
      h.b.c.j_2.a builder = new h.b.c.j_2.a(ac);
      builder.i(R.string.enjoying_clyma);
      builder.b(R.string.msg_rate);
      builder.f(R.string.rate, new RateDialogClickListener(ac));
      builder.c(R.string.not_now, new MainRateDeferClickListener(ac));
      builder.e(R.string.no_thx, new MainRateNeverClickListener(ac));
      builder.j();
    }

    // This runs after the rate prompt is queued, so a failed fetch still reaches the update check.
    ac.reviewManager = new MainInstallStateListener(ac);

    final k.e.b.e.a.h.o_2<k.e.b.e.a.a.a> uph = ac.appUpdateManager.b();
    uph.c(k.e.b.e.a.h.d.a, new MainUpdateSuccessListener(ac));
  }
}
