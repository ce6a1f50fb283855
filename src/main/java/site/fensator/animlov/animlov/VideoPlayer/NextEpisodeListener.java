/*
 * The click handler for the next button. It releases the current player and starts episode
 * holder.episode + 1 of holder.titleId at quality "0".
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.util.Log;
import android.view.View;

class NextEpisodeListener implements View.OnClickListener {

    final PlaylistResponseListener holder;

    NextEpisodeListener(PlaylistResponseListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // loading episode selanjutnya
        holder.player.player.release();
        // The episode is parsed on each use, so "3" becomes "4". A value that is not numeric
        // throws NumberFormatException.
        holder.player.initPlayer(holder.titleId, String.valueOf((Integer.parseInt(holder.episode) + 1)));
        holder.player.loadPlaylist(holder.titleId, String.valueOf((Integer.parseInt(holder.episode) + 1)), "0");
        Log.d("next", String.valueOf((Integer.parseInt(holder.episode) + 1)));
    }
}
