/*
 * Completion callback for a remote config fetch started by MyFirebaseMessagingService. On success
 * it activates the fetched values and copies 23 of them into the "animlovers" shared preferences,
 * each encoded by ConfigCodec under the same key it has in remote config; a failed fetch changes
 * nothing. Other classes read these entries back through ConfigCodec.decode, for example
 * LainnyaRequest's header value and JwtGenerator's signing secret.
 */
package site.fensator.animlov.animlov.Service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class ConfigFetchListener implements OnCompleteListener<Void> {

    final MyFirebaseMessagingService service;
    /**
     * Instance whose fetch completed; getString below reads its active values, so the same
     * instance must be passed in.
     */
    final FirebaseRemoteConfig config;

    ConfigFetchListener(MyFirebaseMessagingService service, FirebaseRemoteConfig config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Must run before the reads below, or getString would still return the previously
            // active values instead of the ones just fetched.
            config.activateFetched();
            SharedPreferences preferences = service.getSharedPreferences("animlovers", Context.MODE_PRIVATE);
            // One editor for all entries, so the 23 writes land together in a single apply.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("bdfc6d0af", ConfigCodec.encode(config.getString("bdfc6d0af")));
            editor.putString("b43bd93a1", ConfigCodec.encode(config.getString("b43bd93a1")));
            editor.putString("bd348c7e2", ConfigCodec.encode(config.getString("bd348c7e2")));
            editor.putString("bad15b310", ConfigCodec.encode(config.getString("bad15b310")));
            editor.putString("b423788a", ConfigCodec.encode(config.getString("b423788a")));
            editor.putString("b7331e3f4", ConfigCodec.encode(config.getString("b7331e3f4")));
            editor.putString("bb550e0cf", ConfigCodec.encode(config.getString("bb550e0cf")));
            editor.putString("bca6bfdbb", ConfigCodec.encode(config.getString("bca6bfdbb")));
            editor.putString("bcf39c261", ConfigCodec.encode(config.getString("bcf39c261")));
            editor.putString("b443cab8d", ConfigCodec.encode(config.getString("b443cab8d")));
            editor.putString("b3b46d596", ConfigCodec.encode(config.getString("b3b46d596")));
            editor.putString("b90d8ca6c", ConfigCodec.encode(config.getString("b90d8ca6c")));
            editor.putString("b48e38197", ConfigCodec.encode(config.getString("b48e38197")));
            editor.putString("ba9ed2c81", ConfigCodec.encode(config.getString("ba9ed2c81")));
            editor.putString("b8659e96", ConfigCodec.encode(config.getString("b8659e96")));
            editor.putString("ba153550c", ConfigCodec.encode(config.getString("ba153550c")));
            editor.putString("bbc80287f", ConfigCodec.encode(config.getString("bbc80287f")));
            editor.putString("b590bccd6", ConfigCodec.encode(config.getString("b590bccd6")));
            editor.putString("befa4b72", ConfigCodec.encode(config.getString("befa4b72")));
            editor.putString("b5f5fe5a3", ConfigCodec.encode(config.getString("b5f5fe5a3")));
            editor.putString("b2291b92c", ConfigCodec.encode(config.getString("b2291b92c")));
            editor.putString("b72d05925", ConfigCodec.encode(config.getString("b72d05925")));
            editor.putString("b158808bb", ConfigCodec.encode(config.getString("b158808bb")));
            // Writes to memory at once and to disk in the background, so this callback is not
            // blocked by storage.
            editor.apply();
        }
    }
}
