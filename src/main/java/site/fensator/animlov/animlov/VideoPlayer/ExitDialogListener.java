/*
 * A dialog button handler that leaves the player. It registers the network receiver again when
 * wifiSwitch is "1", then dismisses the mobile data dialog and finishes the activity.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final VideoPlay player;

    ExitDialogListener(VideoPlay player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface xdialog, int xwhich) {

        // The receiver is registered again only when wifiSwitch is "1", as onDestroy expects.
        if (player.wifiSwitch.equals("1")) {
            player.registerReceiver(player.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // wifiSwitch must not be null above, because equals is called on it. The dialog is
        // dismissed before finish so it does not stay attached to a finishing activity.
        player.mobileDataDialog.dismiss();
        player.finish();
    }
}
