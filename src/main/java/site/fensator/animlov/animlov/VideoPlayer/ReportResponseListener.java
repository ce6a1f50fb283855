/*
 * A Volley success listener for reports. It logs the server's reply and shows a "Reported, Thanks"
 * toast without checking the body, so any successful response counts as accepted.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

class ReportResponseListener implements Response.Listener<String> {

    final VideoPlay player;

    ReportResponseListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onResponse(String response) {
        // Result handling
        Log.d("Response", response.toString());
        Toast.makeText(player.context, "Reported, Thanks", Toast.LENGTH_LONG).show();
    }
}
