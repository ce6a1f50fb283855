package site.fensator.animlov.animlov.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.DetailActivityTest;
import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** Taps the episode, then Download, and answers the permission prompt as the user would. */
    static void download(DetailActivity a, int position, boolean grant) throws Exception {
        DetailActivityTest.tapEpisode(a, position);
        // The negative button of the episode dialog is the Download choice this helper needs.
        DetailActivityTest.shown("Silahkan pilih").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // waitFor hands back the first non-null result, here the intent Dexter started for its
        // prompt.
        Intent dexter = waitFor(() -> shadowOf(a).getNextStartedActivity());
        // Building the prompt activity from that intent makes it issue the real permission
        // request, which its shadow then records.
        Activity prompt = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (grant) {
            // The grant is made on the application shadow before the callback, so a later
            // permission check by the app sees it. The result array alone would not change that
            // check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /**
     * The adapter keeps the id of the request it last enqueued, and the tests use that id to look
     * the request up.
     */
    static EpisodeAdapter adapter(DetailActivity a) {
        return (EpisodeAdapter) ((RecyclerView) a.findViewById(R.id.recycle_episodeDetailView)).getAdapter();
    }

    @Test
    public void downloadHandsOffToDownloadManagerAndNotifies() throws Exception {
        DetailActivityTest.prefs();
        DetailActivity a = DetailActivityTest.open("1");
        // Position 2 is the third episode, as the "/1/3/" path and the "-Ep-3" title show.
        download(a, 2, true);
        // The negative button of the size dialog picks the hd link, as the "hd.mp4" URL shows.
        DetailActivityTest.shown("Pilih ukuran").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        ShadowDownloadManager manager = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = adapter(a).downloadId;
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        assertEquals("http://127.0.0.1:8765/video/1/3/hd.mp4", request.getUri().toString());
        assertEquals("Blade of Dawn-Ep-3.mp4", request.getTitle());
        // The request carries the package name as User-Agent and the server root as Referer, in
        // that order.
        assertEquals("[Pair{User-Agent site.fensator.animlov.animlov}, Pair{Referer http://127.0.0.1:8765/}]",
                request.getRequestHeaders().toString());
        // The path is compared as the code builds it, doubled separators included.
        assertTrue(request.getDestination().getPath().endsWith("Download//Animlovers//Blade of Dawn-Ep-3.mp4"));

        // The completion broadcast names the same id, so the receiver can match it to this
        // download.
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Host.idle(100);
        NotificationManager notifications = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("All Download completed", shadowOf(shadowOf(notifications).getNotification(455)).getContentText());
        // Once the download completes, no DownloadCompleteReceiver is left registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof DownloadCompleteReceiver));
    }

    @Test
    public void deniedPermissionOffersSettings() throws Exception {
        DetailActivityTest.prefs();
        DetailActivity a = DetailActivityTest.open("1");
        // The fetch count is taken first, so an equal count afterwards shows that the denial made
        // no link request for episode 1.
        int fetches = Host.server().fetches("/download/1/1");
        download(a, 0, false);
        DetailActivityTest.shown("external storage").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Other intents may be started first, so the wait skips them until the application
        // settings intent appears.
        Intent settings = waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction()) ? next : null;
        });
        assertEquals(Uri.parse("package:site.fensator.animlov.animlov"), settings.getData());
        assertEquals(fetches, Host.server().fetches("/download/1/1"));
    }

    @Test
    public void admTakesTheLinkWhenInstalledAndEnabled() throws Exception {
        SharedPreferences p = DetailActivityTest.prefs();
        // The permission is granted up front, so no Dexter prompt is started and the next started
        // activity is the external one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String name : new String[]{"com.dv.adm", "com.dv.adm.pay"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        DetailActivity a = DetailActivityTest.open("3");
        DetailActivityTest.tapEpisode(a, 1);
        DetailActivityTest.shown("Silahkan pilih").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent adm = waitFor(() -> shadowOf(a).getNextStartedActivity());
        // With both packages installed, the intent targets the editor class of the second package.
        assertEquals("com.dv.adm.pay.AEditor", adm.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/video/3/2/sd.mp4", adm.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Comet Club-Ep-2.mp4", adm.getStringExtra("com.android.extra.filename"));
        assertEquals("http://127.0.0.1:8765/", adm.getStringExtra("Referer"));

        // Setting "adm" to "0" turns the hand-off off even with the packages installed, so the
        // link goes to DownloadManager instead.
        p.edit().putString("adm", "0").commit();
        DetailActivityTest.tapEpisode(a, 1);
        DetailActivityTest.shown("Silahkan pilih").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> manager.getRequestCount() == 1);
        assertEquals("http://127.0.0.1:8765/video/3/2/sd.mp4", shadowOf(manager.getRequest(adapter(a).downloadId)).getUri().toString());
        // No activity was started in this pass, so the link never left the app.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The link request fails: the user is told so, and no more network threads run than before.
        long threads = Host.volleyThreads();
        // The stored base URL is pointed at a path the server does not serve, so the next link
        // request fails.
        p.edit().putString("bbc80287f", "http://127.0.0.1:8765/missing/").commit();
        DetailActivityTest.tapEpisode(a, 1);
        DetailActivityTest.shown("Silahkan pilih").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(threads, Host.volleyThreads());
    }
}
