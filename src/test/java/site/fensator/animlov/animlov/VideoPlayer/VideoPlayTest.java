/*
 * Tests the VideoPlay activity against the local API server with ExoPlayer running under
 * Robolectric. Each test starts after Splash has stored the config and server settings, sets the
 * connectivity state, opens the player with the extras the episode list uses, and then checks what
 * the server saw (fetch counts, views, reports, referer), the history row in the "video" table and
 * the player's state. Network changes are made through ShadowConnectivityManager and announced
 * with a CONNECTIVITY_ACTION broadcast, and the timed behaviour, such as position rewinding, the
 * volume panel and the wifi countdown, is checked by letting set amounts of time pass with
 * Host.idle.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import apiserver.ApiServer;
import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Splash;
import site.fensator.animlov.animlov.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file VideoPlay reads for the "wifi_switch", "hd", "addsshow" and other
     * values and writes back to.
     */
    final SharedPreferences prefs = app.getSharedPreferences("animlovers", Context.MODE_PRIVATE);
    ApiServer server;

    /** The splash screen stores the remote config and the server's settings, as at every start. */
    @Before
    public void settings() throws Exception {
        server = Host.server();
        Robolectric.buildActivity(Splash.class).setup();
        // The "adsvideo" key marks that Splash has stored the server's settings; without waiting,
        // the player could read the preferences before they exist.
        Host.waitFor(() -> prefs.contains("adsvideo"));
    }

    /** The device's networks: Wi-Fi or mobile data connected, the other one not. */
    void network(boolean wifi) {
        // Exactly one network is connected: Wi-Fi when wifi is true, mobile data otherwise, and
        // the active network matches it.
        NetworkInfo w = info(ConnectivityManager.TYPE_WIFI, "WIFI", wifi), m = info(ConnectivityManager.TYPE_MOBILE, "MOBILE", !wifi);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        shadowOf(cm).setActiveNetworkInfo(wifi ? w : m);
    }

    /** The network changes and the system says so. */
    void change(boolean wifi) {
        network(wifi);
        // Receivers registered for CONNECTIVITY_ACTION only react to the broadcast, so setting the
        // shadow state alone would go unnoticed by the player.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(100);
    }

    static NetworkInfo info(int type, String name, boolean on) {
        NetworkInfo i = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The shadow factory leaves the type name unset, so it is written by reflection to make
        // getTypeName report "WIFI" or "MOBILE".
        ReflectionHelpers.setField(i, "mTypeName", name);
        return i;
    }

    /** Opens the player as the episode list and the history tab do. */
    ActivityController<VideoPlay> play(String episode, boolean wifi) {
        network(wifi);
        // Title "1" is used throughout, so the history queries and the server paths
        // "/video/1/<episode>/..." all refer to it.
        Intent intent = new Intent(app, VideoPlay.class).putExtra("id_title", "1").putExtra("episode", episode)
                .putExtra("title", "Blade of Dawn").putExtra("idposter", "http://127.0.0.1:8765/img/c0392b.png");
        return Robolectric.buildActivity(VideoPlay.class, intent).setup();
    }

    /** Episode and position of title 1 in the history table. */
    String[] history() {
        try (DatabaseHelper db = new DatabaseHelper(app); Cursor c = db.getReadableDatabase().rawQuery("SELECT idepisode, idsecond, title FROM video WHERE idtitle='1'", null)) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
        }
    }

    /** Waits until ExoPlayer has the stream loaded and ready to play. */
    static void ready(VideoPlay v) throws Exception {
        Host.waitFor(() -> v.player.getPlaybackState() == Player.STATE_READY);
    }

    /** Waits until the server has served the stream of this path once more than before. */
    void streamed(String path, Runnable action) throws Exception {
        // The count is taken before the action because the server keeps counting across tests;
        // only an increase counts as a new fetch.
        int before = server.fetches(path);
        action.run();
        Host.waitFor(() -> server.fetches(path) > before);
    }

    @Test
    public void playsEpisodeAfterMobileDataQuestion() throws Exception {
        int views = server.views("1");
        VideoPlay v = play("3", false).get();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Data mobile", ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        // The view is counted while the mobile-data question is still open, before the user
        // answers.
        Host.waitFor(() -> server.views("1") == views + 1);
        streamed("/video/1/3/sd.mp4", () -> question.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // The stream request carries the server's root URL as its referer.
        assertEquals("http://127.0.0.1:8765/", server.referer("/video/1/3/sd.mp4"));
        assertEquals("Episode 3", v.episodeText.getText());
        assertEquals("Blade of Dawn", history()[2]);
        ready(v);
        assertEquals(180000, v.player.getDuration());
        Host.idle(2000);
        // Two seconds of idle after READY must move the position by at least 2000 ms, showing
        // playback really advanced.
        assertTrue(v.player.getCurrentPosition() >= 2000);
        assertFalse(v.isFinishing());

        // An episode the server can't give: the player says so and leaves.
        VideoPlay missing = play("13", true).get();
        Host.waitFor(missing::isFinishing);
        assertEquals("Gagal memutar Episode 13", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileDataQuestionNoLeavesAndWifiSwitchOffSkipsIt() throws Exception {
        int playlists = server.fetches("/playlist/sd/1/3");
        ActivityController<VideoPlay> c = play("3", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> c.get().isFinishing());
        c.pause().stop().destroy();
        assertEquals(playlists, server.fetches("/playlist/sd/1/3"));
        assertNull(history());
        // Closed while the question is still open.
        play("3", false).pause().stop().destroy();

        // With "wifi_switch" at "0" no question is asked on mobile data, so the stream is
        // requested straight away.
        prefs.edit().putString("wifi_switch", "0").apply();
        streamed("/video/1/3/sd.mp4", () -> play("3", false));
    }

    @Test
    public void leavingSavesPositionRewound30sAndReopeningResumes() throws Exception {
        ActivityController<VideoPlay> c = play("3", true);
        ready(c.get());
        // After about 40 s of playback the position is over 30 s; leaving saves it minus 30000,
        // e.g. 40000 is saved as "10000".
        Host.idle(40000);
        c.pause();
        Host.idle(100);
        long position = c.get().player.getCurrentPosition();
        assertTrue(position > 30000);
        c.stop().destroy();
        assertEquals(String.valueOf(position - 30000), history()[1]);

        // Reopened, the episode resumes there; left again within 30 s, it saves 0.
        ActivityController<VideoPlay> again = play("3", true);
        ready(again.get());
        // The resumed position may drift slightly while loading, hence the 100 ms tolerance.
        assertEquals(position - 30000, again.get().player.getCurrentPosition(), 100);
        again.pause().stop().destroy();
        // Resumed near 10 s and left at once, the position less 30 s would fall below zero, so "0"
        // is saved.
        assertEquals("0", history()[1]);

        // Another episode of the title replaces the row and starts at 0.
        ActivityController<VideoPlay> next = play("4", true);
        // One row per title: opening episode 4 replaces episode 3's row, so the test waits for its
        // episode column to read "4".
        Host.waitFor(() -> "4".equals(history()[0]));
        assertEquals(0, next.get().player.getCurrentPosition(), 100);
    }

    @Test
    public void hdChoiceHoldsForNextAndPreviousEpisode() throws Exception {
        VideoPlay v = play("3", true).get();
        ready(v);
        // "hd" comes from the server settings Splash stored; pressing the HD button then stores
        // "hd_only" as "1" and fetches hd.mp4.
        assertEquals("true", prefs.getString("hd", ""));
        streamed("/video/1/3/hd.mp4", v.hdButton::performClick);
        assertEquals("1", prefs.getString("hd_only", ""));
        ready(v);
        // The HD choice holds across next and previous: both neighbouring episodes are fetched as
        // hd.mp4.
        streamed("/video/1/4/hd.mp4", v.nextButton::performClick);
        assertEquals("4", history()[0]);
        ready(v);
        streamed("/video/1/3/hd.mp4", v.prevButton::performClick);
        ready(v);
        assertEquals("Episode 3", v.episodeText.getText());
    }

    @Test
    public void reportSendsChosenReason() throws Exception {
        VideoPlay v = play("3", true).get();
        v.findViewById(R.id.reportimg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Position 2 in the reason list is "Wrong video", which the report message must name.
        list.performItemClick(null, 2, 2);
        int reports = server.reports().size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a report past the count taken before sending and returns that new one.
        Map<String, String> report = Host.waitFor(() -> server.reports().size() > reports ? server.reports().get(reports) : null);
        assertEquals("Title : Blade of Dawn\nEpisode : 3\nError : Wrong video", report.get("message"));
        assertEquals("1", report.get("id_title"));
        assertEquals("3", report.get("id_episode"));
        // After sending, the report icon is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.reportimg).getVisibility());
    }

    @Test
    public void wifiLostAsksAndCountdownLeaves() throws Exception {
        VideoPlay v = play("3", true).get();
        // A switch to Wi-Fi stores "stwifionly" as "aktif"; losing Wi-Fi after that pauses the
        // player and shows the dialog.
        change(true);
        assertEquals("aktif", prefs.getString("stwifionly", ""));
        change(false);
        assertTrue(v.wifiDialog.isShowing());
        assertFalse(v.player.getPlayWhenReady());
        Host.idle(1500);
        // After 1500 ms the negative button reads "Tidak (4)", a countdown that closes the dialog
        // on its own and removes "stwifionly".
        assertEquals("Tidak (4)", v.wifiDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Host.waitFor(() -> !v.wifiDialog.isShowing());
        assertFalse(prefs.contains("stwifionly"));

        change(true);
        change(false);
        // Pressing the positive button resumes playback over mobile data.
        v.wifiDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertTrue(v.player.getPlayWhenReady());
    }

    @Test
    public void interstitialTurnOnlyAfterInterval() throws Exception {
        // "addsshow" holds seconds since the epoch; set to now, the interval has not passed and no
        // ad turn is recorded under "adsplay".
        prefs.edit().putString("addsshow", String.valueOf(System.currentTimeMillis() / 1000)).apply();
        play("3", true);
        Host.idle(500);
        assertFalse(prefs.contains("adsplay"));

        // "0" makes the last ad time long past, so the next open takes an ad turn.
        prefs.edit().putString("addsshow", "0").apply();
        play("3", true);
        // Unity has no ad ready, so InMobi is asked; its answer is no fill.
        Host.waitFor(() -> "imobi".equals(prefs.getString("adsplay", "")));
    }

    @Test
    public void controlsVolumeResizeAndOrientation() throws Exception {
        VideoPlay v = play("3", true).get();
        ((SeekBar) v.findViewById(R.id.seekVol)).setProgress(2);
        // The volume bar sets the music stream volume directly; tapping the volume icon shows the
        // panel, which hides again after about 3 s.
        assertEquals(2, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        v.volumeView.performClick();
        assertEquals(View.VISIBLE, v.volumeLayout.getVisibility());
        Host.idle(3100);
        assertEquals(View.GONE, v.volumeLayout.getVisibility());
        // Fullscreen flags are set on the content view after the controls hide, so the test waits
        // for them.
        Host.waitFor(() -> (v.fullscreenContent.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // The screen mode text cycles on each click, from "Layar\nPenuh" to "Layar\nAuto".
        v.screenModeText.performClick();
        assertEquals("Layar\nPenuh", v.screenModeText.getText().toString());
        v.screenModeText.performClick();
        assertEquals("Layar\nAuto", v.screenModeText.getText().toString());
        // In landscape the rotate button requests sensor portrait, stores "orientation" as "1" and
        // hides the screen mode text.
        RuntimeEnvironment.setQualifiers("+land");
        v.findViewById(R.id.rotateimg).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, v.getRequestedOrientation());
        assertEquals("1", prefs.getString("orientation", ""));
        assertEquals(View.GONE, v.screenModeText.getVisibility());
    }

    @Test
    public void playModeDecidesWhatEndOfEpisodeDoes() throws Exception {
        VideoPlay v = play("3", true).get();
        ready(v);
        // One click switches to "Single\nPlay", so reaching the end finishes the activity while
        // episode 3 stays shown.
        v.playModeText.performClick();
        assertEquals("Single\nPlay", v.playModeText.getText().toString());
        v.player.seekTo(v.player.getDuration() - 500);
        Host.waitFor(v::isFinishing);
        assertEquals("Episode 3", v.episodeText.getText());

        VideoPlay auto = play("3", true).get();
        ready(auto);
        assertEquals("Auto\nPlay", auto.playModeText.getText().toString());
        // In the default "Auto\nPlay" mode the end of episode 3 fetches episode 4 and shows it.
        streamed("/video/1/4/sd.mp4", () -> auto.player.seekTo(auto.player.getDuration() - 500));
        Host.waitFor(() -> "Episode 4".equals(auto.episodeText.getText().toString()));
    }
}
