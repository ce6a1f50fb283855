/*
 * Plays one anime episode as a progressive HTTP stream in ExoPlayer, with overlay controls,
 * optional interstitial ads and a saved resume point. onCreate reads the episode, title id and
 * title from the launching intent and clears per-session keys in the shared "animlovers"
 * preferences. It then either asks about mobile data first or builds the player and requests the
 * playlist with Volley; PlaylistResponseListener handles the reply. The preferences file carries
 * state between methods: for example, loadPlaylist writes "id_title" and "id_episode", and
 * onDestroy reads them back to store the playback position in the SQLite "video" table. Ad
 * callbacks and the no-ad path both end by applying the orientation and starting playback.
 */
package site.fensator.animlov.animlov.VideoPlayer;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import site.fensator.animlov.animlov.BannerFragment;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.database.DatabaseHelper;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

/**
 * Most fields are package-private, and the listeners, runnables and requests are each built with
 * this activity as an argument, so changing a field's access, type or meaning can affect code
 * beyond this class.
 */
public class VideoPlay extends AppCompatActivity {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread. It carries both the delayed player start and the delayed hiding of the
     * controls.
     */
    final Handler handler = new Handler();
    final Handler mainHandler = new Handler();
    /**
     * Queued by postPlayerRunnable, which first removes any pending copy, so at most one run of it
     * waits at a time.
     */
    private final Runnable playerRunnable = new PlayerRunnable(this);
    /**
     * Posted five seconds after each scheduleHideControls call.
     */
    private final Runnable fullscreenRunnable = new FullscreenRunnable(this);
    public String host;
    public Context context;
    LinearLayout menuLeft;
    LinearLayout menuRight;
    /**
     * A value of "1" hides the report icon for the whole session.
     */
    String disableReport;
    /**
     * Holds the ad network recorded in "adsplay" on the previous start; onCreate uses it to choose
     * between Unity and InMobi.
     */
    String adsPlay;
    DatabaseHelper dbHelper;
    String episode;
    String title;
    String titleId;
    String orientationPref;
    /**
     * The configuration orientation at entry, saved as "awallayar" so that onDestroy can restore
     * it.
     */
    int screenOrientation;
    ProgressBar progressBar;
    SimpleExoPlayer player;
    PlayerView playerView;
    View fullscreenContent;
    TextView episodeText;
    TextView titleText;
    FloatingActionButton fab;
    ImageView nextButton;
    ImageView prevButton;
    TextView playModeText;
    ImageView hdButton;
    TextView screenModeText;
    String wifiOnly;
    String wifiSwitch;
    LinearLayout volumeSizeLayout;
    ImageView nextPlayOverlay;
    ImageView prevPlayOverlay;
    FrameLayout volumeLayout;
    FrameLayout brightnessLayout;
    int pendingState;
    AlertDialog wifiDialog;
    /**
     * onDestroy checks whether this dialog is still showing before it unregisters the network
     * receiver.
     */
    AlertDialog mobileDataDialog;
    ImageView volumeView;
    ImageView brightnessView;
    CountDownTimer countDownTimer = null;
    TextView qualityText;
    String deviceNo;
    /**
     * The decoded companion host for whichever quality loadPlaylist last requested, HD or SD.
     */
    String altUrl;
    /**
     * Generated once in onCreate and kept for the whole life of the activity.
     */
    String authToken;
    InterstitialAdEventListener interstitialListener;
    InMobiInterstitial interstitialAd;
    /**
     * Passed to UnityAds.initialize; its callbacks are where playback resumes after a Unity ad.
     */
    VideoPlay.UnityAdsCallback unityListener = new VideoPlay.UnityAdsCallback();
    final Runnable controlsRunnable = new ControlsRunnable(this);
    /**
     * Stays null until the last line of onCreate. buildMediaSource adds it to the player and
     * onDestroy removes it.
     */
    VideoListener exoVideoListener;
    RequestOptions imageOptions = new RequestOptions()
            .centerCrop().placeholder(R.drawable.splashh).error(R.drawable.splashh).
                    diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
    /**
     * Registered for connectivity broadcasts only when "wifi_switch" is "1" and Wi-Fi was already
     * connected when onCreate ran.
     */
    BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    /**
     * Replaced with a fresh empty list at the start of every loadPlaylist call.
     */
    List<StringPair> playlist = new ArrayList<>();

    /**
     * Each call queues another delayed run. Unlike postPlayerRunnable, it does not remove runs
     * that are already pending.
     */
    final void scheduleHideControls() {
        this.handler.postDelayed(fullscreenRunnable, 5000);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keep-screen-on is cleared in onPause and added again in onResume, so the screen stays on
        // only while the activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        // Both ad SDKs are initialised here, well before the ad decision near the end of onCreate
        // reads UnityAds.isReady and isInitialized.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this.unityListener);
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID", consentObject);
        playerView = (PlayerView) findViewById(R.id.exoPlayerView);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // This read defaults to an empty string. applyOrientation reads the same key again with
        // default "2", and that second read is the one that decides the layout.
        SharedPreferences orientationPrefs = getSharedPreferences("animlovers", 0);
        orientationPref = orientationPrefs.getString("orientation", "");
        Intent intent = getIntent();
        episode = intent.getStringExtra("episode");
        titleId = intent.getStringExtra("id_title");
        title = intent.getStringExtra("title");
        hdButton = findViewById(R.id.resolution);
        screenModeText = findViewById(R.id.screenmode);
        menuLeft = findViewById(R.id.menu_kiri);
        menuRight = findViewById(R.id.menu_kanan);
        volumeSizeLayout = findViewById(R.id.volume_size_layout);
        nextPlayOverlay = findViewById(R.id.next_play_overlay);
        prevPlayOverlay = findViewById(R.id.prev_play_overlay);
        // Created before any network request is queued, so requests built later in onCreate can
        // reach it through this activity.
        authToken = JwtGenerator.generateJwt(this);
        qualityText = findViewById(R.id.kualitas_video);
        setupBrightness();
        setupVolume();

        // Clicking the label is handled by ResizeModeClickListener; updateScreenModeText maps each
        // resize mode back to its label.
        screenModeText.setOnClickListener(new ResizeModeClickListener(this));

        SharedPreferences hostPrefs = getSharedPreferences("animlovers", 0);
        host = hostPrefs.getString("host", "");
        SharedPreferences reportPrefs = getSharedPreferences("animlovers", 0);
        disableReport = reportPrefs.getString("disable_report", "");
        if (this.disableReport.equals("1")) {
            ((ImageView) findViewById(R.id.reportimg)).setVisibility(View.GONE);
        }

        fullscreenContent = findViewById(R.id.fullscreen_content);
        this.progressBar = findViewById(R.id.progressBar);
        this.episodeText = findViewById(R.id.textViewEPISODE);
        this.titleText = findViewById(R.id.textViewTITLE);
        this.nextButton = findViewById(R.id.next_play_png);
        this.prevButton = findViewById(R.id.prev_play_png);
        this.playModeText = findViewById(R.id.play_mode);
        // Kept for the life of the activity; savePosition opens databases from this helper when
        // the activity is destroyed.
        this.dbHelper = new DatabaseHelper(this);
        this.context = this;
        SharedPreferences devicePrefs = getSharedPreferences("animlovers", 0);
        deviceNo = devicePrefs.getString("device_no", "");
        // Clears flags left from an earlier playback so each session starts from defaults. With
        // "teruskan" gone, loadPlaylist shows "Auto Play", and with "movie" gone, updateTitle
        // shows "Episode n".
        SharedPreferences.Editor resetEditor = getSharedPreferences("animlovers", 0).edit();
        resetEditor.remove("stwifionly");
        resetEditor.remove("hd_only");
        resetEditor.remove("next_hd");
        resetEditor.remove("movie");
        resetEditor.remove("teruskan");
        resetEditor.remove("lanjut");
        resetEditor.remove("hd");
        resetEditor.remove("awallayar");
        resetEditor.apply();
        // Stored as text so onDestroy can parse it back: portrait gives "1" and landscape gives
        // "2" (the Configuration constants).
        this.screenOrientation = this.getApplicationContext().getResources().getConfiguration().orientation;
        SharedPreferences.Editor layarEditor = getSharedPreferences("animlovers", 0).edit();
        layarEditor.putString("awallayar", String.valueOf(this.screenOrientation));
        layarEditor.apply();
        // The player view was set to RESIZE_MODE_FIT above, so the label starts as "Layar Auto".
        updateScreenModeText();
        // Sends a GET request for this title. VideoPlayLogListener receives the reply and
        // ErrorIgnoreListener receives any failure.
        updateView(titleId);
        SharedPreferences sp = getSharedPreferences("animlovers", 0);
        // Under the default "1", the play-mode toggle stays hidden.
        String s = sp.getString("adsvideo_end", "1");
        if (s.equals("1")) {
            playModeText.setVisibility(View.GONE);
        } else {
            playModeText.setVisibility(View.VISIBLE);
        }
        SharedPreferences wifiPrefs = getSharedPreferences("animlovers", 0);
        wifiSwitch = wifiPrefs.getString("wifi_switch", "1");
        boolean isWifi = isWifiConnected();
        // The question appears only on a non-Wi-Fi connection with the switch at "1". With any
        // other switch value, the else branch runs and starts loading without registering the
        // receiver.
        if((!isWifi) && wifiSwitch.equals("1")){
            SharedPreferences themePrefs = getSharedPreferences("animlovers", 0);
            String theme = themePrefs.getString("theme", "1");
            // Theme "1" (the default) uses the dark dialog style. The two branches differ only in
            // style and listener classes. Neither branch builds the player or requests the
            // playlist, so playback from here depends on the positive button's listener.
            if (theme.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.DarkAlert);
                builder.setCancelable(false);
                builder.setTitle("Data mobile");
                builder.setMessage("Anda menggunakan data dari sim mobile. Streaming video menggunakan data yang besar yang sebaiknya menggunakan WIFI. Lanjut?");
                builder.setCancelable(false);
                builder.setPositiveButton("Lanjut", new PlaylistRefreshListener(this));
                builder.setNegativeButton("Tidak", new ExitDialogCloseListener(this));
                mobileDataDialog = builder.create();
                mobileDataDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.LightAlert);
                builder.setCancelable(false);
                builder.setTitle("Data mobile");
                builder.setMessage("Anda menggunakan data dari sim mobile. Streaming video menggunakan data yang besar yang sebaiknya menggunakan WIFI. Lanjut?");
                builder.setCancelable(false);
                builder.setPositiveButton("Lanjut", new PlaylistReloadListener(this));
                builder.setNegativeButton("Tidak", new ExitDialogListener(this));
                mobileDataDialog = builder.create();
                mobileDataDialog.show();
            }
        }else{
            if(this.wifiSwitch.equals("1")){
                registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            // The player is built before the playlist request, so the null check at the end of
            // loadPlaylist passes and the SD/HD toggle is wired. The "0" argument asks for the SD
            // playlist.
            initPlayer(titleId, episode);
            loadPlaylist(titleId,episode,"0");
            Log.d("function", "getplaylist(" + titleId + ", " + episode + ")");
        }

        fab = findViewById(R.id.fabvid);
        fab.setOnClickListener(new BackButtonListener(this));
        ImageView rotateimg = findViewById(R.id.rotateimg);
        rotateimg.setOnClickListener(new OrientationToggleListener(this));

        // Adds the banner ad fragment to its container each time onCreate runs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.banner_layout_video, new BannerFragment());
        transaction.commit();
        long unixTime = System.currentTimeMillis() / 1000L;
        SharedPreferences adsPrefs = getSharedPreferences("animlovers", 0);
        String adstime = adsPrefs.getString("adsvideo", "1000");
        String lastadsplay = getSharedPreferences("animlovers", 0).getString("addsshow", "0");
        // Seconds since the last ad finished. If "addsshow" was written 1200 s ago and "adsvideo"
        // is "1000", then 1000 < 1200 and an ad is attempted. With no stored time the default "0"
        // makes the gap the full epoch seconds, so an ad is attempted.
        long servertime = unixTime - Long.parseLong(lastadsplay);
        Log.d("last show ads video", String.valueOf(servertime) + " detik");
        Log.d("last config ads video", String.valueOf(adstime) + " detik");
        Log.d("last ads video", String.valueOf(servertime) + " > " + adstime);
        SharedPreferences sp2 = getSharedPreferences("animlovers", 0);
        String s2 = sp2.getString("adsvideo_start", "1");
        // When "adsvideo_start" is not "1", none of this runs. Orientation is still applied by
        // loadPlaylist, and start-up playback is left to the playlist load.
        if (s2.equals("1")) { // buka ads di awal videoplay
            if (Long.parseLong(adstime) < servertime) { // Apakah interval ads sudah habis ?
                adsPlay = getSharedPreferences("animlovers", 0).getString("adsplay", "empty");
                // A stored "unity" means the previous start went to Unity, so this start loads the
                // InMobi interstitial. Any other value, including the default "empty", tries Unity
                // first.
                if (adsPlay.equals("unity")) {
                    Log.d("ads", "inmobi");
                    loadInterstitialAd();
                }else{
                    boolean ready = UnityAds.isReady();
                    if (ready) {
                        Log.d("ads", "unity ready");
                        // The show call is made only when the SDK reports itself both ready and
                        // initialised; otherwise InMobi is loaded instead.
                        if (!UnityAds.isInitialized()) {
                            Log.d("ads", "unity gagal initial");
                            loadInterstitialAd();
                        } else {
                            showUnityAd();
                        }
                        // "unity" is stored whether Unity actually showed or InMobi was loaded
                        // under the not-initialised check, so the next start takes the InMobi
                        // branch.
                        SharedPreferences.Editor adsEditor = getSharedPreferences("animlovers", 0).edit();
                        adsEditor.putString("adsplay", "unity");
                        adsEditor.apply();
                    } else {
                        Log.d("ads", "unity belum ready");
                        loadInterstitialAd();
                        // Records InMobi, so the next start tries Unity again.
                        SharedPreferences.Editor adsEditor = getSharedPreferences("animlovers", 0).edit();
                        adsEditor.putString("adsplay", "inmobi");
                        adsEditor.apply();
                    }
                }
            } else {
                // No ad is due, so orientation and playback start at once. In the ad branches, the
                // ad callbacks do this instead.
                Log.d("ads", "iklan kosong");
                applyOrientation();
                if(player != null){
                    player.setPlayWhenReady(true);
                }
            }
        }
        exoVideoListener = new ExoVideoListener(this);
    }

    /**
     * The position is saved under the ids stored in preferences by the latest loadPlaylist call,
     * so after a switch to another episode it is that episode, not the one in the launching
     * intent.
     */
    protected void onDestroy() {
        if (this.player != null) {
            // The saved position is rewound by 30 000 ms so a resumed episode replays its last
            // half minute. For example, stopping at 125 000 ms stores "95000". Under 30 s of
            // playback it stores "0".
            String videoTime = Long.toString(Math.max(0, this.player.getCurrentPosition() - 30000));
            SharedPreferences titlePrefs = getSharedPreferences("animlovers", 0);
            String mytitleId = titlePrefs.getString("id_title", "");
            SharedPreferences episodePrefs = getSharedPreferences("animlovers", 0);
            String myepisode = episodePrefs.getString("id_episode", "");
            savePosition(mytitleId, myepisode, videoTime);
            // The video listener is removed before release so the released player no longer refers
            // back to this activity through it.
            player.getVideoComponent().removeVideoListener(this.exoVideoListener);
            this.player.release();
        }
        Log.d("Destroy", "Destroy : Destroy");
        Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        launchIntent.addFlags(335577088);
        finish();
        // The receiver is unregistered only under the same "wifi_switch" value that governs
        // registration in onCreate. While the mobile-data question is still open it has not been
        // registered yet.
        if (this.wifiSwitch.equals("1") && !(mobileDataDialog != null && mobileDataDialog.isShowing())) {
            unregisterReceiver(this.networkReceiver);
        }
        // Must run after the saved value exists. onCreate always writes "awallayar" before any
        // path that can finish the activity.
        SharedPreferences layarPrefs = getSharedPreferences("animlovers", 0);
        String awalLayar = layarPrefs.getString("awallayar", "");
        // "awallayar" holds the configuration orientation recorded in onCreate, turned here into
        // the matching requested orientation. parseInt throws if the key is missing or empty.
        setRequestedOrientation(Integer.parseInt(awalLayar) == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    /**
     * Playback is paused here, and onResume does not restart it; only the keep-screen-on flag
     * comes back.
     */
    protected void onPause() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /**
     * Gives layout a 100 ms head start before the player runnable runs; postPlayerRunnable drops
     * any earlier queued copy.
     */
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        postPlayerRunnable(100);
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Re-arms the delayed hiding of the controls each time the activity returns to the front.
     */
    protected void onResume() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scheduleHideControls();
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Does nothing unless "stwifionly" equals "aktif". onCreate removes that key, so the dialog
     * can only appear after something writes it again during the session.
     */
    public void showWifiLostDialog() {
        SharedPreferences wifiPrefs = getSharedPreferences("animlovers", 0);
        wifiOnly = wifiPrefs.getString("stwifionly", "");
        if (this.wifiOnly.equals("aktif")) {
            SharedPreferences themePrefs = getSharedPreferences("animlovers", 0);
            String theme = themePrefs.getString("theme", "1");
            if (theme.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.DarkAlert);
                builder.setCancelable(false);
                builder.setTitle("Koneksi WiFi terputus");
                builder.setMessage("Yakin lanjut memakai koneksi data mobile?");
                builder.setPositiveButton("Lanjut", new WifiDialogContinueListener(this));
                builder.setNegativeButton("Tidak", new WifiDialogExitListener(this));
                wifiDialog = builder.create();
                // The show listener is set before show() so that it fires for this showing.
                wifiDialog.setOnShowListener(new WifiDialogShowListener(this));
                wifiDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.LightAlert);
                builder.setCancelable(false);
                builder.setTitle("Koneksi WiFi terputus");
                builder.setMessage("Yakin lanjut memakai koneksi data mobile?");
                builder.setPositiveButton("Lanjut", new LightWifiDialogContinueListener(this));
                builder.setNegativeButton("Tidak", new LightWifiDialogExitListener(this));
                wifiDialog = builder.create();
                wifiDialog.setOnShowListener(new LightWifiDialogShowListener(this));
                wifiDialog.show();
            }
        }
    }

    private void setupBrightness() {
        brightnessView = findViewById(R.id.brigView);
        brightnessLayout = findViewById(R.id.brigness_layout);
        SeekBar brightnessSeekbar = findViewById(R.id.seekBrig);
    }

    /**
     * The seek bar works in the device's raw volume steps for the music stream, while the label
     * shows a percentage.
     */
    private void setupVolume() {
        volumeView = findViewById(R.id.volView);
        volumeLayout = findViewById(R.id.volume_layout);
        SeekBar volumeSeekbar = findViewById(R.id.seekVol);
        TextView volumeText = findViewById(R.id.volume_text);

        volumeView.setOnClickListener(new ControlsShowClickListener(this));

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int apaVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division truncates: 7 of 15 steps gives 700 / 15 = 46, shown as "Volume 46%".
        int apaPersen = apaVol * 100 / max;
        volumeText.setText("Volume " + apaPersen + "%");

        volumeSeekbar.setMax(max);
        volumeSeekbar.setProgress(apaVol);

        // The listener receives the audio manager, the step maximum and the label, so it can set
        // the volume and refresh the percentage.
        volumeSeekbar.setOnSeekBarChangeListener(new VolumeSeekListener(this, audioManager, max, volumeText));
    }

    /**
     * Reads the resize mode back from the view instead of tracking it separately, so the label
     * always follows the view.
     */
    public void updateScreenModeText() {
        Log.d("mode screen", String.valueOf(playerView.getResizeMode()));
        // A mode other than these five leaves the label unchanged.
        if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
            screenModeText.setText("Layar\nAuto");
        }else if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH) {
            screenModeText.setText("Screen\nLebar layar");
        }else if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT) {
            screenModeText.setText("Screen\nTinggi layar");
        }else if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
            screenModeText.setText("Layar\nPenuh");
        }else if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            screenModeText.setText("Screen\nZoom layar");
        }
    }

    public void hideVolumeLayout() {
        volumeLayout.setVisibility(View.GONE);
    }

    /**
     * Any stored value other than "1", including a missing one (read as "2"), selects sensor
     * landscape. The chosen value is written back, so a missing key becomes explicit.
     */
    public void applyOrientation() {
        orientationPref = getSharedPreferences("animlovers", 0).getString("orientation", "2");
        if(orientationPref.equals("1")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            SharedPreferences.Editor editor = getSharedPreferences("animlovers", 0).edit();
            editor.putString("orientation", "1");
            editor.apply();
            // setMaxWidth takes raw pixels, so 600 here, or 1800 for landscape, is not scaled for
            // screen density.
            titleText.setMaxWidth(600);
            screenModeText.setVisibility(View.GONE);
            menuLeft.setOrientation(LinearLayout.VERTICAL);
            menuRight.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams menuparams = volumeSizeLayout.getLayoutParams();
            int height = 70;
            // applyDimension converts dp to pixels. At density 2.0 the portrait box is 70×300 dp,
            // or 140×600 px; landscape uses 80×400 dp.
            menuparams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
            int width =300;
            menuparams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
            volumeSizeLayout.setLayoutParams(menuparams);
            updateScreenModeText();
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            SharedPreferences.Editor editor = getSharedPreferences("animlovers", 0).edit();
            editor.putString("orientation", "2");
            editor.apply();
            titleText.setMaxWidth(1800);
            screenModeText.setVisibility(View.VISIBLE);
            menuLeft.setOrientation(LinearLayout.HORIZONTAL);
            menuRight.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams menuparams = volumeSizeLayout.getLayoutParams();
            int heightl = 80;
            menuparams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightl, getResources().getDisplayMetrics());
            int width =400;
            menuparams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
            volumeSizeLayout.setLayoutParams(menuparams);
            updateScreenModeText();
        }
    }

    /**
     * Rebinds the report icon on every playlist load, so a report names the episode currently
     * loaded.
     */
    private void setReportClick(String titleId, String episode) {
        ((ImageView) findViewById(R.id.reportimg)).setOnClickListener(new ReportClickListener(this, episode, titleId));
    }

    /**
     * Shows the "video" placement. When it ends or fails, UnityAdsCallback records the result and
     * resumes playback.
     */
    private void showUnityAd() {
        UnityAds.show(this, "video");
    }

    final void hideLoading() {
        this.progressBar.setVisibility(View.GONE);
    }

    final void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the runnable before posting keeps a single pending run; calling this twice within
     * the delay only moves the start later.
     */
    private void postPlayerRunnable(int delay) {
        this.handler.removeCallbacks(this.playerRunnable);
        this.handler.postDelayed(this.playerRunnable, (long) delay);
    }

    /**
     * Creates a new player on each call. The listener keeps the episode and title id given here,
     * not those of later loads.
     */
    final void initPlayer(String titleId, String episode) {
        this.player = new SimpleExoPlayer.Builder(this).build();
        this.playerView.setPlayer(this.player);
        this.player.addListener(new PlayerEventListener(this, episode, titleId));
    }

    /**
     * Requires a non-null player, because it also registers the video listener on that player
     * before returning.
     */
    MediaSource buildMediaSource(Uri uri) {
        Log.d("exoplayer", String.valueOf(uri));
        String userAgent = Util.getUserAgent(this, getApplicationContext().getPackageName());
        // Uses 8000 ms connect and read timeouts and allows redirects that cross between HTTP and
        // HTTPS.
        HttpDataSource.Factory factory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        // Every request made through this factory carries a Referer header taken from a decoded
        // preference value.
        factory.getDefaultRequestProperties().set("Referer", ConfigCodec.decode(getSharedPreferences("animlovers",0).getString("b443cab8d","")));
        player.getVideoComponent().addVideoListener(this.exoVideoListener);
        // A progressive source plays one media file over HTTP rather than an adaptive manifest.
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this,null,factory), new DefaultExtractorsFactory()).createMediaSource(uri);
    }

    /**
     * hdOnly "1" requests the HD playlist and any other value the SD one. The method refreshes
     * titles, stored ids, orientation and report binding, then queues the request.
     */
    final void loadPlaylist(String titleId, String episode, String hdOnly) {
        showLoading();
        SharedPreferences prefs = getSharedPreferences("animlovers", 0);
        String betaHd = prefs.getString("beta_hd", "0");
        // The toast appears only for an HD request while "beta_hd" is "1"; it shows the text
        // stored in "beta_hd_info".
        if(hdOnly.equals("1") && betaHd.equals("1")){
            String info = prefs.getString("beta_hd_info", "0");
            Toast.makeText(this.getApplication(), info, Toast.LENGTH_LONG).show();
        }
        updateTitle(title, episode);
        // The "nonton_" keys record what is being watched independently of "id_title" and
        // "id_episode" below.
        SharedPreferences.Editor nontonEditor = getSharedPreferences("animlovers", 0).edit();
        nontonEditor.putString("nonton_idtitle", titleId);
        nontonEditor.putString("nonton_episode", episode);
        nontonEditor.apply();
        SharedPreferences playModePrefs = getSharedPreferences("animlovers", 0);
        String teruskan = playModePrefs.getString("teruskan", "");
        if(teruskan.equals("false")){
            this.playModeText.setText("Single\nPlay");
        }else{
            this.playModeText.setText("Auto\nPlay");
        }
        applyOrientation();
        setReportClick(titleId, episode);
        hdButton.setVisibility(View.GONE);
        // This editor is also handed to PlaylistResponseListener, which receives it after apply()
        // has already run here.
        SharedPreferences.Editor idEditor = getSharedPreferences("animlovers", 0).edit();
        idEditor.putString("id_title", titleId);
        idEditor.putString("id_episode", episode);
        idEditor.apply();
        playlist = new ArrayList<>();
        String urlposter, titleposter;
        SharedPreferences expEnablePrefs = getSharedPreferences("animlovers", 0);
        String exp_enable = expEnablePrefs.getString("exp_host_enable", "");
        SharedPreferences expHostPrefs = getSharedPreferences("animlovers", 0);
        String exp_url = expHostPrefs.getString("exp_host", "");
        Log.d("function", "getplaylist(" + titleId + ", " + episode + ")");
        Intent intent = this.getIntent();
        // The poster and its title come from the launching intent, not from the arguments, so they
        // stay the same when another episode is loaded.
        urlposter = intent.getStringExtra("idposter");
        titleposter = intent.getStringExtra("title");
        ImageView poster = (ImageView) findViewById(R.id.postervideo);
        RequestOptions requestOptionsblur = new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        Glide.with(this).load(urlposter).apply(requestOptionsblur).into(poster);
        Log.d("TAG", "Episode dari intent : " + episode);
        String url;
        // The URL is the decoded host, then the title id, a slash and the episode. For example,
        // title "12", episode "3" gives host + "12/3".
        if (hdOnly.equals("1")) { // request video HD
            String host_request = getSharedPreferences("animlovers", 0).getString("b8659e96", "");
            host_request = ConfigCodec.decode(host_request);
            String host_request_exp = getSharedPreferences("animlovers", 0).getString("bad15b310", "");
            host_request_exp = ConfigCodec.decode(host_request_exp);
            url = host_request + titleId + "/" + episode;
            altUrl = host_request_exp;
        }else{
            String host_request = getSharedPreferences("animlovers", 0).getString("ba153550c", "");
            host_request = ConfigCodec.decode(host_request);
            String host_request_exp = getSharedPreferences("animlovers", 0).getString("b423788a", "");
            host_request_exp = ConfigCodec.decode(host_request_exp);
            url = host_request + titleId + "/" + episode;
            altUrl = host_request_exp;
        }
        // The response listener receives the alternate host settings, the id editor, the quality
        // flag and the poster data it needs to build the playlist.
        Request request = new PlaylistRequest(this, Request.Method.GET, url, new PlaylistResponseListener(this, exp_enable, exp_url, idEditor, hdOnly, titleId, episode, titleposter, urlposter), new PlaylistErrorListener(this));
        // Volley's DefaultRetryPolicy with a 20 000 ms timeout, 2 retries and multiplier 1.0
        // allows up to three attempts, with the timeout growing to 40 000 and then 80 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        RequestQueueHolder.getQueue(this).add(request);
        // Without a player, this call neither starts playback nor wires the SD/HD toggle.
        if(player != null) {
            player.setPlayWhenReady(true);
            if (hdOnly.equals("1")) {
                hdButton.setImageResource(R.drawable.hd_icon);
            }else{
                hdButton.setImageResource(R.drawable.sd_icon);
            }
            // The toggle receives the current quality flag so its listener can request the other
            // playlist for the same episode.
            hdButton.setOnClickListener(new HdToggleClickListener(this,episode,titleId,hdOnly));
        }

    }

    /**
     * Each call builds a new listener and interstitial and starts a load. What happens after
     * loading is up to InterstitialAdListener.
     */
    private void loadInterstitialAd() {
        interstitialListener = new InterstitialAdListener(this);
        interstitialAd = new InMobiInterstitial(this, 0L /* YOUR_INMOBI_PLACEMENT_ID */, interstitialListener);
        interstitialAd.load();
    }

    /**
     * Returns true if any network whose type name equals "WIFI" (case-insensitive) is connected.
     * With no networks listed it returns false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = cm.getAllNetworkInfo();
        boolean wifiOn = false;
        for (NetworkInfo netInfo : info) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiOn = true;
        }
        return wifiOn;
    }

    private void updateView(String titleId) {
        Log.d("function", "updateview");
        // The endpoint is a decoded preference value with the title id appended.
        String url = ConfigCodec.decode(this.getSharedPreferences("animlovers", 0).getString("b2291b92c", "")) + titleId;
        AuthRequest request = new AuthRequest(this, Request.Method.GET, url, new VideoPlayLogListener(this), new ErrorIgnoreListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        RequestQueueHolder.getQueue(this).add(request);
    }

    /**
     * Whether "Movie" or "Episode n" appears depends on the "movie" key, which onCreate clears. It
     * shows "Episode n" until something sets the key to "1".
     */
    private void updateTitle(String title, String episode) {
        this.titleText.setText(title);
        SharedPreferences moviePrefs = getSharedPreferences("animlovers", 0);
        String movie = moviePrefs.getString("movie", "");
        Log.d("movie", movie);
        if (movie.equals("1")) {
            this.episodeText.setText("Movie");
        } else {
            this.episodeText.setText("Episode " + episode);
        }
    }

    /**
     * Only updates an existing row for the title, replacing its second, time and episode. If the
     * title has no row, nothing is stored.
     */
    final void savePosition(String mytitleId, String myepisode, String videoTime) {
        // The time is stored in epoch seconds, while videoTime is in milliseconds.
        long unixTime = System.currentTimeMillis() / 1000;
        SQLiteDatabase myDataBaser = this.dbHelper.getReadableDatabase();
        // The parameter placeholder keeps the title id out of the SQL text.
        Cursor cekData = myDataBaser.rawQuery("SELECT * FROM video WHERE idtitle=?", new String[]{mytitleId});
        Log.d("datadb (check) : ", "second = " + videoTime + " episode " + myepisode);
        if (cekData.moveToFirst()) {
            this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("idsecond", videoTime);
            values.put("waktu", unixTime);
            values.put("idepisode", myepisode);
            myDataBaser.update("video", values, "idtitle=?", new String[]{mytitleId});
            myDataBaser.close();
        }
        cekData.close();
        myDataBaser.close();
    }

    /**
     * Hides the report icon first, so the same screen cannot send a second report until something
     * shows the icon again.
     */
    void sendReport(String reportTitleId, String reportEpisode, String reportReason, String reportMessage) {
        ((ImageView) findViewById(R.id.reportimg)).setVisibility(View.GONE);
        String reportUrl = getSharedPreferences("animlovers", 0).getString("bca6bfdbb", "");
        reportUrl = ConfigCodec.decode(reportUrl);
        // The four report fields go to ReportRequest. ReportResponseListener and
        // ReportErrorListener handle the outcome.
        ReportRequest request = new ReportRequest(this, Request.Method.POST, reportUrl, new ReportResponseListener(this), new ReportErrorListener(this), reportTitleId, reportEpisode, reportReason, reportMessage);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        RequestQueueHolder.getQueue(this).add(request);
    }
    
    /**
     * Both the error and finish callbacks record "unity" and resume playback. Only finish updates
     * "addsshow", so a failed Unity ad does not restart the ad interval.
     */
    private class UnityAdsCallback implements IUnityAdsListener {
        private UnityAdsCallback() {
        }

        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            SharedPreferences.Editor editor = VideoPlay.this.getSharedPreferences("animlovers", 0).edit();
            editor.putString("adsplay", "unity");
            editor.apply();
            VideoPlay.this.applyOrientation();
            if(VideoPlay.this.player != null) {
                VideoPlay.this.player.setPlayWhenReady(true);
            }

            Log.d("ads", "unity gagal");
        }

        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            long unixTime = System.currentTimeMillis() / 1000L;
            SharedPreferences.Editor editor = VideoPlay.this.getSharedPreferences("animlovers", 0).edit();
            // This timestamp is what onCreate subtracts from the current time to decide whether
            // the next ad is due.
            editor.putString("addsshow", String.valueOf(unixTime));
            editor.putString("adsplay", "unity");
            editor.apply();
            VideoPlay.this.applyOrientation();
            if(VideoPlay.this.player != null) {
                VideoPlay.this.player.setPlayWhenReady(true);
            }

        }

        /**
         * No action is taken here; onCreate checks UnityAds.isReady directly instead.
         */
        @Override
        public void onUnityAdsReady(String s) {

        }

        /**
         * Nothing is paused here; playback is held back only because onCreate does not start it on
         * the ad path.
         */
        @Override
        public void onUnityAdsStart(String s) {

        }
    }
}
