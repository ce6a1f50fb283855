/*
 * Builds the settings screen. onCreate applies the stored theme before inflating the layout, sets
 * most switches from the "animlovers" preferences and attaches the listener classes that write
 * changes back. Facebook and Google logins both end in Firebase signInWithCredential, whose
 * completion listeners call updateUi to switch between the login layout and the account details.
 * onResume rechecks the external-package option and the sign-in state each time the screen
 * returns. Saving and signing out both call restartApp, which relaunches the app's task so that
 * startup code reads the new values.
 */
package site.fensator.animlov.animlov.Setting;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Arrays;

import site.fensator.animlov.animlov.Listener.GlideHolder;
import site.fensator.animlov.animlov.R;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView profilePhoto;
    TextView nameText;
    TextView emailText;
    Button fbSignOutButton;
    TextView saveText;
    TextView cancelText;
    ProgressDialog progressDialog;
    Switch themeSwitch;

    LinearLayout fbLoginLayout;
    LinearLayout fbDetailLayout;
    LinearLayout silentAdminLayout;
    LoginButton fbLoginButton;
    SignInButton googleLoginButton;
    /**
     * Built in onCreate with options that request an ID token for default_web_client_id plus the
     * email; signInWithGoogle needs it to be set.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Must exist before any activity result arrives, because onActivityResult passes every result
     * to it, not only Facebook ones.
     */
    CallbackManager callbackManager;
    /**
     * Assigned in onCreate and read by onResume, updateUi and both sign-in listeners; onResume
     * depends on onCreate having already run.
     */
    FirebaseAuth firebaseAuth;
    Switch ecchiSwitch;
    Switch allNotifSwitch;
    Switch notifChatSwitch;
    Switch chatSwitch;
    Switch expSwitch;
    Switch admSwitch;
    Switch wifiSwitch;
    Switch silentAdminSwitch;

    String ecchiPref;
    String allNotifPref;
    String notifChatPref;
    /**
     * Copy of "device_no"; the value "1" reveals the silent-admin layout, and any other value
     * leaves that layout as the XML defines it.
     */
    String deviceNo;
    String expHostDisablePref;
    String expHostEnablePref;
    String silentPref;
    String chatPref;
    String wifiPref;
    String headerPref;
    String hostPref;
    String themePref;

    TextView rateUsText;
    TextView installAdmText;


    /**
     * Runs from onResume, so installing or enabling a package from the market page and coming back
     * updates this option without recreating the screen.
     */
    private void setupAdmOption(){
        String packageName = "com.dv.adm";
        String packageNameAdmPro = "com.dv.adm.pay";
        boolean enabled = isAppEnabled(packageName, getPackageManager());
        boolean enabledPro = isAppEnabled(packageNameAdmPro, getPackageManager());
        // If both packages are enabled, this first branch wins and AdmSwitchListener is the one
        // attached.
        if(enabled){
            installAdmText.setVisibility(View.GONE);
            admSwitch.setVisibility(View.VISIBLE);
            admSwitch.setText("Gunakan ADM");
            // Only an explicit "0" unchecks the switch; a missing key reads as "1", so the switch
            // starts checked.
            String admPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("adm", "1");
            if(admPref.equals("0"))
                admSwitch.setChecked(false);
            else admSwitch.setChecked(true);
            admSwitch.setOnClickListener(new AdmSwitchListener(this));
        }else if(enabledPro){
            installAdmText.setVisibility(View.GONE);
            admSwitch.setVisibility(View.VISIBLE);
            admSwitch.setText("Aktifkan ADM Pro");
            String admPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("adm", "1");
            if(admPref.equals("0"))
                admSwitch.setChecked(false);
            else admSwitch.setChecked(true);
            admSwitch.setOnClickListener(new AdmProSwitchListener(this));
        }else {
            installAdmText.setVisibility(View.VISIBLE);
            admSwitch.setVisibility(View.GONE);
            installAdmText.setText("Install ADM");
            // The install link targets com.dv.adm only.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            installAdmText.setOnClickListener(new InstallAdmListener(this, uri));
        }
    }

    /**
     * Points a market: URI at this app's own package; if no app handles it, a toast is shown
     * instead of crashing.
     */
    final void rateApp(){
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SettingActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    final void signInWithGoogle(){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 1 is the value onActivityResult checks to recognise the Google result, so
        // the two must stay equal.
        startActivityForResult(signInIntent, 1);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d("google", "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("google", "Google sign in failed", e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, because setTheme has to run before setContentView for the inflated views to
        // use the chosen style. "1", which is also the default, selects the dark theme.
        themePref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("theme", "1");
        if(themePref.equals("1")){
            setTheme(R.style.DarkTheme);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(Color.parseColor("#2B2A2A"));
                getWindow().setNavigationBarColor(Color.parseColor("#2B2A2A"));
            }
        }else {
            setTheme(R.style.LightTheme);
            // The light status-bar flag needs API 23 (M), hence the version check before the
            // system bars are recoloured.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(getResources().getColor(R.color.putih));
            }
        }

        setContentView(R.layout.activity_setting);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");

        // data element
        saveText = findViewById(R.id.SaveText);
        cancelText = findViewById(R.id.cancelText);
        ecchiSwitch = findViewById(R.id.ecchi_switch);
        silentAdminSwitch = findViewById(R.id.switch_silent_admin);
        silentAdminLayout = findViewById(R.id.admin_silent);
        admSwitch = findViewById(R.id.idmcheck);
        installAdmText = findViewById(R.id.installadm);
        allNotifSwitch = findViewById(R.id.notif_switch);
        wifiSwitch = findViewById(R.id.wifi_switch);
        notifChatSwitch = findViewById(R.id.notif_switch_chat);
        chatSwitch = findViewById(R.id.switch_chat);
        expSwitch = findViewById(R.id.exp_switch);
        emailText = findViewById(R.id.email_user);
        nameText = findViewById(R.id.nama_user);
        profilePhoto = findViewById(R.id.photofb);
        fbSignOutButton = findViewById(R.id.signout_fb);
        fbLoginLayout = findViewById(R.id.linear_fb_login);
        fbDetailLayout = findViewById(R.id.liniear_fb_detail);
        fbLoginButton = findViewById(R.id.login_button);
        // The public_profile and email permissions must be set on the button before it is tapped.
        fbLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        headerPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("header", "");
        hostPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("host", "");

        // Initialize Facebook Login button
        callbackManager = CallbackManager.Factory.create();
        // Sends Facebook login results to FacebookLoginCallback. The callbackManager registered
        // here is the same one that onActivityResult feeds.
        fbLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        googleLoginButton = findViewById(R.id.login_button_google);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The client is kept in a field so that signInWithGoogle can build its intent later.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        googleLoginButton.setOnClickListener(new GoogleSignInClickListener(this));

        themeSwitch = findViewById(R.id.theme_switch);
        if(themePref.equals("1"))
            themeSwitch.setChecked(true);
        else themeSwitch.setChecked(false);

        String deviceNoPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("device_no", "");
        deviceNo = deviceNoPref;
        // Only the exact string "1" shows the layout; the default "" leaves it unchanged.
        if(deviceNoPref.equals("1")){
            silentAdminLayout.setVisibility(View.VISIBLE);
        }

        rateUsText = findViewById(R.id.rateus);
        rateUsText.setOnClickListener(new RateUsClickListener(this));

        // These switches are checked only when the value equals "1"; with default "1", a missing
        // key shows as checked.
        allNotifPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("allnotif", "1");
        if(allNotifPref.equals("1")) allNotifSwitch.setChecked(true);
        else allNotifSwitch.setChecked(false);
        allNotifSwitch.setOnClickListener(new AllNotifSwitchListener(this));

        notifChatPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("notif_chat", "1");
        if(notifChatPref.equals("1")) notifChatSwitch.setChecked(true);
        else notifChatSwitch.setChecked(false);
        notifChatSwitch.setOnClickListener(new NotifChatSwitchListener(this));

        wifiPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("wifi_switch", "1");
        if(wifiPref.equals("1")) wifiSwitch.setChecked(true);
        else wifiSwitch.setChecked(false);
        wifiSwitch.setOnClickListener(new WifiSwitchListener(this));



        chatPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("chat_on", "1");
        if(chatPref.equals("1")) chatSwitch.setChecked(true);
        else chatSwitch.setChecked(false);
        chatSwitch.setOnClickListener(new ChatSwitchListener(this));

        // The opposite test: the switch is unchecked only when the value is "0", so any other
        // stored string shows it checked.
        silentPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("silent", "0");
        if(silentPref.equals("0")) silentAdminSwitch.setChecked(false);
        else silentAdminSwitch.setChecked(true);

        silentAdminSwitch.setOnClickListener(new SilentSwitchListener(this));

        firebaseAuth = FirebaseAuth.getInstance();

        // The same key is read again at the end of updateUi, after onResume may have removed it,
        // so the final switch state comes from there.
        ecchiPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("hrdku87", "0");
        if(ecchiPref.equals("0")) ecchiSwitch.setChecked(false);
        else ecchiSwitch.setChecked(true);

        ecchiSwitch.setOnClickListener(new PrefToggleListener(this));

        expHostDisablePref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("disable_exp_host", "0");
        // With "disable_exp_host" set to "1", the switch is hidden and "exp_host_enable" is
        // removed. The read below then gets "0" and leaves the switch unchecked.
        if(expHostDisablePref.equals("1")) {
            expSwitch.setVisibility(View.GONE);
            SharedPreferences.Editor editor = getSharedPreferences("animlovers", 0).edit();
            editor.remove("exp_host_enable");
            editor.apply();
        }else expSwitch.setVisibility(View.VISIBLE);

        // Must follow the removal above so that it sees the cleared value rather than an old "1".
        expHostEnablePref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("exp_host_enable", "0");
        if(expHostEnablePref.equals("0")) expSwitch.setChecked(false);
        else expSwitch.setChecked(true);

        expSwitch.setOnClickListener(new ExpHostSwitchListener(this));

        // Signing out and saving both end in restartApp; cancel only goes back.
        fbSignOutButton.setOnClickListener(new SignOutListener(this));
        saveText.setOnClickListener(new RestartClickListener(this));
        cancelText.setOnClickListener(new BackClickListener(this));

        toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);

        // This call is what gives the toolbar its navigation icon, so getNavigationIcon below
        // depends on it having run first. Taps on that icon reach onSupportNavigateUp, which acts
        // as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.GRAY);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_overlay), PorterDuff.Mode.SRC_ATOP);

        // Attached last; the theme listener hides cancelText and toolbar, which are both assigned
        // by this point.
        themeSwitch.setOnClickListener(new ThemeSwitchListener(this));

        setTitle("Setting");
    }

    /**
     * Runs after onCreate and on every return to the screen. It refreshes the external-package
     * option and then shows either the signed-in account or the login layout.
     */
    @Override
    public void onResume(){
        super.onResume();
        setupAdmOption();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if(currentUser != null){
            updateUi(firebaseAuth.getCurrentUser());
        }else{
            // When nobody is signed in, "hrdku87" is cleared. updateUi then reads the default "0"
            // and leaves the ecchi switch unchecked, even if it was stored as on before.
            SharedPreferences.Editor editor = getSharedPreferences("animlovers", 0).edit();
            editor.remove("hrdku87");
            editor.apply();
            updateUi(null);
        }
    }

    /**
     * Relaunches the app through its launch intent and finishes this activity, so startup code,
     * such as the theme read in onCreate, runs again.
     */
    public void restartApp(){
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TASK together with NEW_TASK empties the current task before the launcher activity
        // starts, so no old screens with the previous theme remain behind it.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        finish();
    }

    /**
     * Returns true only when the package is installed and its enabled flag is set. An installed
     * but disabled package returns false, so setupAdmOption shows the install link for it.
     */
    public static boolean isAppEnabled(String packageName, PackageManager pm) {
        boolean app_installed;
        try {
            app_installed = pm.getApplicationInfo(packageName, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Turns the Facebook access token into a Firebase credential and signs in. Registering the
     * listener with this activity removes it when the activity stops.
     */
    void handleFacebookToken(AccessToken token){
        Log.d("facebook", "handleFacebookAccessToken");

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new FacebookSignInListener(this));
    }

    /**
     * Passing null shows the login layout; a user shows the detail layout with email and photo.
     * The ecchi switch is synced from preferences in both cases.
     */
    void updateUi(FirebaseUser user){
        if(user != null){
            fbDetailLayout.setVisibility(View.VISIBLE);
            fbLoginLayout.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            emailText.setText(firebaseAuth.getCurrentUser().getEmail());
            Log.d("uid", firebaseAuth.getCurrentUser().getUid());
            // A photo URL p becomes p?height=500 before loading. When the user has no photo URL,
            // the blank-profile drawable is loaded into the same circular view instead.
            String photoUrl = user.getPhotoUrl() + "?height=500";
            if(user.getPhotoUrl() != null){
                GlideHolder.getGlide(profilePhoto.getContext())
                        .load(photoUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.com_facebook_profile_picture_blank_square)
                        .into(profilePhoto);
            }else{
                GlideHolder.getGlide(profilePhoto.getContext())
                        .load(R.drawable.com_facebook_profile_picture_blank_square)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.com_facebook_profile_picture_blank_square)
                        .into(profilePhoto);
            }
        }else{
            fbLoginLayout.setVisibility(View.VISIBLE);
            fbDetailLayout.setVisibility(View.GONE);
        }
        // Read again here because onResume may have just removed the key; with it missing, the
        // value is "0" and the switch is unchecked.
        ecchiPref = getSharedPreferences("animlovers", MODE_PRIVATE).getString("hrdku87", "0");
        if(ecchiPref.equals("0")) ecchiSwitch.setChecked(false);
        else ecchiSwitch.setChecked(true);
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // Only the ID token from Google sign-in is passed; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new GoogleSignInListener(this));
    }
}
