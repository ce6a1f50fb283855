/*
 * Listens for connectivity broadcasts. When the active network is Wi-Fi it stores "aktif" under
 * "stwifionly". When it is mobile data it pauses playback and shows the wifi-lost dialog. The exit
 * dialog listeners register it again only when wifiSwitch is "1".
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class NetworkReceiver extends BroadcastReceiver {

    final VideoPlay player;

    NetworkReceiver(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the broadcast is ignored.
        // Other network types, such as Ethernet, match neither branch and do nothing.
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                SharedPreferences.Editor editor =
                        player.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
                // The literal "aktif" is stored, not "1", so readers of "stwifionly" have to
                // compare against that string.
                editor.putString("stwifionly", "aktif");
                editor.apply();
                Log.d("network", "wifi");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.d("network", "mobile");
                // Playback is paused before the dialog appears, so the video stops before the user
                // is asked what to do.
                player.onPause();
                player.showWifiLostDialog();
            }
        }
    }
}
