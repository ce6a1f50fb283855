/*
 * Lists the episodes of one title in a grid. onCreate applies the theme, picks 4 or 8 columns by
 * orientation, adds a banner fragment, sets up a toolbar with up navigation and posts
 * EpisodeRefreshTask. onRefresh empties the list and adapter, then calls loadEpisodes. That method
 * queues one Volley request, whose listeners fill the episodes list and adapter held on this
 * activity. The URL is the decoded "ba9ed2c81" prefix followed by the "id_title" extra, the same
 * prefix DetailActivity uses for its episode request.
 */
package site.fensator.animlov.animlov;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.download.EpisodeAdapter;
import site.fensator.animlov.animlov.download.EpisodeItem;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

public class EpisodeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView episodeRecycler;
    List<EpisodeItem> episodes;
    EpisodeAdapter episodeAdapter;
    Toolbar toolbar;
    RequestOptions glideOptions = new RequestOptions().centerCrop()
            .placeholder(R.drawable.splashh)
            .error(R.drawable.splashh)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH);
    SwipeRefreshLayout swipeRefresh;
    String episodeTitle;

    /**
     * Replaced by a fresh JWT in onCreate and again on every loadEpisodes call.
     */
    String sessionId;

    /**
     * Timeouts double per retry with multiplier 1.0: 20, 40, then 80 s, about 140 s in total. Each
     * call adds to the app's one request queue.
     */
    final void loadEpisodes() {
        // A new JWT is stored before each request is built.
        sessionId = JwtGenerator.generateJwt(this);
        swipeRefresh.setRefreshing(true);
        String idTitle = getIntent().getStringExtra("id_title");
        String baseUrl = ConfigCodec.decode(getSharedPreferences("animlovers", MODE_PRIVATE)
                .getString("ba9ed2c81", ""));
        // The prefix and id are joined with no separator, so the stored prefix must end with the
        // one the server expects.
        baseUrl = baseUrl + idTitle;
        Response.Listener<String> successListener = new EpisodeResponseListener(this);
        Response.ErrorListener errorListener = new EpisodeErrorListener(this);
        EpisodeListRequest episodeListRequest = new EpisodeListRequest(this, Request.Method.GET, baseUrl, successListener, errorListener);
        episodeListRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        RequestQueueHolder.getQueue(this).add(episodeListRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "theme" preference defaults to "1", meaning dark. The theme is applied before
        // setContentView so that the inflated views use it.
        if (getSharedPreferences("animlovers", MODE_PRIVATE).getString("theme", "1").equals("1")) {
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
        setContentView(R.layout.activity_episode_lainnya);
        episodeRecycler = findViewById(R.id.recycler_episode_lainnya);
        // The orientation is read once here; rotation recreates the activity, which picks the
        // column count again.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            episodeRecycler.setHasFixedSize(true);
            episodeRecycler.setLayoutManager(new GridLayoutManager(EpisodeActivity.this, 4));
        } else {
            episodeRecycler.setHasFixedSize(true);
            episodeRecycler.setLayoutManager(new GridLayoutManager(EpisodeActivity.this, 8));
        }
        episodes = new ArrayList<>();
        episodeAdapter = new EpisodeAdapter(this, episodes);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.banner_layout_episode_lainnya, new BannerFragment());
        transaction.commit();
        swipeRefresh = findViewById(R.id.swipe_containereeee);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // EpisodeRefreshTask runs from the view's message queue after onCreate returns, once the
        // toolbar and adapter below are set up.
        swipeRefresh.post(new EpisodeRefreshTask(this));
        sessionId = JwtGenerator.generateJwt(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_episode_lainnya);
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so the calls
        // below depend on this order.
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.GRAY);
        // The navigation icon exists only once the up button is enabled above; the filter tints it
        // with the black_overlay color.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_overlay), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onResume() {
        // Unlike DetailActivity, nothing is reloaded on resume.
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request, so the grid shows nothing until the response
        // listener adds episodes.
        episodeAdapter.clear();
        episodes.clear();
        loadEpisodes();
        episodeAdapter.notifyDataSetChanged();
    }
}
