/*
 * A Volley success listener that writes each response body to the debug log under "videoplay" and
 * does nothing else with it.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;

import com.android.volley.Response;

class VideoPlayLogListener implements Response.Listener<String> {

    final VideoPlay player;

    VideoPlayLogListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onResponse(String response) {
        Log.d("videoplay", response);
    }
}
