// Stand-in for Play Core's in-app update (com.google.android.play:core), which no registry here
// serves: there is no Play Store here, so no update is ever found.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
