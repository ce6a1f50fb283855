/*
 * Switches the current episode between HD and standard streams: the playback position is saved,
 * the player is rebuilt, the "hd_only" preference is flipped and the playlist is requested again
 * with the new flag.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

class HdToggleClickListener implements View.OnClickListener {
    final VideoPlay player;
    final String episode;
    final String titleId;
    final String hdOnlyFlag;

    HdToggleClickListener(VideoPlay player, String episode, String titleId, String hdOnlyFlag) {
        this.player = player;
        this.episode = episode;
        this.titleId = titleId;
        this.hdOnlyFlag = hdOnlyFlag;
    }

    @Override
    public void onClick(View view) {
        Log.d("myTag", "Posisi detik (ms) : " + player.player.getCurrentPosition());
        Log.d("myTag", "Episode : " + this.episode);
        // The position is read and saved before release() tears down the player.
        String position = Long.toString(player.player.getCurrentPosition());
        player.savePosition(titleId, episode, position);
        player.player.release();
        player.initPlayer(titleId, episode);
        // Any flag other than "1" counts as standard, so "1" goes to "0" and "0", "" or anything
        // else goes to "1"; the stored preference and the reload always carry the same new value.
        if (hdOnlyFlag.equals("1")) {
            SharedPreferences.Editor editor2 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor2.putString("hd_only", "0");
            editor2.apply();
            player.loadPlaylist(titleId, episode, "0");
            return;
        }
        SharedPreferences.Editor editor3 = player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor3.putString("hd_only", "1");
        editor3.apply();
        player.loadPlaylist(titleId, episode, "1");
    }
}
