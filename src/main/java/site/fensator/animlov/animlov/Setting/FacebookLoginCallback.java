/*
 * Receives the outcome of the Facebook LoginButton registered in SettingActivity.onCreate. On
 * success it passes the access token to handleFacebookToken, which starts the Firebase sign-in. It
 * then sends a Graph "me" request, and FacebookGraphCallback only logs the response.
 */
package site.fensator.animlov.animlov.Setting;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SettingActivity activity;

    FacebookLoginCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        activity.handleFacebookToken(loginResult.getAccessToken());
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookGraphCallback(this));
        Bundle parameters = new Bundle();
        // Graph fields requested for the "me" call; they end up only in the log.
        parameters.putString("fields", "id,first_name,last_name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {

    }
}
