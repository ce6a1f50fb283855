package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

class PlaylistRefreshListener implements DialogInterface.OnClickListener {

    final VideoPlay player;

    PlaylistRefreshListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface xdialog, int xwhich) {

        // The receiver is registered again only when wifiOnly is "1"; wifiOnly must be non-null.
        if (player.wifiOnly.equals("1")) {
            player.registerReceiver(player.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Same reload as PlaylistReloadListener: both overloads for the current episode, with "0"
        // as the third argument.
        player.getPlaylist(player.listId, player.episodeNo);
        player.getPlaylist(player.listId, player.episodeNo, "0");
        Log.d("function", "getplaylist(" + player.listId + ", " + player.episodeNo + ")");
    }
}
