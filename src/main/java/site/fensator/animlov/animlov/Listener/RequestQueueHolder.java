/*
 * Keeps one Volley request queue per process, made on the first getQueue call and returned to
 * every caller after that.
 */
package site.fensator.animlov.animlov.Listener;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestQueueHolder {

    private static RequestQueue queue;

    // Returns the app's one request queue, so its dispatcher threads are started only once
    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // The application context is passed so the queue, held in a static field, does not
            // keep whichever activity asked first.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
