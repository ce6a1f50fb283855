/*
 * Builds the home screen and reloads its data from a server. onCreateView applies the stored
 * theme, caches several preference values, and may show a one-time info dialog. It also creates
 * the four item lists with their adapters and layout managers, wires pull-to-refresh and the two
 * "more" buttons, and starts a version check. loadHome generates apiKey and sends a GET to a
 * decoded preference URL on the shared Volley queue; HomeRequest and its listeners each receive
 * this fragment. checkVersion sends the installed versionName to VersionResponseListener, which
 * calls showUpdateDialog when the server reply differs.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.util.ArrayList;
import java.util.List;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.info.InfoAdapter;
import site.fensator.animlov.animlov.info.InfoItem;
import site.fensator.animlov.animlov.mostview.MostViewAdapter;
import site.fensator.animlov.animlov.mostview.MostViewItem;
import site.fensator.animlov.animlov.slider.SlideItem;
import site.fensator.animlov.animlov.slider.SlidePagerAdapter;
import site.fensator.animlov.animlov.update.UpdateAdapter;
import site.fensator.animlov.animlov.update.UpdateItem;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

/**
 * The home screen holds a slider, update, most-viewed and info lists. Data is reloaded on resume
 * through onResume() and on pull-to-refresh.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-visible so the listener and runnable classes that receive this fragment can reach
     * it.
     */
    SwipeRefreshLayout swipeRefresh;
    AutoScrollViewPager slider;
    RecyclerView updateRecycler;
    RecyclerView mostViewRecycler;
    RecyclerView infoRecycler;
    /**
     * The item lists are created empty in onCreateView and handed to their adapters, so filling a
     * list changes what its adapter shows.
     */
    List<SlideItem> sliderItems;
    List<UpdateItem> updateItems;
    List<MostViewItem> mostViewItems;
    List<InfoItem> infoItems;
    SlidePagerAdapter sliderAdapter;
    UpdateAdapter updateAdapter;
    MostViewAdapter mostViewAdapter;
    InfoAdapter infoAdapter;
    /**
     * These values are read from preferences once per onCreateView; later preference changes are
     * not seen until the view is created again.
     */
    String host;
    String hrdFlag;
    String infoFlag;
    String infoRead;
    String infoMessage;
    String secureId;
    RelativeLayout sliderLayout;

    /**
     * Regenerated in onCreateView and on each loadHome, so a request always sees the most recent
     * token.
     */
    String apiKey;

    private void loadHome() {
        // The spinner is shown before the request is queued, so it is already visible while the
        // network call runs.
        swipeRefresh.setRefreshing(true);
        apiKey = JwtGenerator.generateJwt(getContext());
        String u = ConfigCodec.
                decode(getActivity().
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("b90d8ca6c", ""));
        String url = u;
        Request<String> stringRequest = new HomeRequest(this, Request.Method.GET, url, new HomeResponseListener(this), new HomeErrorListener(this));

        // 100000 ms timeout with 5 retries and the default multiplier of 1: up to six attempts
        // with timeouts of 100, 200, 400, 800, 1600 and 3200 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Uses the host activity, so this runs only while the fragment is attached.
        RequestQueueHolder.getQueue(getActivity()).add(stringRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // loadHome runs before super.onResume(), so every resume sends a new home request, and a
        // pull-to-refresh sends one as well.
        loadHome();
        super.onResume();
        Log.d("onResume", "onResume home");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Frontales", "Pause");
    }


    @Override
    public void onRefresh() {
        loadHome();
    }

    public void checkVersion() {
        PackageInfo pInfo = null;
        try {
            // The installed versionName of this app is what the server reply is compared against.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        int code = pInfo.versionCode;
        Log.d("versi update", version + " " + code);
        RequestQueue queue = RequestQueueHolder.getQueue(getContext());
        String url = ConfigCodec.
                decode(getActivity().
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("b5f5fe5a3", ""));

        // A plain StringRequest with no custom headers and Volley's default retry policy, unlike
        // the home request.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new VersionResponseListener(this, version), new VersionErrorListener(this));

        queue.add(stringRequest);
    }

    public void showUpdateDialog() {
        String ambilConfig = ConfigCodec.
                decode(getActivity().
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("befa4b72", ""));

        // The update XML location comes from a decoded preference, and the dialog is shown with
        // only the Update button labelled.
        AppUpdater updater = new AppUpdater(getActivity());
        updater.setUpdateFrom(UpdateFrom.XML);
        updater.setUpdateXML(ambilConfig);
        updater.setButtonUpdate("Update");
        updater.setButtonDismiss("");
        updater.setButtonDoNotShowAgain(null);
        // Not cancelable, so a back press or an outside tap does not close the update dialog.
        updater.setCancelable(false);
        updater.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // A theme value of "1", the default, selects DarkTheme; any other value selects
        // LightTheme.
        String theme = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("theme", "1");
        if (theme.equals("1")) {
            getActivity().setTheme(R.style.DarkTheme);
        } else {
            getActivity().setTheme(R.style.LightTheme);
        }

        host = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("host", "");
        hrdFlag = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("hrdku87", "0");
        secureId = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("secure_id", "");
        infoMessage = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("info_message", "");
        Log.d("info admin", infoMessage);

        sliderLayout = (RelativeLayout) view.findViewById(R.id.layout_slider);

        infoFlag = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("info", "");

        // The dialog appears only when info is "1" and info_read is exactly "0"; info_read
        // defaults to empty, so an unset value never shows it.
        if (infoFlag.equals("1")) {
            infoRead = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("info_read", "");
            if (infoRead.equals("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Info Mimin");
                builder.setMessage(infoMessage);
                // Only the Ok button closes the dialog, and its InfoDismissListener receives this
                // fragment.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new InfoDismissListener(this));
                builder.create().show();
            }
        }

        //SLIDER
        slider = (AutoScrollViewPager) view.findViewById(R.id.simpleAdapterViewFlipper);
        sliderItems = new ArrayList<>();
        sliderAdapter = new SlidePagerAdapter(getActivity(), sliderItems);
        // The slider advances automatically every 3000 ms.
        slider.setInterval(3000);
        slider.startAutoScroll();

        //UPDATE
        updateRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_update);
        updateItems = new ArrayList<>();
        updateAdapter = new UpdateAdapter(getActivity(), updateItems);

        //INFO
        infoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_info);
        infoItems = new ArrayList<>();
        infoAdapter = new InfoAdapter(getActivity(), infoItems);
        infoRecycler.setHasFixedSize(true);
        // The info list scrolls vertically, unlike the update and most-view lists.
        infoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        //MOSTVIEW
        mostViewRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_mostview);
        mostViewItems = new ArrayList<>();
        mostViewAdapter = new MostViewAdapter(getActivity(), mostViewItems);

        // Both orientations currently get the same horizontal LinearLayoutManager for the update
        // and most-view lists.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateRecycler.setHasFixedSize(true);
            updateRecycler.setLayoutManager( new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) );
            mostViewRecycler.setHasFixedSize(true);
            mostViewRecycler.setLayoutManager( new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) );
        } else {
            updateRecycler.setHasFixedSize(true);
            updateRecycler.setLayoutManager( new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) );
            mostViewRecycler.setHasFixedSize(true);
            mostViewRecycler.setLayoutManager( new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) );
        }

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_home);
        // This fragment is the refresh listener, so a pull calls onRefresh and then loadHome.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posted so that it runs on the UI thread after the layout is attached, not during
        // onCreateView.
        swipeRefresh.post(new RefreshIndicatorRunnable(this));

        TextView btUlang = (TextView) view.findViewById(R.id.lainnyaupdate);
        btUlang.setOnClickListener(new LainnyaUpdateListener(this));

        TextView btTerlaris = (TextView) view.findViewById(R.id.lainnyamostview);
        btTerlaris.setOnClickListener(new LainnyaTerlarisListener(this));

        // Generated here as well, so apiKey holds a value before the first onResume runs loadHome.
        apiKey = JwtGenerator.generateJwt(getContext());
        // The version check runs once for each creation of the view, not on every resume.
        checkVersion();

        return view;
    }

}
