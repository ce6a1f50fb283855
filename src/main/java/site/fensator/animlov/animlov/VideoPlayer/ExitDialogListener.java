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

        // wifiOnly must be non-null. The receiver is registered again only in Wi-Fi-only mode.
        if (player.wifiOnly.equals("1")) {
            player.registerReceiver(player.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Dismissing before finish() keeps the dialog window from outliving the activity.
        player.wifiDialog.dismiss();
        player.finish();
    }
}
