/*
 * Runs the app's start sequence. onCreate applies the theme, initialises the ad SDKs, sets
 * remote-config limits and defaults, requests the instance id, and fetches remote config. A
 * country response of "1" leads to fetchConfig, whose ConfigLoadListener stores the server config
 * and calls showEula. showEula either asks for acceptance of the disclaimer or goes straight to
 * showInfo. showInfo then either shows a maintenance dialog with only an exit button or posts
 * OpenMainRunnable after two seconds.
 */
package site.fensator.animlov.animlov;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.appnext.base.Appnext;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

public class Splash extends Activity {
    /**
     * Maintenance text and switch, copied from the um_info and um_disable preferences in showInfo.
     */
    String maintenanceInfo;
    String maintenanceDisabled;
    FirebaseRemoteConfig remoteConfig;

    TextView versionText;

    /**
     * savedInfo is the info_message value kept from an earlier start, and latestInfo is the
     * server's info stored as info_baru. A difference between them marks the info as unread.
     */
    String savedInfo;
    String latestInfo;

    String token;
    ImageView splashImage;

    /**
     * Logs the installed version name and code, then fetches and activates remote config. The
     * completion listener is bound to this activity, so the Tasks API drops it if the activity
     * stops first.
     */
    private void fetchRemoteConfig() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String version = pInfo.versionName;
        final int versionCode = pInfo.versionCode;

        Log.d("versi update",version + " "+versionCode);
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigCompleteListener(this));
    }

    /**
     * Regenerates the JWT, decodes the stored b158808bb value into the country-check URL, and
     * queues a SplashAuthRequest. Its response goes to CountryResponseListener and its failure to
     * SplashErrorListener.
     */
    final void checkCountry(){
        token = JwtGenerator.generateJwt(this);


        String country_host = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("b158808bb", "");
        String url = ConfigCodec.decode(country_host);

       SplashAuthRequest authRequest = new SplashAuthRequest(Splash.this, Request.Method.GET,
                url,
                new CountryResponseListener(Splash.this),
                new SplashErrorListener(Splash.this));

       // Volley doubles the timeout after each failure at backoff 1.0, giving up to six attempts
       // of 100 s, 200 s, 400 s and so on.
       authRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                5,
                1.0f));

        RequestQueueHolder.getQueue(Splash.this).add(authRequest);

    }

    /**
     * Example: with savedInfo "A" and latestInfo "B", info_read becomes "0" and info_message
     * becomes "B". A later start that still gets "B" leaves info_read alone.
     */
    public void showInfo(){
        latestInfo = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("info_baru", "");
        savedInfo = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("info_message", "");

        if (!savedInfo.equals(latestInfo)){
            SharedPreferences.Editor editor = getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor.putString("info_read", "0");
            editor.apply();

            SharedPreferences.Editor editor2 = getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
            editor2.putString("info_message", latestInfo);
            editor2.apply();

            Log.d("info_message", latestInfo);
        }

        maintenanceDisabled = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("um_disable", "");
        // Only the exact string "1" turns on maintenance mode, which replaces the normal
        // continuation with a dialog whose only button is handled by ExitDialogClickListener.
        if (maintenanceDisabled.equals("1")){
            //aplikasi dalam perbaikan

            maintenanceInfo = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("um_info", "");

            Log.d("Info", maintenanceInfo);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info :");
            builder.setMessage(maintenanceInfo);
            builder.setCancelable(false);  // saat di klik diluar box dialog tidak close
            builder.setPositiveButton("Keluar", new ExitDialogClickListener(this));

            builder.create().show();
        }else {

            // Without maintenance, the next step runs 2000 ms later through OpenMainRunnable.
            new Handler().postDelayed(new OpenMainRunnable(this), 2000);
        }
    }

    /**
     * eulaKey is kept in the default preferences, not in the animlovers file, so the two are
     * stored and cleared separately.
     */
    public void showEula(){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //jika EULA belum diterima
        if (!preferences.getBoolean("eulaKey", false)) {
            String eulaMsg = getString(R.string.eula_string);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Disclaimer");
            builder.setMessage(eulaMsg);
            builder.setCancelable(false);  // saat di klik diluar box dialog tidak close
            builder.setPositiveButton("Accept", new EulaAcceptListener(this,preferences));
            builder.setNegativeButton("Reject", new EulaRejectListener(this));

            builder.create().show();
        }else {
            showInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("theme", "1").equals("1")) {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(1810);
                getWindow().setStatusBarColor(getResources().getColor(R.color.darktheme));
            }
            setTheme(R.style.DarkTheme);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(1794);
                // The light-status-bar flag is OR-ed onto the value set just before, so the
                // earlier flags are kept.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(getResources().getColor(R.color.putih));
            }
            setTheme(R.style.LightTheme);
        }
        setContentView(R.layout.splash);

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", null);

        Appnext.init(this);


        // Consent data passed to the InMobi initialiser below.
        JSONObject consentObject = new JSONObject();

        try {
            consentObject.put("gdpr_consent_available", true);
            // Provide 0 if GDPR is not applicable and 1 if applicable
            consentObject.put("gdpr", "0");
        }catch (JSONException e){
            e.printStackTrace();
        }
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID", consentObject);


        // Turns off every thread-policy check for this thread, so disk and network work on the
        // main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        splashImage = findViewById(R.id.imageViewSplash);
        versionText = findViewById(R.id.versiontxt);

        versionText.setText("Versi 2.47");

        // firebase remote config

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Remote values are fetched from the server at most once every 3600 s. Within that window,
        // fetchAndActivate uses the cached values.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);

        FirebaseRemoteConfigSettings settings = configSettings.build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Defaults from remote_config_defaults apply for any key the server has not supplied.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The instance-id lookup runs alongside the config fetch, and its result goes to
        // DeviceTokenListener.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new DeviceTokenListener(this));
        fetchRemoteConfig();

    }

    /**
     * Called by CountryResponseListener after a "1" response. Decodes the stored b590bccd6 value
     * into the config URL and queues a plain StringRequest without a JWT. ConfigLoadListener
     * handles the body and NetworkErrorListener handles any failure.
     */
    public void fetchConfig() {

        final String configurl = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("b590bccd6", "");
        String configd = ConfigCodec.decode(configurl);

        Log.d("check_config2", configd);

        Request<String> apiRequest = new StringRequest(Request.Method.GET,
                configd,
                new ConfigLoadListener(Splash.this),
                new NetworkErrorListener(Splash.this));
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                5,
                1.0f));

        RequestQueue requestQueue = RequestQueueHolder.getQueue(this);
        // With caching off, Volley neither stores nor serves a cached copy, so each start reads
        // the current config from the server.
        apiRequest.setShouldCache(false);
        requestQueue.add(apiRequest);

    }

}
