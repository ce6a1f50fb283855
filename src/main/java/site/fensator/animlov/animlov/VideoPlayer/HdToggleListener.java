/*
 * The click handler for the HD/SD button. It saves the current position, releases the player,
 * builds a new one and reloads the same episode at the other quality. hdState is the "hd_only"
 * value that PlayerEventListener reads when playback becomes ready, so each click flips it: "1"
 * stores "0" and loads with "0", and any other value stores "1" and loads with "1".
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

class HdToggleListener implements View.OnClickListener {

    final PlayerEventListener playerListener;

    /**
     * Fixed when the listener is created. PlayerEventListener installs a new listener on every
     * READY state, so this value matches the icon shown at that moment.
     */
    final String hdState;

    HdToggleListener(PlayerEventListener playerListener, String hdState) {
        this.playerListener = playerListener;
        this.hdState = hdState;
    }

    @Override
    public void onClick(View v) {
        VideoPlay player = playerListener.player;
        Log.d("myTag", "Posisi detik (ms) : " + player.player.getCurrentPosition());
        Log.d("myTag", "Episode : " + playerListener.episodeNo);
        // The position is read and saved before release, because release tears down the player
        // that holds it.
        String position = Long.toString(player.player.getCurrentPosition());
        player.savePosition(playerListener.listId, playerListener.episodeNo, position);
        player.player.release();
        // initPlayer runs before loadPlaylist, the same order NextEpisodeListener uses when it
        // starts a new episode.
        player.initPlayer(playerListener.listId, playerListener.episodeNo);
        if (hdState.equals("1")) {
            SharedPreferences.Editor editor =
                    player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("hd_only", "0");
            editor.apply();

            player.loadPlaylist(playerListener.listId, playerListener.episodeNo, "0");
        } else {
            SharedPreferences.Editor editor =
                    player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("hd_only", "1");
            editor.apply();

            player.loadPlaylist(playerListener.listId, playerListener.episodeNo, "1");
        }
    }
}
