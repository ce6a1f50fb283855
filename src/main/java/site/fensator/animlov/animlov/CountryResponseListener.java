/*
 * Handles the country-check response started by Splash.checkCountry. A body of exactly "1" stores
 * country "1" and continues with fetchConfig. Any other body stores "0", unsubscribes from four
 * push topics, shows a Network Error toast, and schedules the process to end five seconds later.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.firebase.messaging.FirebaseMessaging;

class CountryResponseListener implements Response.Listener<String> {
    final Splash splash;

    CountryResponseListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String response) {
        Log.d("country", response);
        // The match is exact, so a body such as "1" followed by a newline takes the else branch.
        if (response.equals("1")){
            SharedPreferences.Editor editor = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("country", "1");
            editor.apply();

            Log.d("country", response);

            splash.fetchConfig();

        }else{
            SharedPreferences.Editor editor = splash.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("country", "0");
            editor.apply();

            Log.d("country", response);

            FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("getnewconfig");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("semua");

            Toast.makeText(splash.getApplication(), "Network Error", Toast.LENGTH_LONG).show();
            // Volley delivers responses on the main thread, so this Handler posts the exit task to
            // the main looper, to run after 5000 ms.
            new Handler().postDelayed(new CountryErrorExitTask(this), 5000);
        }
    }
}
