/*
 * Stores the Firebase instance ID token from a successful lookup in the "animlovers" preferences
 * under "deviceToken". The token is encoded with ConfigCodec, so readers must decode it. Failed
 * lookups never reach this listener, and apply writes to disk in the background.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import site.fensator.animlov.animlov.Service.ConfigCodec;

class DeviceTokenListener implements OnSuccessListener<InstanceIdResult> {
    final Splash splash;

    DeviceTokenListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        String newToken = instanceIdResult.getToken();
        SharedPreferences.Editor editor = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor.putString("deviceToken", ConfigCodec.encode(newToken));
        editor.apply();
    }
}
