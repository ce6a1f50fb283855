// Stand-in for Firebase Auth's FirebaseAuth: a local sign-in service that signs in whoever brings a credential.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // A Google ID token is a JWT whose middle part holds the account's claims; a Facebook
        // access token carries none, so that user has no email or photo here.
        JSONObject claims = new JSONObject();
        String[] jwt = String.valueOf(credential.idToken).split("\\.");
        if (jwt.length == 3) {
            try {
                claims = new JSONObject(new String(Base64.decode(jwt[1], Base64.URL_SAFE)));
            } catch (JSONException | IllegalArgumentException e) {
                // Not a readable token: the user gets no claims.
            }
        }
        String token = credential.idToken != null ? credential.idToken : credential.accessToken;
        String uid = claims.optString("sub", UUID.nameUUIDFromBytes(String.valueOf(token).getBytes()).toString());
        Uri photoUrl = claims.has("picture") ? Uri.parse(claims.optString("picture")) : null;
        final FirebaseUser user = new FirebaseUser(uid, claims.optString("email", null), photoUrl);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
