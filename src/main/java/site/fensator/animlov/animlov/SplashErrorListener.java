/*
 * Handles a failed splash network request. It resets "country" to "0", drops four messaging topic
 * subscriptions, shows a "Network Error" toast, then schedules the process to be killed 5 seconds
 * later.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessaging;

class SplashErrorListener implements Response.ErrorListener {
    final Splash splash;

    SplashErrorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // "country" is overwritten with "0" even if an earlier run saved another value.
        SharedPreferences.Editor editor = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor.putString("country", "0");
        editor.apply();
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("getnewconfig");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("semua");
        // A long toast shows for about 3.5 seconds, so the 5000 ms delay below lets it finish
        // before the process ends.
        Toast.makeText(splash.getApplication(), "Network Error", Toast.LENGTH_LONG).show();
        // Close the app after the message has been shown
        new Handler().postDelayed(new KillProcessRunnable(this), 5000);
    }
}
