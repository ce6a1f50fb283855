/*
 * Covers the History tab, which lists rows of the video table written through DatabaseHelper, and
 * the download and settings links shown beside it. watched inserts rows as the player leaves them,
 * rows counts them, and row reads one list item as title|episode|time. The second test installs
 * fake launchable packages through ShadowPackageManager, and a pause and resume of the controller
 * makes the activity choose the download target again.
 */
package site.fensator.animlov.animlov.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.MainActivity;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Setting.SettingActivity;
import site.fensator.animlov.animlov.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /** A row as the player leaves it: title, episode, position in ms and when it was watched (no poster here). */
    private static void watched(String id, String title, String episode, String position, long when) {
        // waktu orders the list: a higher value is listed first.
        ContentValues row = new ContentValues();
        row.put("idtitle", id);
        row.put("title", title);
        row.put("idposter", "");
        row.put("idepisode", episode);
        // idsecond holds milliseconds, which the list shows as hh:mm:ss.
        row.put("idsecond", position);
        row.put("waktu", when);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("video", null, row);
    }

    private static long rows() {
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "video");
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers wait on the child count first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.titlehistoryView)).getText() + "|"
                + ((TextView) row.findViewById(R.id.episodehistoryView)).getText() + "|"
                + ((TextView) row.findViewById(R.id.timehistoryView)).getText();
    }

    @Test
    public void historyNewestFirstOpensDeletesWithUndoAndRefreshes() throws Exception {
        // 3723000 ms is 3723 s, or 1 h 2 min 3 s, shown as "01:02:03"; the 65000 ms below become
        // "00:01:05".
        watched("1", "Blade of Dawn", "3", "3723000", 100);
        watched("2", "Harbor Lights", "5", "65000", 200);
        MainActivity main = Host.launchMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView list = main.findViewById(R.id.recycler_view_history);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row with waktu 200 comes before the one with 100.
        assertEquals("Harbor Lights|Episode 5|00:01:05", row(list, 0));
        assertEquals("Blade of Dawn|Episode 3|01:02:03", row(list, 1));

        // Tapping a row opens DetailActivity with that row's idtitle.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id_title"));

        // The trash tap removes the row from the list at once and offers an undo action in a
        // snackbar.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ImageViewTrash).performClick();
        waitFor(() -> list.getChildCount() == 1);
        View undo = waitFor(() -> main.findViewById(R.id.snackbar_action));
        undo.performClick();
        waitFor(() -> list.getChildCount() == 2 && main.findViewById(R.id.snackbar_action) == null);
        assertEquals("Harbor Lights|Episode 5|00:01:05", row(list, 0));
        // After undo the table still holds both rows.
        assertEquals(2, rows());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ImageViewTrash).performClick();
        // The table loses the row only some time after the tap, so the wait is on rows() rather
        // than on the list.
        waitFor(() -> rows() == 1);
        assertEquals("Blade of Dawn|Episode 3|01:02:03", row(list, 0));

        // A row written after the list loaded shows only after the pull, and it comes first with
        // the highest waktu.
        watched("3", "Comet Club", "8", "0", 300);
        Host.pull(main.findViewById(R.id.swipe_container_fav));
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Comet Club|Episode 8|00:00:00", row(list, 0));
    }

    /**
     * install registers the package together with a MAIN/LAUNCHER activity named pkg.Main, so a
     * launch intent can be resolved for it.
     */
    private static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** Clicks the view and gives what it started. */
    private static Intent click(Activity activity, int id) {
        // getNextStartedActivity also takes the intent off the queue, so each click is read on its
        // own.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadEntryOpensAdmOrDownloadsAndSettingsLinksOpenSettings() throws Exception {
        Intent mainIntent = Host.launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linelayout_request).getVisibility());
        // With neither package present, both views open the system download list.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, click(main, R.id.downloadtexthistory).getAction());
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, click(main, R.id.downloadimghistory).getAction());
        assertEquals(SettingActivity.class.getName(), click(main, R.id.setting_icon).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(main, R.id.settingText).getComponent().getClassName());

        install("com.dv.adm");
        // The first package is disabled, so the second one is the only candidate.
        main.getPackageManager().setApplicationEnabledSetting("com.dv.adm", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        install("com.dv.adm.pay");
        // The target is chosen again on resume, which the pause and resume force.
        controller.pause().resume();
        assertEquals("com.dv.adm.pay", click(main, R.id.downloadtexthistory).getComponent().getPackageName());
        assertEquals("com.dv.adm.pay", click(main, R.id.downloadimghistory).getComponent().getPackageName());
        main.getPackageManager().setApplicationEnabledSetting("com.dv.adm", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        controller.pause().resume();
        // Once both packages are enabled, the first one is preferred.
        assertEquals("com.dv.adm", click(main, R.id.downloadtexthistory).getComponent().getPackageName());
        assertEquals("com.dv.adm", click(main, R.id.downloadimghistory).getComponent().getPackageName());

        // "disable_request" set to "1" hides the request line, and it takes effect on a newly
        // built activity.
        main.getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit().putString("disable_request", "1").commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.linelayout_request).getVisibility());
    }
}
