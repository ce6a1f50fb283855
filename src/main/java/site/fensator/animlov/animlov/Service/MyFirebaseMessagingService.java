/*
 * Receives push messages and device token updates. A data message is parsed into JSON and
 * dispatched on its mode: mode 1 shows a notification through NotificationHelper that opens
 * DetailActivity, and mode 10 refetches remote config with no minimum interval, after which
 * ConfigFetchListener stores the values. onNewToken saves the encoded token that JwtGenerator
 * later signs into each request token.
 */
package site.fensator.animlov.animlov.Service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages without a data payload are ignored.
        if (remoteMessage.getData().size() > 0) {

            Log.e("MyFirebaseMsgService", "Data Payload: " + remoteMessage.getData().toString());
            try{
                // Parses the text form of the data map; handleNotificationData then expects an
                // entry named data holding an object.
                JSONObject object = new JSONObject(remoteMessage.getData().toString());
                handleNotificationData(object);
            }
            catch (Exception e){
                Log.e("MyFirebaseMsgService", "Exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Stored encoded under deviceToken so JwtGenerator can decode it into the FbaseToken
        // claim.
        SharedPreferences preferences = this.getSharedPreferences("animlovers", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("deviceToken", ConfigCodec.encode(token));
        editor.apply();
    }

    private void handleNotificationData(JSONObject data) {
        Log.e("MyFirebaseMsgService", "Notification JSON "+ data.toString());
        try{
            // All five fields are read before the mode is checked, so a payload missing any of
            // them is logged and dropped even for mode 10.
            JSONObject dataObject = data.getJSONObject("data");
            String title = dataObject.getString("title");
            String message = dataObject.getString("message");
            String image = dataObject.getString("image");
            String idtitle = dataObject.getString("idjudul");
            String mode = dataObject.getString("mode");
            Log.d("mode notif", dataObject.getString("mode"));
            switch (mode) {
                case "1":
                    NotificationHelper notificationHelper = new NotificationHelper(this.getApplicationContext());
                    Intent intent = new Intent(this.getApplicationContext(), DetailActivity.class);
                    intent.putExtra("id_title", idtitle);
                    // Defaults of "1" mean that with nothing stored, notifications are shown
                    // unless the id is itself "1"; a stored country of "0" suppresses every
                    // notification.
                    String userCountry = getSharedPreferences("animlovers",
                            Context.MODE_PRIVATE).getString("country","1");
                    String lastNotif = getSharedPreferences("animlovers",
                            Context.MODE_PRIVATE).getString("lastnotif","1");
                    if (! lastNotif.equals(idtitle) && ! userCountry.equals("0")) {
                        // The id is recorded before showing, so a repeat of the same id, e.g. two
                        // messages for title 42, produces only one notification.
                        SharedPreferences.Editor editor = this.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
                        editor.putString("lastnotif", idtitle);
                        editor.apply();
                        notificationHelper.showNotification(title, message, image, intent);
                    }
                    break;
                case "10":
                    final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
                    // Zero lets the fetch below go to the server instead of returning cached
                    // values.
                    configSettings.setMinimumFetchIntervalInSeconds(0L);
                    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
                    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                    long cacheExpiration = 0;
                    mFirebaseRemoteConfig.fetch(cacheExpiration);
                    mFirebaseRemoteConfig.fetch()
                            .addOnCompleteListener(new ConfigFetchListener(this, mFirebaseRemoteConfig));
                    break;
            }
        } catch (JSONException e){
            Log.e("MyFirebaseMsgService", "Json Exception: " + e.getMessage());
        }
        catch (Exception e) {
            Log.e("MyFirebaseMsgService", "Exception: " + e.getMessage());
        }

    }

}
