/*
 * Steps back one episode: the current player is released and rebuilt, then the playlist for
 * episode minus one is requested in standard quality ("0").
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;
import android.view.View;

class PrevEpisodeClickListener implements View.OnClickListener {
    final PlaylistResponseListener outer;

    PrevEpisodeClickListener(PlaylistResponseListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(View view) {
        outer.player.player.release();
        // No lower bound is checked here.
        outer.player.initPlayer(outer.titleId, String.valueOf(Integer.parseInt(outer.episode) - 1));
        outer.player.loadPlaylist(outer.titleId, String.valueOf(Integer.parseInt(outer.episode) - 1), "0");
        Log.d("prev_ep", String.valueOf(Integer.parseInt(outer.episode) - 1));
    }
}
