/*
 * Shows the locally stored watch history from the SQLite "video" table and wires up the download
 * and settings shortcuts on the same screen. onCreateView reads the "animlovers" preferences,
 * builds the RecyclerView and HistoryAdapter from the historyItems list, loads the history and
 * posts a HistoryRefreshRunnable that clears and loads it again. loadHistory only appends rows, so
 * every later reload clears through the adapter first. setupAdmButtons picks the click handlers
 * for the download text and icon according to which download app package is enabled, and it runs
 * again on resume and on refresh.
 */
package site.fensator.animlov.animlov.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.database.DatabaseHelper;
import site.fensator.animlov.animlov.history2.HistoryAdapter;
import site.fensator.animlov.animlov.history.HistoryItem;

public class HistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView historyList;
    private List<HistoryItem> historyItems;
    HistoryAdapter historyAdapter;
    SwipeRefreshLayout swipeRefresh;
//  declare text view inbox //
    TextView inboxText;
    ImageView inboxIcon;
//  declare onclick adm icon and text//
    ImageView downloadIcon;
    TextView downloadText;
    LinearLayout downloadTab;
//  setting image + text //
    TextView settingText;
    ImageView settingIcon;
    String host;
    /**
     * Holds the "disable_request" preference; only "1" hides the request row, and the empty
     * default leaves it shown.
     */
    String requestDisabled;

    /**
     * Replaced with a new DatabaseHelper on each call to countHistory and loadHistory.
     */
    DatabaseHelper database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        host = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("host","");
        requestDisabled = getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("disable_request","");

        if(requestDisabled.equals("1")){
           LinearLayout reqLayout =  view.findViewById(R.id.linelayout_request);
           reqLayout.setVisibility(View.GONE);
        }

        historyList = view.findViewById(R.id.recycler_view_history);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyItems = new ArrayList<>();
        // The adapter is built from historyItems, the same list loadHistory appends to, and from
        // the RecyclerView itself.
        historyAdapter = new HistoryAdapter(getActivity(), historyItems,historyList);

        swipeRefresh = view.findViewById(R.id.swipe_container_fav);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.com_facebook_button_background_color ,
                android.R.color.holo_green_dark ,
                android.R.color.holo_orange_dark ,
                android.R.color.holo_blue_dark);
        // The posted runnable runs after onCreateView returns and calls
        // historyAdapter.clearItems() before loadHistory. The second load therefore starts from a
        // clear rather than appending to the direct load below.
        swipeRefresh.post(new HistoryRefreshRunnable(this));

        inboxText = view.findViewById(R.id.inboxhis);
        inboxIcon = view.findViewById(R.id.inboxIcon);

//      adm open code//
        downloadText = view.findViewById(R.id.downloadtexthistory);
        downloadIcon = view.findViewById(R.id.downloadimghistory);

        settingIcon = view.findViewById(R.id.setting_icon);
        // The icon and the text each get their own listener, and both open SettingActivity.
        settingIcon.setOnClickListener(new OpenSettingsFromIconListener(this));
        settingText = view.findViewById(R.id.settingText);
        settingText.setOnClickListener(new OpenSettingsFromTextListener(this));

        Log.d("get data dari pref",getContext().getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("device_no",""));

        // Loads synchronously on the UI thread. swipeRefresh must already be found here, because
        // loadHistory toggles its indicator.
        loadHistory();

        Log.d("jumlah row","adalah "+countHistory());
        downloadTab = view.findViewById(R.id.download_tab);

//      Show appropriate buttons depending on ADM app installation //
        setupAdmButtons();

        return view;
    }

    @Override
    public void onResume() {
        // Installed download apps are checked again on every resume, so installing or removing one
        // while the user is away changes the handlers.
        setupAdmButtons();
        Log.d("histori","onresume");
        // Reloads only when the table has fewer than 5 rows: with 3 rows the list is cleared and
        // rebuilt, and with 7 it is kept as it is.
        if(countHistory() < 5){
            historyAdapter.clearItems();
            loadHistory();
            historyAdapter.notifyDataSetChanged();
        }

        super.onResume();

    }

    @Override
    public void onRefresh() {
        setupAdmButtons();
        historyAdapter.clearItems();
        loadHistory();
        historyAdapter.notifyDataSetChanged();
        Log.d("histori","onrefresh");
    }

    /**
     * A package that is missing throws NameNotFoundException and yields false, so "not installed"
     * and "disabled" look the same to callers.
     */
    public static boolean isAppEnabled(String pkg, PackageManager pm) {
        try{
            return pm.getApplicationInfo(pkg, 0).enabled;
        }catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setupAdmButtons() {
//      check if ADM is installed //
        boolean admTerinstall = isAppEnabled("com.dv.adm",getContext().getPackageManager());
        boolean admfTerinstall = isAppEnabled("com.dv.adm.pay",getContext().getPackageManager());
        // com.dv.adm is checked before com.dv.adm.pay, so when both are enabled the first one
        // wins. Each call sets new listeners, replacing those from earlier calls.
        if(admTerinstall) {
            Log.d("adm", "admfree terinstall");
            downloadText.setOnClickListener(new OpenAdmFreeAppListener(this));
            downloadIcon.setOnClickListener(new OpenAdmFreeDownloadListener(this));
        }else if(admfTerinstall){
            Log.d("adm", "admfpro terinstall ada");
            downloadText.setOnClickListener(new OpenAdmProAppListener(this));
            downloadIcon.setOnClickListener(new OpenAdmProDownloadListener(this));
        }
        else { // ADM not installed
            // Neither package is enabled, so both views open the system downloads list through
            // openDownloads.
            Log.d("adm","adm tidak ada");
            downloadText.setOnClickListener(new ShowDownloadsListener(this));
            downloadIcon.setOnClickListener(new ShowDownloadsFallbackListener(this));
        }

    }

    public int countHistory(){
        // Counts rows by running SELECT * and taking the cursor's size, opening and closing a
        // fresh helper on each call.
        database = new DatabaseHelper(getActivity());
        SQLiteDatabase sqldb = database.getReadableDatabase();
        Cursor cursor = sqldb.rawQuery("SELECT  * FROM video",null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    public void loadHistory(){
        // Appends to historyItems without clearing it, so every caller after the first load clears
        // through historyAdapter.clearItems() first.
        swipeRefresh.setRefreshing(true);
        database = new DatabaseHelper(getActivity());
        SQLiteDatabase sqldb = database.getReadableDatabase();
        // Rows are ordered by the waktu column, highest value first, and that is the order they
        // are displayed in.
        Cursor cursor = sqldb.rawQuery("SELECT * FROM video ORDER BY waktu DESC",null);
        if(cursor.moveToFirst()){
            while (!cursor.isAfterLast()){
                // Columns are read by position (0 to 4 as idTitle, title, poster, episode,
                // duration), so the table's column order must match.
                String idTitle = cursor.getString(0).toString();
                String title = cursor.getString(1).toString();
                String poster = cursor.getString(2).toString();
                String episode = cursor.getString(3).toString();
                String duration = cursor.getString(4).toString();
                HistoryItem item = new HistoryItem(idTitle,title,poster,episode,duration);
                historyItems.add(item);
                cursor.moveToNext();
                Log.d("histori","ada");
                // The list is shown as soon as any row is read, and hidden when the table is
                // empty.
                historyList.setVisibility(View.VISIBLE);
            }
        }else {
            Log.d("histori","kosong");
            historyList.setVisibility(View.GONE);
        }
        cursor.close();
        sqldb.close();
        // The adapter is reattached after each load. The refresh indicator is turned off here
        // because the load has already finished synchronously.
        historyList.setAdapter(historyAdapter);
        swipeRefresh.setRefreshing(false);
    }
    public void openDownloads(){
        // Opens the system downloads screen through DownloadManager.ACTION_VIEW_DOWNLOADS; calling
        // startActivity on the fragment needs it to be attached.
        Intent i = new Intent();
        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(i);
    }

}
