/*
 * Tests SettingActivity in Robolectric: Google and Facebook sign-in through FirebaseAuth, the
 * profile rows that follow the signed-in state, the adult-content switch that only stays on while
 * signed in, the switches that write "1" or "0" to the "animlovers" preferences, theme saving,
 * store links and the row for the com.dv.adm packages. Each test opens the screen through open(),
 * feeds results the way the sign-in flows hand them back, and checks views and preferences.
 * FirebaseAuth is a process-wide singleton, so it is signed out before and after each test to keep
 * the tests independent.
 */
package site.fensator.animlov.animlov.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;
import android.widget.Switch;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Splash;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The same preference file the activity uses; tests preset values in it before open() and read
     * back what the switches wrote.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("animlovers", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Every test must start signed out, since the screen decides which profile rows to show
        // from the current Firebase user.
        FirebaseAuth.getInstance().signOut();
        // The Graph API cannot be had, so its requests stay unanswered.
        FacebookSdk.setExecutor(command -> { });
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Settings as the history tab opens them. */
    private static ActivityController<SettingActivity> open() {
        // setup runs create, start and resume, so the screen has already read the sign-in state
        // and the preferences when the controller comes back.
        return Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
    }

    /**
     * Signed in, the profile detail row is visible and the login row is gone; signed out, the
     * reverse.
     */
    private static void assertSignedIn(SettingActivity settings, boolean in) {
        assertEquals(in ? View.VISIBLE : View.GONE, settings.findViewById(R.id.liniear_fb_detail).getVisibility());
        assertEquals(in ? View.GONE : View.VISIBLE, settings.findViewById(R.id.linear_fb_login).getVisibility());
    }

    /** What Google's sign-in hub hands back: the account, with an ID token carrying the email. */
    private static Intent googleSignInResult(String email) throws Exception {
        // The claims JSON is base64url-encoded without padding or line breaks and placed as the
        // middle part of a three-part token string.
        String claims = Base64.encodeToString(("{\"sub\":\"g-42\",\"email\":\"" + email + "\"}").getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"e30." + claims + ".c2ln\",\"email\":\""
                + email + "\",\"expirationTime\":\"4102444800\",\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"g-42\"}");
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The callback the screen registered for the Facebook login button's result. */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> facebookCallback(SettingActivity settings) throws Exception {
        // The Facebook callback manager keeps its registered callbacks in a private map keyed by
        // request code, so reflection is the only way to reach the one registered for the login
        // result.
        Field callbacks = CallbackManagerImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Object login = ((Map<?, ?>) callbacks.get(settings.callbackManager)).get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        // The stored entry is an anonymous class; the FacebookCallback it wraps lives in the field
        // holding the captured variable, read here by that name.
        Field callback = login.getClass().getDeclaredField("val$callback");
        callback.setAccessible(true);
        return (FacebookCallback<LoginResult>) callback.get(login);
    }

    @Test
    public void googleAndFacebookSignInShowProfileAdultSwitchNeedsSignInSignOutRestarts() throws Exception {
        prefs.edit().putString("hrdku87", "1").commit();
        ActivityController<SettingActivity> controller = open();
        SettingActivity settings = controller.get();
        assertSignedIn(settings, false);
        assertFalse(prefs.contains("hrdku87"));
        assertFalse(settings.ecchiSwitch.isChecked());

        // The Google sign-in button's first child is its clickable view; clicking it starts the
        // sign-in hub activity for a result, which the test answers itself.
        settings.googleLoginButton.getChildAt(0).performClick();
        Intent hub = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A cancelled result must leave the screen signed out; the 200 ms idle gives any async
        // handling time to run before that check.
        shadowOf(settings).receiveResult(hub, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        Host.idle(200);
        assertSignedIn(settings, false);
        shadowOf(settings).receiveResult(hub, Activity.RESULT_OK, googleSignInResult("reader@example.com"));
        // Signing in to Firebase with the Google token completes asynchronously, so the test waits
        // for the detail row instead of asserting right away.
        Host.waitFor(() -> settings.fbDetailLayout.getVisibility() == View.VISIBLE);
        assertSignedIn(settings, true);
        assertEquals("reader@example.com", settings.emailText.getText().toString());

        settings.ecchiSwitch.performClick();
        assertEquals("1", prefs.getString("hrdku87", null));
        controller.pause().resume();
        assertEquals("1", prefs.getString("hrdku87", null));
        assertTrue(settings.ecchiSwitch.isChecked());

        // Signing out clears the Firebase user and restarts the app at Splash with
        // FLAG_ACTIVITY_CLEAR_TASK, finishing the settings screen.
        settings.findViewById(R.id.signout_fb).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());

        SettingActivity again = open().get();
        assertSignedIn(again, false);
        assertFalse(prefs.contains("hrdku87"));
        // A token issued for the SDK's own application id; the callback's onSuccess then signs in
        // to Firebase with it, so both the detail row and the Firebase user appear.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-7", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        facebookCallback(again).onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));
        Host.waitFor(() -> again.fbDetailLayout.getVisibility() == View.VISIBLE);
        assertSignedIn(again, true);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);
    }

    @Test
    public void eachSwitchStoresItsValueThemeAppliesAfterSaveAndBackCloses() throws Exception {
        // "device_no" set to "1" makes the silent-admin row visible, so its switch can be included
        // in the loop below.
        prefs.edit().putString("device_no", "1").commit();
        SettingActivity settings = open().get();
        assertEquals(View.VISIBLE, settings.silentAdminLayout.getVisibility());
        String[] keys = {"theme", "allnotif", "notif_chat", "chat_on", "wifi_switch", "exp_host_enable", "silent"};
        Switch[] switches = {settings.themeSwitch, settings.allNotifSwitch, settings.notifChatSwitch, settings.chatSwitch,
                settings.wifiSwitch, settings.expSwitch, settings.silentAdminSwitch};
        // Each switch is clicked twice: the first click stores the opposite of its starting state
        // and the second stores the start again, e.g. a switch that was off writes "1" and then
        // "0".
        for (int i = 0; i < keys.length; i++) {
            boolean was = switches[i].isChecked();
            switches[i].performClick();
            assertEquals(keys[i], was ? "0" : "1", prefs.getString(keys[i], null));
            if (switches[i] == settings.allNotifSwitch) {
                // Only the all-notifications switch changes a topic: turning it on queues
                // "S!semua" and turning it off queues "U!semua".
                assertEquals(was ? "U!semua" : "S!semua", lastTopicOperation());
            }
            switches[i].performClick();
            assertEquals(keys[i], was ? "1" : "0", prefs.getString(keys[i], null));
        }
        // The newest entry comes from the all-notifications switch's second click, so "S!semua"
        // here means that switch started on.
        assertEquals("S!semua", lastTopicOperation());

        // Changing the theme hides the cancel text and the toolbar until the choice is saved;
        // saving restarts at Splash and finishes the screen.
        settings.themeSwitch.performClick();
        assertEquals(View.INVISIBLE, settings.cancelText.getVisibility());
        assertEquals(View.INVISIBLE, settings.toolbar.getVisibility());
        settings.saveText.performClick();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        SettingActivity light = open().get();
        assertFalse(light.themeSwitch.isChecked());
        // The reopened screen reads the saved light theme, switch off and status bar in the
        // R.color.putih colour.
        assertEquals(light.getResources().getColor(R.color.putih), light.getWindow().getStatusBarColor());

        light.cancelText.performClick();
        assertTrue(light.isFinishing());
        // Cancel just finishes, with no restart, unlike save.
        assertNull(shadowOf(light).getNextStartedActivity());
    }

    /** The newest topic change queued for Firebase Messaging. */
    private static String lastTopicOperation() {
        // An empty queue splits to a single empty string, so the method then returns "" rather
        // than failing.
        String[] queue = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").split(",");
        return queue[queue.length - 1];
    }

    /**
     * Registers a package with the shadow package manager so the screen's installed-app checks
     * find it on the next resume.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void admRowFollowsInstalledAppAndStoreLinksFallBackToToast() throws Exception {
        ActivityController<SettingActivity> controller = open();
        SettingActivity settings = controller.get();
        // With neither com.dv.adm package installed, the switch is hidden and the install text
        // opens the store page.
        assertEquals(View.GONE, settings.admSwitch.getVisibility());
        settings.installAdmText.performClick();
        assertEquals("market://details?id=com.dv.adm", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.rateUsText.performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        // From here starting an activity that nothing resolves throws, so both links fall back to
        // the " unable to find market app" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.rateUsText.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record makes the second check prove the install link shows its own
        // toast rather than the earlier one.
        ShadowToast.reset();
        settings.installAdmText.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        // With only the paid package present, the switch reads "Aktifkan ADM Pro" and starts
        // checked; clicking it stores "0" under "adm".
        install("com.dv.adm.pay");
        controller.pause().resume();
        assertEquals(View.GONE, settings.installAdmText.getVisibility());
        assertEquals("Aktifkan ADM Pro", settings.admSwitch.getText().toString());
        assertTrue(settings.admSwitch.isChecked());
        settings.admSwitch.performClick();
        assertEquals("0", prefs.getString("adm", null));
        // Once the free package is installed too, the row switches to the "Gunakan ADM" label
        // unchecked, and a click stores "1".
        install("com.dv.adm");
        controller.pause().resume();
        assertEquals("Gunakan ADM", settings.admSwitch.getText().toString());
        assertFalse(settings.admSwitch.isChecked());
        settings.admSwitch.performClick();
        assertEquals("1", prefs.getString("adm", null));
    }
}
