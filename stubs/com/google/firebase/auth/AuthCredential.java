// Stand-in for Firebase Auth's AuthCredential: the token a provider handed over, for the local FirebaseAuth.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
