/*
 * Shows a grid listing for one section, chosen by the lainnya intent extra, which also becomes the
 * title; the exact text "Update Lainnya" selects the update list and any other value selects the
 * other list. onCreate applies the saved theme, creates both adapters and the grid, adds a banner
 * fragment, and starts the first load. onRefresh clears the active adapter and loads again. Both
 * loaders build the same URL from a stored encoded setting but send different request types to
 * different listeners.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.mostview.MostViewAdapter;
import site.fensator.animlov.animlov.mostview.MostViewItem;
import site.fensator.animlov.animlov.update.UpdateAdapter;
import site.fensator.animlov.animlov.update.UpdateItem;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

public class LainnyaActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private Toolbar toolbar;
    SwipeRefreshLayout swipeRefresh;

    RecyclerView recyclerView;
    /**
     * Backing list for the update adapter. onRefresh passes this same list to the replacement
     * adapter.
     */
    List<UpdateItem> items;
    UpdateAdapter adapter;

    /**
     * Backing list for the MostViewAdapter, which serves every section other than "Update
     * Lainnya".
     */
    List<MostViewItem> lainnyaItems;
    MostViewAdapter lainnyaAdapter;

    /**
     * JWT generated in onCreate and again at the start of each page load.
     */
    String token;
    /**
     * Read once in onCreate from the hrdku87 preference; empty when the key is unset.
     */
    String hrdValue;

    FirebaseAuth auth;


    /**
     * The toolbar's up arrow acts as Back, and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme value of "1", which is also the default when unset, selects the dark theme, and
        // any other value selects the light one. setTheme runs before setContentView so the layout
        // inflates with the chosen theme. Bar colours are set only on API 23 and above.
        if (getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("theme", "1").equals("1")) {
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
        setContentView(R.layout.activity_lainnya);

        recyclerView = findViewById(R.id.recycler_view_lainnya);
        items = new ArrayList<>();
        adapter = new UpdateAdapter(this,items);


        //inisialisasi


        lainnyaItems = new ArrayList<>();
        lainnyaAdapter = new MostViewAdapter(this,lainnyaItems);

        // Portrait gets 3 columns; any other orientation gets 6.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        }else {

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this,6));

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this,6));


        }






        swipeRefresh = findViewById(R.id.swipe_containereee);
        // This activity is the refresh callback, so a swipe calls onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        getIntent().getStringExtra("lainnya");

        hrdValue = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("hrdku87", "");

        auth = FirebaseAuth.getInstance();

        // Posting to the refresh view's queue delays the first load until the view has been laid
        // out, so the loaders' setRefreshing(true) shows the spinner.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Precondition: the lainnya extra must be present, because equals is called on it
                // directly.
                if (getIntent().getStringExtra("lainnya").equals("Update Lainnya")){
                    loadUpdatePage();

                }else{
                    loadLainnyaPage();
                }


            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new BannerFragment goes into banner_layout_lainnya. commit is asynchronous, so the
        // fragment attaches after onCreate returns.
        transaction.add(R.id.banner_layout_lainnya, new BannerFragment());
        transaction.commit();

        token = JwtGenerator.generateJwt(LainnyaActivity.this);

        toolbar =  findViewById(R.id.toolbar_lainnya);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.GRAY);

        // The navigation icon exists only because setDisplayHomeAsUpEnabled ran above, so this
        // line must stay after it or requireNonNull throws.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.black_overlay), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public void onRefresh() {
        // Clears the section's items, puts a new adapter over the same list, and starts a new
        // load. notifyDataSetChanged fires on the new adapter right away, before any response
        // arrives.
        if (getIntent().getStringExtra("lainnya").equals("Update Lainnya")){

            adapter.clearItems();
            adapter = new UpdateAdapter(LainnyaActivity.this,items);
            loadUpdatePage();
            adapter.notifyDataSetChanged();

        }else{

            lainnyaAdapter.clearItems();
            lainnyaAdapter = new MostViewAdapter(LainnyaActivity.this,lainnyaItems);
            loadLainnyaPage();
            lainnyaAdapter.notifyDataSetChanged();

        }

        Log.d("onRefresh", "onRefresh");

    }

    /**
     * Shows the spinner, sets the title from the extra, decodes the stored b90d8ca6c value into
     * the base URL, and appends ?page. It then queues an AuthHeaderRequest whose success goes to
     * MostViewListener and whose failure goes to RefreshErrorListener.
     */
    final void loadLainnyaPage(){
        token = JwtGenerator.generateJwt(LainnyaActivity.this);
        swipeRefresh.setRefreshing(true);
        setTitle(getIntent().getStringExtra("lainnya"));

        String api_url = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("b90d8ca6c", "");
        String api = ConfigCodec.decode(api_url);

        String url = api + "?page";

        AuthHeaderRequest authHeaderRequest = new AuthHeaderRequest(LainnyaActivity.this, Request.Method.GET,
                url,
                new MostViewListener(LainnyaActivity.this),
                new RefreshErrorListener(LainnyaActivity.this));

        // Volley adds timeout × backoff after each failure, so with a backoff of 1.0 the timeout
        // doubles. The six attempts wait 100 s, 200 s, 400 s, 800 s, 1600 s and 3200 s.
        authHeaderRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                5,
                1.0f));
        RequestQueueHolder.getQueue(LainnyaActivity.this).add(authHeaderRequest);

    }

    /**
     * Builds the same URL as loadLainnyaPage and uses the same retry timing, but sends a
     * LainnyaRequest handled by UpdateResponseListener and UpdateErrorListener.
     */
    final void loadUpdatePage(){
        token = JwtGenerator.generateJwt(LainnyaActivity.this);
        swipeRefresh.setRefreshing(true);
        setTitle(getIntent().getStringExtra("lainnya"));

        String api_url = getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("b90d8ca6c", "");
        String api = ConfigCodec.decode(api_url);

        String url = api + "?page";

        LainnyaRequest authHeaderRequest = new LainnyaRequest(LainnyaActivity.this, Request.Method.GET,
                url,
                new UpdateResponseListener(LainnyaActivity.this),
                new UpdateErrorListener(LainnyaActivity.this));

        authHeaderRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                5,
                1.0f));
        RequestQueueHolder.getQueue(LainnyaActivity.this).add(authHeaderRequest);

    }
}
