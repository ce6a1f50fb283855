package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

class PlaylistReloadListener implements DialogInterface.OnClickListener {

    final VideoPlay player;

    PlaylistReloadListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface xdialog, int xwhich) {

        // The receiver is registered again only when wifiSwitch is "1", as in onCreate.
        if (player.wifiSwitch.equals("1")) {
            player.registerReceiver(player.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Both calls run for the same episode. The "0" matches the hd_only values used by
        // HdToggleListener.
        player.initPlayer(player.titleId, player.episode);
        player.loadPlaylist(player.titleId, player.episode, "0");
        Log.d("function", "getplaylist(" + player.titleId + ", " + player.episode + ")");
    }
}
