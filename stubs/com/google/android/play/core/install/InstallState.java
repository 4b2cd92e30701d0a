// Stand-in for Play Core's in-app update (com.google.android.play:core), which no registry here
// serves: there is no Play Store here, so no update is ever found.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
