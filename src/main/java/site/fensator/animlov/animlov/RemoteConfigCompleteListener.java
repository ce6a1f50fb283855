/*
 * Handles the end of Splash's remote config fetch. On success it copies 23 string parameters into
 * the "animlovers" preferences, each encoded with ConfigCodec and stored under the same key name
 * it has remotely. Readers such as AuthHeaderRequest and DetailActivity get them back through
 * ConfigCodec.decode. In both outcomes splash.checkCountry is called, so startup continues after a
 * failed fetch using whatever values were saved before.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import site.fensator.animlov.animlov.Service.ConfigCodec;

class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    final Splash splash;

    RemoteConfigCompleteListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the task's success is checked; its Boolean result is not read.
        if (task.isSuccessful()) {
            // Store every remote config value encoded in the preferences
            SharedPreferences.Editor editor = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            // Each remote parameter name doubles as its preference key. A new parameter needs a
            // line here plus a matching decode wherever it is read.
            editor.putString("bdfc6d0af", ConfigCodec.encode(splash.remoteConfig.getString("bdfc6d0af")));
            editor.putString("b43bd93a1", ConfigCodec.encode(splash.remoteConfig.getString("b43bd93a1")));
            editor.putString("bd348c7e2", ConfigCodec.encode(splash.remoteConfig.getString("bd348c7e2")));
            editor.putString("bad15b310", ConfigCodec.encode(splash.remoteConfig.getString("bad15b310")));
            editor.putString("b423788a", ConfigCodec.encode(splash.remoteConfig.getString("b423788a")));
            editor.putString("b7331e3f4", ConfigCodec.encode(splash.remoteConfig.getString("b7331e3f4")));
            editor.putString("bb550e0cf", ConfigCodec.encode(splash.remoteConfig.getString("bb550e0cf")));
            editor.putString("bca6bfdbb", ConfigCodec.encode(splash.remoteConfig.getString("bca6bfdbb")));
            editor.putString("bcf39c261", ConfigCodec.encode(splash.remoteConfig.getString("bcf39c261")));
            editor.putString("b443cab8d", ConfigCodec.encode(splash.remoteConfig.getString("b443cab8d")));
            editor.putString("b3b46d596", ConfigCodec.encode(splash.remoteConfig.getString("b3b46d596")));
            editor.putString("b90d8ca6c", ConfigCodec.encode(splash.remoteConfig.getString("b90d8ca6c")));
            editor.putString("b48e38197", ConfigCodec.encode(splash.remoteConfig.getString("b48e38197")));
            editor.putString("ba9ed2c81", ConfigCodec.encode(splash.remoteConfig.getString("ba9ed2c81")));
            editor.putString("b8659e96", ConfigCodec.encode(splash.remoteConfig.getString("b8659e96")));
            editor.putString("ba153550c", ConfigCodec.encode(splash.remoteConfig.getString("ba153550c")));
            editor.putString("bbc80287f", ConfigCodec.encode(splash.remoteConfig.getString("bbc80287f")));
            editor.putString("b590bccd6", ConfigCodec.encode(splash.remoteConfig.getString("b590bccd6")));
            editor.putString("befa4b72", ConfigCodec.encode(splash.remoteConfig.getString("befa4b72")));
            editor.putString("b5f5fe5a3", ConfigCodec.encode(splash.remoteConfig.getString("b5f5fe5a3")));
            editor.putString("b2291b92c", ConfigCodec.encode(splash.remoteConfig.getString("b2291b92c")));
            editor.putString("b72d05925", ConfigCodec.encode(splash.remoteConfig.getString("b72d05925")));
            editor.putString("b158808bb", ConfigCodec.encode(splash.remoteConfig.getString("b158808bb")));
            // apply updates the in-memory preferences at once and writes to disk later, so
            // checkCountry and later reads already see the new values.
            editor.apply();
            splash.checkCountry();
            Log.d("configRemote", "Config params updated: sucsess");
        } else {
            splash.checkCountry();
            Log.d("configRemote", "Config params updated: failed");
        }
    }
}
