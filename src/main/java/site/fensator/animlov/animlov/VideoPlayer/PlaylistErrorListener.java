package site.fensator.animlov.animlov.VideoPlayer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failures are dropped without changing the player or any preference.
 */
class PlaylistErrorListener implements Response.ErrorListener {
    final VideoPlay player;

    PlaylistErrorListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
