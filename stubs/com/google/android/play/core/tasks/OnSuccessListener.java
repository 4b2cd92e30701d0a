// Stand-in for Play Core's in-app update (com.google.android.play:core), which no registry here
// serves: there is no Play Store here, so no update is ever found.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
