/*
 * Robolectric tests that run DetailActivity against the local API server after Splash has stored
 * its config. They cover the detail text, the episode and history lists, the notification and
 * favourite toggles, the adult lock and the play/download choice. The static helpers prefs, open,
 * count, tapEpisode and shown are also used by other test classes. Every step that waits on
 * network work polls through Host.waitFor instead of sleeping a fixed time.
 */
package site.fensator.animlov.animlov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import site.fensator.animlov.animlov.Setting.SettingActivity;
import site.fensator.animlov.animlov.VideoPlayer.VideoPlay;
import site.fensator.animlov.animlov.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** What Splash leaves in the preferences: remote-config values and the server's config. */
    public static SharedPreferences prefs() throws Exception {
        // The server has to be running before Splash starts, because Splash fetches its config
        // from it. The "disable_download" key being present is taken as the sign that the config
        // has been stored.
        Host.server();
        Robolectric.buildActivity(Splash.class).setup();
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("animlovers", Context.MODE_PRIVATE);
        waitFor(() -> p.contains("disable_download"));
        return p;
    }

    /** Opens the title as the browse list does and waits for both answers. */
    public static DetailActivity open(String idTitle) throws Exception {
        // FLAG_ACTIVITY_NEW_TASK is added because the intent is started from the application
        // context rather than from an activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("title", "t").putExtra("id_title", idTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.textViewTitled);
        waitFor(() -> title.length() > 0 && !a.swipeRefresh.isRefreshing());
        return a;
    }

    /** Lays the list out as the screen would and gives its item count. */
    static int count(DetailActivity a, int id) {
        RecyclerView list = a.findViewById(id);
        // RecyclerView creates its rows only during layout, so it is measured and laid out at
        // 1000×2000 px before findViewHolderForAdapterPosition can return a row. A list that has
        // no adapter yet counts as 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static void tapEpisode(DetailActivity a, int position) {
        // count is called only for its layout side effect, so the row at that position has a view
        // holder to click.
        count(a, R.id.recycle_episodeDetailView);
        ((RecyclerView) a.findViewById(R.id.recycle_episodeDetailView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The showing dialog whose message holds the text. */
    public static AlertDialog shown(String message) throws Exception {
        // Searches every dialog shown so far, not only the latest, and skips those without a
        // standard message view. waitFor retries until a match appears.
        return waitFor(() -> (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(android.R.id.message) != null
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().contains(message)).findFirst().orElse(null));
    }

    /** Where the messaging library queues topic (un)subscriptions, e.g. "S!1" for topic "1". */
    static String topics() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
    }

    @Test
    public void detail() throws Exception {
        prefs().edit().putString("allnotif", "0").commit();
        DetailActivity a = open("1");
        assertEquals("Blade of Dawn", ((TextView) a.findViewById(R.id.textViewTitled)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.descDetailView)).getText().toString().endsWith("remembers every battle."));
        assertEquals("Genre  :Action, Adventure, Fantasy", ((TextView) a.findViewById(R.id.textViewGenre)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.textViewStatus)).getText().toString().startsWith("Status : Ongoing"));
        // Title 1 has 12 episodes on the server and shows no lock.
        assertEquals(12, count(a, R.id.recycle_episodeDetailView));
        assertEquals(View.GONE, a.findViewById(R.id.lock).getVisibility());

        CheckBox notify = a.findViewById(R.id.checkBoxBookmark);
        assertEquals(View.VISIBLE, notify.getVisibility());
        // Ticking stores "added" under the title id and queues a subscription to the topic named
        // by that id. Unticking removes the key and queues an unsubscription.
        notify.performClick();
        assertEquals("added", a.getSharedPreferences("animlovers", 0).getString("1", ""));
        assertTrue(topics().endsWith("S!1"));
        notify.performClick();
        assertFalse(a.getSharedPreferences("animlovers", 0).contains("1"));
        assertTrue(topics().endsWith("U!1"));

        View favorite = a.findViewById(R.id.fav_button);
        // The first click adds the title to the history list and tints the button #33DDFF. The
        // second click removes it and sets the tint back to white.
        favorite.performClick();
        assertEquals(1, count(a, R.id.recycler_view_history_detail));
        assertEquals(Color.parseColor("#33DDFF"), favorite.getBackgroundTintList().getDefaultColor());
        favorite.performClick();
        assertEquals(0, count(a, R.id.recycler_view_history_detail));
        assertEquals(Color.WHITE, favorite.getBackgroundTintList().getDefaultColor());

        // Position 2 is the third row, so the player gets episode "3". The positive button is the
        // streaming choice, as modeDialogFollowsConfigAndTheme shows.
        tapEpisode(a, 2);
        shown("Silahkan pilih").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent play = waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("id_title"));
        assertEquals("3", play.getStringExtra("episode"));
        assertEquals("Blade of Dawn", play.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8765/img/c0392b.png", play.getStringExtra("idposter"));

        a.findViewById(R.id.fab).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyOnceAfterRefreshAndOpensPlayer() throws Exception {
        prefs();
        // A stored row for title 3, episode 2 at 65000 ms becomes one history entry. 65000 ms is
        // 65 s, which is shown as 00:01:05.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO video ( idtitle, title, idposter, idepisode, idsecond) VALUES ( '3', 'Comet Club', 'p', '2', '65000')");
        DetailActivity a = open("3");
        assertEquals(1, count(a, R.id.recycler_view_history_detail));
        TextView title = a.findViewById(R.id.textViewTitled);
        // Clearing the title lets the wait below see when the refresh has reloaded it. The history
        // count staying at 1 shows the refresh does not add the row twice.
        title.setText("");
        a.onRefresh();
        waitFor(() -> title.length() > 0 && !a.swipeRefresh.isRefreshing());
        assertEquals(8, count(a, R.id.recycle_episodeDetailView));
        assertEquals(1, count(a, R.id.recycler_view_history_detail));
        assertEquals(View.GONE, a.findViewById(R.id.checkBoxBookmark).getVisibility());

        RecyclerView history = a.findViewById(R.id.recycler_view_history_detail);
        View row = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("00:01:05", ((TextView) row.findViewById(R.id.timehistorydetView)).getText().toString());
        row.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("episode"));
        assertEquals("65000", play.getStringExtra("idsecond"));
    }

    @Test
    public void adultTitleLockedUntilSignedInAndSwitchedOn() throws Exception {
        SharedPreferences p = prefs();
        // While signed out, the lock asks for a login, and its text opens SettingActivity.
        FirebaseAuth.getInstance().signOut();
        DetailActivity a = open("7");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lock).getVisibility());
        assertTrue(a.unlockText.getText().toString().startsWith("Login"));
        a.unlockText.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // After signing in, the lock asks for the ecchi switch instead. Setting "hrdku87" to "1"
        // then removes the lock. The sign-out in finally keeps the signed-in state from reaching
        // later tests in the same process.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null));
        try {
            a = open("7");
            assertEquals(View.VISIBLE, a.findViewById(R.id.lock).getVisibility());
            assertTrue(a.unlockText.getText().toString().startsWith("Genre ecchi"));
            p.edit().putString("hrdku87", "1").commit();
            a = open("7");
            assertEquals(View.GONE, a.findViewById(R.id.lock).getVisibility());
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Test
    public void longListOpensEpisodeScreen() throws Exception {
        prefs();
        // The detail list shows 40 rows for title 5, while EpisodeActivityTest counts 48 for the
        // same id on the full screen. The "lainnya" link opens that full screen.
        DetailActivity a = open("5");
        assertEquals(40, count(a, R.id.recycle_episodeDetailView));
        TextView more = a.findViewById(R.id.lainnyaepisodeTxt);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id_title"));
    }

    @Test
    public void modeDialogFollowsConfigAndTheme() throws Exception {
        // With "disable_download" set to "1", the negative (download) button is disabled and the
        // positive (streaming) one still starts the player.
        prefs().edit().putString("theme", "0").putString("disable_download", "1").commit();
        DetailActivity a = open("3");
        tapEpisode(a, 0);
        AlertDialog mode = shown("Silahkan pilih");
        assertFalse(mode.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        mode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent play = waitFor(() -> shadowOf(a).getNextStartedActivity());
        assertEquals("1", play.getStringExtra("episode"));
        // The changed flags are read when the next tap opens a new dialog, without reopening the
        // activity.
        a.getSharedPreferences("animlovers", 0).edit().putString("disable_download", "0").putString("disable_streaming", "1").commit();
        tapEpisode(a, 0);
        mode = shown("Silahkan pilih");
        assertTrue(mode.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        assertFalse(mode.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
