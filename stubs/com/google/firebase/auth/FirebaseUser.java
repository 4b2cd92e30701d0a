/*
 * Stand-in for Firebase Authentication's signed-in user (firebase-auth, not served here):
 * an anonymous user known by its id.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + uid + ", anonymous)";
    }
}
