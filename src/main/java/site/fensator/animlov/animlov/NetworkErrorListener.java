package site.fensator.animlov.animlov;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * On a failed config request, makes the same calls on four topics as the other exit paths. It then
 * shows a toast and ends the process after 5000 ms.
 */
class NetworkErrorListener implements Response.ErrorListener {
    final Splash splash;

    NetworkErrorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("getnewconfig");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("semua");

        Toast.makeText(splash.getApplication(), "Network Error", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(new NetworkErrorExitTask(this), 5000);
    }
}
