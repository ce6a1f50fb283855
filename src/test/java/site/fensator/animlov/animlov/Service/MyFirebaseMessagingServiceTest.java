/*
 * Drives MyFirebaseMessagingService with data messages built the way the push service delivers
 * them, against the local API server. One test sends mode "10", which stores the remote config,
 * and then checks that a new device token travels inside a JWT signed with the stored secret and
 * accepted by the server. The other sends mode "1", which posts a title notification, and checks
 * the image fetch, the intent that opens the title, de-duplication per title, and suppression
 * while the "country" preference is "0".
 */
package site.fensator.animlov.animlov.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import io.jsonwebtoken.Jwts;
import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.Host;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** The push service's delivery: a data message as an intent's extras, turned into a RemoteMessage. */
    static void push(MyFirebaseMessagingService service, String mode, String idTitle, String image) {
        // The message id is "0:" plus mode plus title id, so sending the same title twice repeats
        // the same id; the payload sits in the "data" extra as one JSON string.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/semua").putExtra("google.message_id", "0:" + mode + idTitle)
                .putExtra("data", "{\"title\":\"Title " + idTitle + "\",\"message\":\"<b>New</b> episode\",\"image\":\""
                        + image + "\",\"idjudul\":\"" + idTitle + "\",\"mode\":\"" + mode + "\"}");
        // RemoteMessage wraps the intent's extras bundle, which is how the message fields reach
        // onMessageReceived.
        service.onMessageReceived(new RemoteMessage(intent.getExtras()));
        // Runs work the service posted to the main looper, such as building the notification,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * "animlovers" is the preference file the app code reads and writes, shared by every test in
     * these files.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("animlovers", 0);
    }

    /** Mode "10" stores the remote config; a new token then travels in a JWT the server accepts. */
    @Test
    public void configRefreshThenNewTokenInJwt() throws Exception {
        Host.server();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push(service, "10", "0", "");
        // The config values are stored under these opaque keys; the test reads them as they stand
        // and compares them with what the local server serves.
        String secret = prefs().getString("b72d05925", "");
        assertEquals("animlov-local-secret", secret);
        String country = prefs().getString("b158808bb", "");
        assertEquals("http://127.0.0.1:8765/country", country);

        service.onNewToken("device-token-1");
        // generateJwt takes the token that onNewToken just stored, so the two calls must run in
        // this order.
        String jwt = JwtGenerator.generateJwt(service);
        assertEquals("device-token-1", Jwts.parser().setSigningKey(secret.getBytes(StandardCharsets.UTF_8))
                .parseClaimsJws(jwt).getBody().get("FbaseToken"));
        // The country URL comes from the stored config, so a 200 here shows the server accepts a
        // JWT signed with the same secret.
        HttpURLConnection connection = (HttpURLConnection) new URL(country).openConnection();
        connection.setRequestProperty("Authorization", jwt);
        assertEquals(200, connection.getResponseCode());
    }

    /** Mode "1" shows one notification per new title, with the server's image, that opens the title; none for country "0". */
    @Test
    public void notificationOpensTitleOncePerTitle() throws Exception {
        ApiServer server = Host.server();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The fetch count is taken first because the server counts requests from earlier tests
        // too; only an increase is checked.
        int images = server.fetches("/img/c0392b.png");
        push(service, "1", "3", "http://127.0.0.1:8765/img/c0392b.png");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title 3", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.getLargeIcon());
        assertTrue(server.fetches("/img/c0392b.png") > images);

        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("id_title"));

        // A second push for title "3" leaves the count at 1: one notification per title.
        push(service, "1", "3", "http://127.0.0.1:8765/img/c0392b.png");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // With country "0", a new title "2" posts nothing; after country goes back to "1", the
        // same push for "2" raises the count to 2.
        prefs().edit().putString("country", "0").commit();
        push(service, "1", "2", "http://127.0.0.1:8765/img/2980b9.png");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        prefs().edit().putString("country", "1").commit();
        push(service, "1", "2", "http://127.0.0.1:8765/img/2980b9.png");
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }
}
