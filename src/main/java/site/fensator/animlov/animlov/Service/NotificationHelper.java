/*
 * Builds and posts a big-picture notification whose tap opens the given intent. The image is
 * downloaded synchronously from a URL, so showNotification blocks the calling thread; the
 * messaging service calls it from its background message callback. On Android O and later the
 * sound, lights and vibration come from a high-importance channel, while earlier versions set them
 * on the builder itself.
 */
package site.fensator.animlov.animlov.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import site.fensator.animlov.animlov.R;

public class NotificationHelper {

    private Context context;
    /**
     * Default notification sound, set on each call and used only by the pre-O builder.
     */
    Uri soundUri;
    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String message, String url, Intent intent) {
        // If the target activity is already open, CLEAR_TOP removes activities above it and
        // SINGLE_TOP lets the top instance receive the intent instead of a new one being made.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Random rand = new Random();
        // A random request code keeps this PendingIntent distinct from earlier ones, so
        // FLAG_UPDATE_CURRENT does not replace the extras of a notification already shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, rand.nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Log.d("intent atas", String.valueOf(rand.nextInt()));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "site.fensator.animlov.animlov.Service";
            NotificationChannel notificationChanel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationChanel.enableLights(true);
            notificationChanel.enableVibration(true);
            notificationChanel.setLightColor(Color.MAGENTA);
            notificationChanel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Creating a channel that already exists with this id has no effect beyond the first
            // time, so calling this per notification is fine.
            notificationManager.createNotificationChannel(notificationChanel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(title);
            style.bigPicture(downloadBitmap(url));
            // Html.fromHtml strips markup for the expanded summary, while setContentText below
            // shows the message as given.
            style.setSummaryText(Html.fromHtml(message).toString());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setTicker(title);
            builder.setWhen(0L);
            builder.setAutoCancel(true);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(title);
            builder.setStyle(style);
            builder.setSmallIcon(R.drawable.ic_stat_notiftest);
            builder.setLargeIcon(downloadBitmap(url));
            builder.setContentText(message);

            Notification notification = builder.build();
            // Sets the auto-cancel bit directly, so a tap dismisses the notification.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // A random id makes each notification separate instead of replacing the last one.
            notificationManager.notify(rand.nextInt(), notification);

            Log.d("intent bawah", String.valueOf(rand.nextInt()));

        } else {

            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(title);
            style.setSummaryText(Html.fromHtml(message).toString());
            style.bigPicture(downloadBitmap(url));

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setTicker(title);
            builder.setWhen(0L);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(title);
            builder.setStyle(style);
            builder.setSound(soundUri);
            // Pattern in ms: wait 0, vibrate 1000, pause 200, vibrate 1000.
            builder.setVibrate(new long[]{0, 1000, 200, 1000});
            // Magenta light on for 500 ms and off for 500 ms.
            builder.setLights(Color.MAGENTA, 500, 500);
            builder.setSmallIcon(R.drawable.ic_stat_notiftest);
            builder.setLargeIcon(downloadBitmap(url));
            builder.setContentText(message);
            // High priority on older versions plays the role the channel importance plays on O and
            // later.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);

            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(rand.nextInt(), notification);

            Log.d("intent bawah", String.valueOf(rand.nextInt()));
        }

    }

    /**
     * This blocks until the image is read, then closes the stream and the connection. It returns
     * null on IOException, which also covers a malformed URL.
     */
    private Bitmap downloadBitmap(String uri) {
        HttpURLConnection conn = null;
        try {

            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null if the bytes are not a decodable image, so callers may
                // receive null without an exception.
                return BitmapFactory.decodeStream(in);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // conn stays null if the URL was malformed, so there is nothing to disconnect.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
