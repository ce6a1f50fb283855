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

        // The receiver is registered again only when wifiSwitch is "1", as in onCreate.
        if (player.wifiSwitch.equals("1")) {
            player.registerReceiver(player.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Same reload as PlaylistReloadListener: both calls for the current episode, with "0"
        // as the third argument.
        player.initPlayer(player.titleId, player.episode);
        player.loadPlaylist(player.titleId, player.episode, "0");
        Log.d("function", "getplaylist(" + player.titleId + ", " + player.episode + ")");
    }
}
