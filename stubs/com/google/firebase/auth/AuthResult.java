/*
 * Stand-in for Firebase Authentication's sign-in result (firebase-auth, not served here).
 */
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
