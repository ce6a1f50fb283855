package site.fensator.animlov.animlov.VideoPlayer;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed playlist request shows a toast and leaves the player, as a playback error does.
 */
class PlaylistErrorListener implements Response.ErrorListener {
    final VideoPlay player;

    PlaylistErrorListener(VideoPlay videoPlay) {
        player = videoPlay;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String episode = player.getSharedPreferences("animlovers", 0).getString("id_episode", "");
        Toast.makeText(player.context, "Gagal memutar Episode " + episode, Toast.LENGTH_LONG).show();
        player.onBackPressed();
    }
}
