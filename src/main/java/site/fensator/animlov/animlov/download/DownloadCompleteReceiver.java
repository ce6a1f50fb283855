/*
 * Broadcast receiver that tracks the adapter's pending download ids. When the last of them
 * finishes, it posts one notice and then unregisters itself.
 */
package site.fensator.animlov.animlov.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import site.fensator.animlov.animlov.R;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final EpisodeAdapter owner;

    DownloadCompleteReceiver(EpisodeAdapter episodeAdapter) {
        this.owner = episodeAdapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for a broadcast without an id. Removing it changes nothing unless -1 was
        // stored.
        long longExtra = intent.getLongExtra("extra_download_id", -1L);
        // The id is passed as a Long object, so it is removed by value.
        this.owner.downloadIds.remove(Long.valueOf(longExtra));
        // Notifies when the last pending id is gone, then stops listening. The fixed id 455 makes a
        // later notice replace the earlier one instead of stacking.
        if (this.owner.downloadIds.isEmpty()) {
            Log.e("INSIDE", "" + longExtra);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.owner.context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle("Animlovers");
            builder.setContentText("All Download completed");
            ((NotificationManager) this.owner.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(455, builder.build());
            this.owner.context.unregisterReceiver(this);
        }
    }
}
