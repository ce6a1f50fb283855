package site.fensator.animlov.animlov.Setting;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the Graph "me" response. A JSON object without "id" throws JSONException, which is caught
 * and printed; a failed request hands a null object, which is only logged.
 */
class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback callback;

    FacebookGraphCallback(FacebookLoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            Log.d("facebook", "fb json object: " + object);
            Log.d("facebook", "fb graph response: " + response);
            if (object != null) {
                object.getString("id");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
