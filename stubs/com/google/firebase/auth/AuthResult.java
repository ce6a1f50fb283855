// Stand-in for Firebase Auth's AuthResult: the result of the local FirebaseAuth's sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
