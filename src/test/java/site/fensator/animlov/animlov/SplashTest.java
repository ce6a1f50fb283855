/*
 * Tests the Splash launcher activity against the local API server: the remote config and country
 * check it stores, the EULA dialog that leads to MainActivity, and the ways it closes. Listeners
 * such as ConfigLoadListener, CountryResponseListener, SplashErrorListener and DeviceTokenListener
 * are also called directly with chosen answers, which reaches branches the server would not
 * produce. Closing is observed through ShadowProcess, since the activity ends by killing its own
 * process, in some paths only after a timed delay on the main looper.
 */
package site.fensator.animlov.animlov;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import io.jsonwebtoken.Jwts;
import site.fensator.animlov.animlov.Service.JwtGenerator;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The app's own preference file, where Splash writes the config, the country result and the
     * info message.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("animlovers", 0);
    }

    /**
     * Waits for a showing dialog other than the one passed in, so null accepts the first dialog
     * and a previous dialog waits for the next one.
     */
    static AlertDialog newDialog(AlertDialog before) throws Exception {
        return waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    }

    /** Remote config, country and config stored, EULA accepted, MainActivity opened; a second launch skips the EULA. */
    @Test
    public void firstLaunchAcceptsEulaAndOpensMain() throws Exception {
        Host.server();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog eula = newDialog(null);
        // By the time the EULA shows, the config and the country check have already been stored,
        // but no activity has been started.
        assertEquals("http://127.0.0.1:8765/country", prefs().getString("b158808bb", null));
        assertEquals("1", prefs().getString("country", null));
        assertEquals("inmobi", prefs().getString("MainActivity_ads", null));
        assertEquals("0", prefs().getString("um_disable", null));
        assertNull(shadowOf(splash).getNextStartedActivity());
        eula.getButton(BUTTON_POSITIVE).performClick();
        // MainActivity starts only after the EULA is accepted, and acceptance also stores eulaKey
        // true in the default preferences.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Welcome! New episodes arrive every week.", prefs().getString("info_message", null));
        assertEquals("0", prefs().getString("info_read", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("eulaKey", false));
        // Handing a token straight to the listener stores it, so the JWT built next must carry it
        // under "FbaseToken", signed with the stored secret.
        new DeviceTokenListener(splash).onSuccess(new InstanceIdResult() {
            public String getId() { return "id"; }
            public String getToken() { return "device-token-2"; }
        });
        assertEquals("device-token-2", Jwts.parser().setSigningKey(prefs().getString("b72d05925", "").getBytes())
                .parseClaimsJws(JwtGenerator.generateJwt(splash)).getBody().get("FbaseToken"));

        // With eulaKey already true, a second Splash goes to MainActivity with no dialog;
        // assertSame proves no new dialog was shown.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(again).getNextStartedActivity()).getComponent().getClassName());
        assertSame(eula, ShadowDialog.getLatestDialog());
    }

    /** Rejecting the EULA closes; a config that says maintenance shows its notice, whose button closes. */
    @Test
    public void rejectAndMaintenanceClose() throws Exception {
        Host.server();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog eula = newDialog(null);
        // Rejecting kills the process once the main looper runs, without storing eulaKey; the kill
        // record is cleared so later checks start fresh.
        eula.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("eulaKey", false));
        ShadowProcess.clearKilledProcesses();

        // A config without a splash image goes on to the EULA all the same.
        String config = new String(new URL(prefs().getString("b590bccd6", "")).openStream().readAllBytes(),
                StandardCharsets.UTF_8).replace("\"under_maintenance\":\"0\"", "\"under_maintenance\":\"1\"")
                .replaceAll("\"splash_image\":\"[^\"]*\"", "\"splash_image\":\"\"");
        new ConfigLoadListener(splash).onResponse(config);
        // The EULA shows again because it was rejected above; accepting it must lead to the
        // maintenance notice instead of MainActivity.
        AlertDialog again = newDialog(eula);
        again.getButton(BUTTON_POSITIVE).performClick();
        AlertDialog notice = newDialog(again);
        assertEquals("Maintenance in progress, please come back later.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Even 2500 ms later nothing has been started, so the notice's button closes the app in
        // place of continuing.
        Host.idle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * A refused country or a failed request stores country "0", says "Network Error" and closes 5 s later; a config
     * answer that lacks its fields says so and closes too.
     */
    @Test
    public void refusalOrFailureStoresCountryZeroAndCloses() {
        // No setup: without lifecycle callbacks Splash sends no requests, and the listeners below
        // are its only input.
        Splash splash = Robolectric.buildActivity(Splash.class).get();
        Runnable[] failures = {
                () -> new CountryResponseListener(splash).onResponse("0"),
                () -> new SplashErrorListener(splash).onErrorResponse(new VolleyError("timeout"))};
        // Country is reset to "1" and the kill record cleared on every pass, so each failure has
        // to write "0" and kill by itself.
        for (Runnable failure : failures) {
            prefs().edit().putString("country", "1").commit();
            ShadowProcess.clearKilledProcesses();
            failure.run();
            assertEquals("0", prefs().getString("country", null));
            assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
            // Not killed at 4900 ms but killed after 200 ms more, so the delay lies between 4900
            // and 5100 ms, i.e. the stated 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
        ShadowProcess.clearKilledProcesses();
        int toasts = ShadowToast.shownToastCount();
        // A config entry without fields shows exactly one toast and also kills the process within
        // 5100 ms.
        new ConfigLoadListener(splash).onResponse("{\"config\":[{}]}");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
