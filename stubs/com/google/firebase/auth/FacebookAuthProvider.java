// Stand-in for Firebase Auth's FacebookAuthProvider: wraps a Facebook access token for the local FirebaseAuth.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(null, accessToken);
    }
}
