/*
 * Shows the detail screen for one title. onCreate applies the theme and window flags, drops the
 * last-playback keys from preferences, wires the views and recyclers, and posts DetailRefreshTask
 * onto the swipe layout. A refresh empties both lists and sends two Volley requests, one for the
 * detail info and one for the episodes. Their listeners fill the fields and adapters held on this
 * activity. The refresh also reloads watch history for the same title from the local SQLite
 * "video" table. Every lookup keys on the "id_title" intent extra, and each URL is a decoded
 * preference prefix with that id appended.
 */
package site.fensator.animlov.animlov;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.database.DatabaseHelper;
import site.fensator.animlov.animlov.download.EpisodeAdapter;
import site.fensator.animlov.animlov.download.EpisodeItem;
import site.fensator.animlov.animlov.history.HistoryAdapter;
import site.fensator.animlov.animlov.history.HistoryItem;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

public class DetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The "id_title" extra; it also serves as the preference key under which savedTimestamp is
     * stored.
     */
    String idTitle;
    /**
     * Read from "device_no" in onCreate; it is empty when nothing was saved.
     */
    private String deviceNo;
    String sessionId;
    FirebaseAuth auth;
    /**
     * The preference value stored under this title's id; it is re-read on every refresh and is
     * empty when absent.
     */
    String savedTimestamp;
    TextView unlockText;
    ImageView unlockImage, overlayImage;
    CheckBox favoriteCheckBox;

    /**
     * A horizontal strip of history rows for this title, filled by loadHistory.
     */
    private RecyclerView historyRecycler;
    private List<HistoryItem> historyItems;
    HistoryAdapter historyAdapter;
    RecyclerView episodeRecycler;
    EpisodeAdapter episodeAdapter;
    List<EpisodeItem> episodes;
    FloatingActionButton favoriteButton;
    /**
     * Each loadHistory call opens a readable database from this helper and closes it again.
     */
    DatabaseHelper dbHelper;
    /**
     * The shimmer starts on each refresh and is stopped and hidden in onPause.
     */
    ShimmerFrameLayout shimmerContainer;
    SwipeRefreshLayout swipeRefresh;
    String pendingValue;
    private String unlockStatus;
    RelativeLayout lockLayout;
    /**
     * Glide settings: center crop, the splash drawable on error, caching of all variants on disk,
     * and high load priority.
     */
    RequestOptions glideOptions = new RequestOptions().centerCrop().error(R.drawable.splashh)
            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
    private int pageSize = 23;

    /**
     * With multiplier 1.0 Volley doubles the timeout on each retry: 20 s, 40 s, then 80 s, about
     * 140 s before the error listener runs. Each call adds to the app's one request queue.
     */
    final void loadDetailWithRetry() {
        // Every call stores a fresh JWT on the activity, replacing the one created in onCreate.
        sessionId = JwtGenerator.generateJwt(this);
        CardView cardEpisodeDetail = findViewById(R.id.cardepidet);
        cardEpisodeDetail.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(true);
        // This local shadows the field, but both come from the same intent extra.
        String idTitle = getIntent().getStringExtra("id_title");
        String baseUrl = ConfigCodec.decode(getSharedPreferences("animlovers", MODE_PRIVATE)
                .getString("ba9ed2c81", ""));
        Response.Listener<String> successListener = new DetailEpisodesResponseListener(this, idTitle);
        Response.ErrorListener errorListener = new DetailListErrorListener(this);
        // The URL is the decoded prefix plus the id with no separator, so a prefix P and id 42
        // give P42; the stored prefix must already end with whatever separator the server expects.
        DetailEpisodesRequest request = new DetailEpisodesRequest(this, Request.Method.GET, baseUrl + idTitle, successListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        RequestQueueHolder.getQueue(this).add(request);
    }

    /**
     * Has the same shape as loadDetailWithRetry, but uses another stored prefix and the info
     * request and listeners. With a 100 s timeout, 5 retries and multiplier 1.0, Volley doubles
     * the wait each time: 100, 200, 400, 800, 1600, then 3200 s. That is about 6300 s before
     * DetailErrorListener runs.
     */
    final void loadDetailLongTimeout() {
        sessionId = JwtGenerator.generateJwt(this);
        swipeRefresh.setRefreshing(true);
        String idTitle = getIntent().getStringExtra("id_title");
        String baseUrl = ConfigCodec.decode(getSharedPreferences("animlovers", MODE_PRIVATE)
                .getString("b48e38197", ""));
        Response.Listener<String> successListener = new DetailInfoResponseListener(this, idTitle);
        Response.ErrorListener errorListener = new DetailErrorListener(this);
        DetailInfoRequest request = new DetailInfoRequest(this, Request.Method.GET, baseUrl + idTitle, successListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 5, 1.0F));
        RequestQueueHolder.getQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "theme" preference defaults to "1", which selects the dark theme. The theme must be
        // set before setContentView below, because inflation uses the current theme.
        if (getSharedPreferences("animlovers", MODE_PRIVATE)
                .getString("theme", "1").equals("1")) {
            setTheme(R.style.DarkTheme);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().setStatusBarColor(Color.parseColor("#2B2A2A"));
                getWindow().setNavigationBarColor(Color.parseColor("#2B2A2A"));
            }
        } else {
            setTheme(R.style.LightTheme);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(getResources().getColor(R.color.putih));
            }
        }
        // Let the layout draw behind a transparent status bar
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        // The layout flags are ORed into the existing visibility, so the light-status-bar flag set
        // above for the light theme is kept.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // On API 21 and later the translucent flag is cleared again and a transparent status bar
        // color is used instead, so the layout still draws underneath.
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Times are in seconds. With the default saved time of "0", the elapsed value is the whole
        // epoch offset, which always exceeds the interval. Long.parseLong throws
        // NumberFormatException if either stored string is not numeric.
        long currentTime = System.currentTimeMillis() / 1000;
        String savedTime = getSharedPreferences("animlovers", MODE_PRIVATE).getString("addsshowdet", "0");
        String showInterval = getSharedPreferences("animlovers", MODE_PRIVATE).getString("adsdetail", "1000");
        // For example, now 1000000 and saved 999500 give 500, which is then compared in the logs
        // with "adsdetail" (default 1000). Here the values are only logged.
        long lastAddTime = currentTime - Long.parseLong(savedTime);
        Log.d("last show ads detail", String.valueOf(lastAddTime) + " detik");
        Log.d("last config ads detail", showInterval + " detik");
        Log.d("last ads detail", String.valueOf(lastAddTime) + " > " + showInterval);
        setContentView(R.layout.activity_detail);
        // The "movie", "nonton_idtitle" and "nonton_episode" keys are removed each time this
        // screen is created.
        SharedPreferences.Editor editor = getSharedPreferences("animlovers", MODE_PRIVATE).edit();
        editor.remove("movie");
        editor.remove("nonton_idtitle");
        editor.remove("nonton_episode");
        editor.apply();
        auth = FirebaseAuth.getInstance();
        unlockStatus = getSharedPreferences("animlovers", MODE_PRIVATE).getString("hrdku87", "0");
        unlockText = findViewById(R.id.unlocknow);
        unlockImage = findViewById(R.id.unlockimg);
        unlockImage.setOnClickListener(new OpenSettingsClickListener(this));
        overlayImage = findViewById(R.id.overlays);
        overlayImage.setOnClickListener(new NoOpClickListener(this));
        lockLayout = findViewById(R.id.lock);
        unlockText.setOnClickListener(new OpenSettingsButtonListener(this));
        idTitle = getIntent().getStringExtra("id_title");
        deviceNo = getSharedPreferences("animlovers", MODE_PRIVATE).getString("device_no", "");
        // The title id itself is the preference key, so every title keeps its own saved value.
        savedTimestamp = getSharedPreferences("animlovers", MODE_PRIVATE).getString(idTitle, "");
        favoriteCheckBox = findViewById(R.id.checkBoxBookmark);
        favoriteCheckBox.setOnClickListener(new NotifyToggleListener(this));
        dbHelper = new DatabaseHelper(this);
        historyRecycler = findViewById(R.id.recycler_view_history_detail);
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setLayoutManager(new LinearLayoutManager(DetailActivity.this, RecyclerView.HORIZONTAL, false));
        historyItems = new ArrayList<>();
        historyAdapter = new HistoryAdapter(DetailActivity.this, historyItems);
        episodeRecycler = findViewById(R.id.recycle_episodeDetailView);
        episodes = new ArrayList<>();
        episodeAdapter = new EpisodeAdapter(this, episodes);
        // These params are applied only in landscape.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout posterLayout = findViewById(R.id.poster_detail2);
        // The orientation is read once at creation, giving a grid of 4 columns in portrait and 8
        // in landscape. In landscape the poster also gets raw pixel margins of 130 at the sides
        // and 50 at the top.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            episodeRecycler.setHasFixedSize(true);
            episodeRecycler.setLayoutManager(new GridLayoutManager(DetailActivity.this, 4));
        } else {
            episodeRecycler.setHasFixedSize(true);
            episodeRecycler.setLayoutManager(new GridLayoutManager(DetailActivity.this, 8));
            layoutParams.setMargins(130, 50, 130, 0);
            posterLayout.setLayoutParams(layoutParams);
            posterLayout.requestLayout();
        }
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        swipeRefresh = findViewById(R.id.swipe_container_det);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // post runs DetailRefreshTask later from the view's message queue, after onCreate has
        // returned, so every field assigned below is already set by then.
        swipeRefresh.post(new DetailRefreshTask(this));
        FloatingActionButton backButton = findViewById(R.id.fab);
        backButton.setOnClickListener(new BackClickListener(this));
        // getExtras() is null when the activity is launched with no extras, so this line requires
        // the intent to carry them.
        Log.d("pendingintent", getIntent().getExtras().getString("id_title"));
        favoriteButton = findViewById(R.id.fav_button);
        sessionId = JwtGenerator.generateJwt(this);
        // A new BannerFragment is added to the banner container on every creation, including after
        // a configuration change.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.banner_layout_detail, new BannerFragment());
        transaction.commit();
    }

    @Override
    protected void onPause() {
        // The shimmer animation is stopped and hidden before the activity leaves the foreground.
        shimmerContainer.stopShimmer();
        shimmerContainer.hideShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // loadHistory only appends, so the list is cleared first; without this, each resume would
        // duplicate the history rows.
        historyItems.clear();
        loadHistory();
        super.onResume();
    }

    /**
     * Appends one HistoryItem per "video" row that matches the title id. It then tints
     * favoriteButton cyan if any row exists and white if none does, and rebinds the history
     * adapter. Callers must clear historyItems beforehand.
     */
    public void loadHistory() {
        String idTitle = getIntent().getStringExtra("id_title");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM video where idtitle=?", new String[]{idTitle});
        if (cursor.moveToFirst())
            while (!cursor.isAfterLast()) {
                // Columns are read by position in the order id, title, poster, episode, duration.
                // A NULL column makes toString throw, and a change in column order would silently
                // swap these fields.
                String cursor_idtitle = cursor.getString(0).toString();
                String cursor_title = cursor.getString(1).toString();
                String cursor_poster = cursor.getString(2).toString();
                String cursor_episode = cursor.getString(3).toString();
                String cursor_duration = cursor.getString(4).toString();
                HistoryItem historyItem = new HistoryItem(cursor_idtitle, cursor_title, cursor_poster, cursor_episode, cursor_duration);
                historyItems.add(historyItem);
                cursor.moveToNext();
            }
        cursor.close();
        // This repeats the first query only to test whether any row exists for the tint.
        Cursor cursor1 = db.rawQuery("SELECT * FROM video WHERE idtitle=?", new String[]{idTitle});
        if (!cursor1.moveToFirst()) {
            db.close();
            favoriteButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            db.close();
            favoriteButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#33DDFF")));
        }
        cursor1.close();
        db.close();
        historyRecycler.setAdapter(historyAdapter);
    }

    @Override
    public void onRefresh() {
        shimmerContainer.showShimmer(true);
        shimmerContainer.startShimmer();
        episodeAdapter.clear();
        historyAdapter.clear();
        episodes.clear();
        historyItems.clear();
        loadDetailLongTimeout();
        loadDetailWithRetry();
        loadHistory();
        episodeAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        savedTimestamp = getSharedPreferences("animlovers", MODE_PRIVATE).getString(idTitle, "");
    }

    /**
     * Sets the given bits with OR or clears them with AND NOT, leaving every other flag untouched.
     * For example, flags 0b0101 with bits 0b0100 and on=false give 0b0001.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The input is Unix time in seconds as a string and is multiplied to milliseconds; non-numeric
     * input throws NumberFormatException. The pattern gives the day abbreviation, a 12-hour time
     * with an AM/PM marker, then day/month/year in the device locale and time zone.
     */
    String formatTimestamp(String input) {
        long unixTime = Long.valueOf(input) * 1000;
        Date date = new Date(unixTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E hh:mma dd/MM/yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }
}
