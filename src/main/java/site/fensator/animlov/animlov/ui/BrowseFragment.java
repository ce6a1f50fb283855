/*
 * Shows a browsable anime list fetched over HTTP with Volley, then narrowed by a genre spinner and
 * a search view in the toolbar. onCreateView reads the "animlovers" preferences, builds the
 * RecyclerView in list or grid form and posts a RefreshTask. loadItems builds the request URL from
 * stored preferences and queues a HeaderRequest whose response and error listeners are given this
 * fragment. onCreateOptionsMenu wires up the search view, the spinner and the list/grid toggle,
 * and onRefresh clears the adapter, reloads and resets both filters. Filtering goes through
 * BrowseAdapter's filter with "query###genre" strings, and item taps open DetailActivity.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import site.fensator.animlov.animlov.DetailActivity;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.browse.AnimeItem;
import site.fensator.animlov.animlov.browse.BrowseAdapter;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

public class BrowseFragment extends Fragment implements Spinner.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, BrowseAdapter.BrowseItemListener{

    /**
     * Starts empty in onCreateView and is handed to BrowseAdapter together with this fragment as
     * its item listener.
     */
    public List<AnimeItem> items;
    public BrowseAdapter adapter;
    public RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    FirebaseAuth firebaseAuth;
    Spinner genreSpinner;
    MenuItem searchItem;
    FloatingActionButton scrollTopButton;
    /**
     * Assigned only in onCreateOptionsMenu. setSearchIcon, setCloseIcon, onItemSelected and
     * onRefresh all dereference it, so they need the options menu to have been created first.
     */
    SearchView searchView;
    String host;
    /**
     * Holds the "hrdku87" preference, with default "0". loadItems re-reads it before every request
     * and appends a query suffix to the URL when it is not "0".
     */
    String filterFlag;
    /**
     * Genre names from the comma-separated "genre_data" preference, in spinner order;
     * onItemSelected treats entry 0 as no genre filter.
     */
    String[] genres;
    String genreData;
    /**
     * Read from the "browslist" preference; "list" means a vertical list and any other value means
     * a three-column grid.
     */
    String listMode;
    /**
     * A JWT built from the context when the view is created and kept in a package-visible field.
     */
    String token;

    /**
     * Swaps the drawable of the SearchView's own close button, looked up by id inside searchView.
     * It can only be called once onCreateOptionsMenu has set searchView.
     */
    private void setCloseIcon(int image){
        ((ImageView) searchView.findViewById(R.id.search_close_btn))
                .setImageDrawable(ResourcesCompat.getDrawable(getResources(),image,null));
    }
    /**
     * Same as setCloseIcon, but for the search button shown while the view is collapsed.
     */
    private void setSearchIcon(int image){
        ((ImageView) searchView.findViewById(R.id.search_button))
                .setImageDrawable(ResourcesCompat.getDrawable(getResources(),image,null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The "theme" preference defaults to "1", so a missing value picks DarkTheme and any other
        // stored value picks LightTheme. The theme is set on the host activity before the layout
        // is inflated.
        if(getActivity().getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("theme","1").equals("1")){
           getActivity().setTheme(R.style.DarkTheme);
        }else {
           getActivity().setTheme(R.style.LightTheme);
        }

        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        host = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("host","");
        filterFlag = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("hrdku87","0");
        genreData = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("genre_data","");
        listMode = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("browslist","list");
        // String.split on an empty preference yields one empty entry, so the spinner then has a
        // single blank item; "a,b,c" gives three entries.
        genres = genreData.split(",");

        // Generated once per view creation; loadItems does not regenerate it.
        token = JwtGenerator.generateJwt(getContext());

        firebaseAuth = FirebaseAuth.getInstance();

        recyclerView = view.findViewById(R.id.recycler_view_browse);
        // Only the exact value "list" gives a vertical list. Any other value, such as "grid",
        // gives a three-column grid, and fixed size is set only in that case.
        if(listMode.equals("list")){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }else {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }

        items = new ArrayList<>();
        adapter = new BrowseAdapter(getActivity(), items, this);

        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.com_facebook_button_background_color ,
                android.R.color.holo_green_dark ,
                android.R.color.holo_orange_dark ,
                android.R.color.holo_blue_dark);
        // Posted to the swipe layout instead of run inline, so the RefreshTask runs later on the
        // UI thread, after onCreateView has returned the view.
        swipeRefresh.post(new RefreshTask(this));

        // The cast below requires the host to be an AppCompatActivity, otherwise it throws
        // ClassCastException. The toolbar becomes the action bar that carries this fragment's menu
        // items, with the title hidden.
        Toolbar toolbar = view.findViewById(R.id.toolbar_browser);
        ((AppCompatActivity)Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(false);

        scrollTopButton = view.findViewById(R.id.gotop);
        recyclerView.addOnScrollListener(new ScrollListener(this));

        return view;
    }

    /**
     * Called only because onCreate calls setHasOptionsMenu(true). The search view is fetched first
     * because the theme branch below restyles its icons and text.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_browser,menu);
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchView = (SearchView) searchItem.getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        // Setting this click listener replaces the SearchView's own handling of its close button
        // with SearchCloseListener.
        closeIcon.setOnClickListener(new SearchCloseListener(this));

        MenuItem item = menu.findItem(R.id.miSpinner);
        genreSpinner = (Spinner) item.getActionView();
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ArrayAdapter spinnerAdapter;
        // Same "theme" test as onCreateView: "1" or a missing value selects the custom spinner
        // layouts with white icons and text, and anything else selects the platform spinner
        // layouts with black ones.
        if(getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("theme","1").equals("1")){
            spinnerAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_dropdown_layout);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_color_layout);
            setSearchIcon(R.drawable.white_search);
            setCloseIcon(R.drawable.x_white);
            searchEditText.setTextColor(Color.WHITE);
        }else {
            spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setSearchIcon(R.drawable.black_search);
            setCloseIcon(R.drawable.x_black);
            searchEditText.setTextColor(Color.BLACK);
        }
        // Spinner positions follow the order of the genres array, so position 0 is the first entry
        // of genre_data.
        spinnerAdapter.addAll(genres);
        genreSpinner.setAdapter(spinnerAdapter);
        // Drop-down width is given in pixels, so it does not scale with screen density.
        genreSpinner.setDropDownWidth(500);
        genreSpinner.setOnItemSelectedListener(this);
//      list / grid toggle, its icon shows the mode it switches to //
        MenuItem menuItem = menu.findItem(R.id.action_list_to_grid);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Re-read instead of taken from the field, because onOptionsItemSelected saves a new mode
        // to preferences without updating listMode. The icon shows the mode a tap switches to, so
        // list mode shows the grid icon.
        listMode = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("browslist","list");
        if(listMode.equals("list")){
            menuItem.setIcon(R.drawable.grid_view);
        }else {
            menuItem.setIcon(R.drawable.list_view);
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.action_list_to_grid) {
//          check whether grid or list is used and save the new mode to shared preference //
            String browsMode = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                    .getString("browslist","list");
            Log.d("action clik","di luar : "+browsMode);
            // Flips the stored mode: "grid" becomes "list", and any other value, including the
            // "list" default, becomes "grid". The layout manager is swapped in place, the choice
            // is saved with apply(), and onRefresh reloads the items and resets the filters.
            if(browsMode.equals("grid")){
                menuItem.setIcon(R.drawable.grid_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
//              save data to shared pref //
                SharedPreferences.Editor editor = getContext().getSharedPreferences("animlovers",
                        Context.MODE_PRIVATE).edit();
                editor.putString("browslist","list");
                editor.apply();
                onRefresh();
                Log.d("action clik","list");

            }else {
                menuItem.setIcon(R.drawable.list_view);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
//              save data to shared pref //
                SharedPreferences.Editor editor = getContext().getSharedPreferences("animlovers",
                        Context.MODE_PRIVATE).edit();
                editor.putString("browslist","grid");
                editor.apply();
                onRefresh();
                Log.d("action clik","grid");

            }

            // Returning true consumes the toggle; other items go to the superclass.
            return true;

        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onItemClick(AnimeItem item) {
        Intent detailIntent = new Intent(getContext(), DetailActivity.class);
        detailIntent.putExtra("title",item.getTitle());
        detailIntent.putExtra("id_title",item.getId());
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // requireNonNull throws NullPointerException if the fragment is detached and has no
        // context.
        Objects.requireNonNull(getContext()).startActivity(detailIntent);

    }


    final void loadItems(){
        swipeRefresh.setRefreshing(true);
        // Re-read on every call, so a changed "hrdku87" preference takes effect on the next
        // refresh without recreating the view.
        filterFlag = getActivity().getSharedPreferences("animlovers",Context.MODE_PRIVATE)
                .getString("hrdku87","0");
        // The base URL is the "b3b46d596" preference passed through ConfigCodec.decode. With
        // filterFlag "0" it is used as is; with any other flag the literal "?hrdku87" is appended,
        // so a decoded base B becomes B?hrdku87.
        String url = (filterFlag.equals("0")) ? ConfigCodec.decode(getActivity().getSharedPreferences("animlovers",
                Context.MODE_PRIVATE).getString("b3b46d596","")):
                ConfigCodec.decode(getActivity().getSharedPreferences("animlovers",
                        Context.MODE_PRIVATE).getString("b3b46d596","")) +"?hrdku87";
        Log.d("url",url);
        Request<String> stringRequest = new HeaderRequest(this, Request.Method.GET,
                url,
                new JsonResponseListener(this),
                new BrowseErrorListener(this));

        // Volley retry policy: each attempt times out after 100000 ms (100 s), with up to 1000
        // retries, and a backoff multiplier of 1.0 keeps every retry's timeout at 100 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1000, 1.0F));

        // The request runs asynchronously; its result reaches JsonResponseListener or
        // BrowseErrorListener, both built with this fragment.
        RequestQueueHolder.getQueue(Objects.requireNonNull(getActivity())).add(stringRequest);

    }

    @Override
    public void onRefresh() {
        // The shown items are cleared before the new request starts, because loadItems only queues
        // it and results arrive later.
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadItems();
        // The spinner is looked up in the fragment's view, so getView() must be non-null.
        // Resetting it to entry 0 and collapsing the search view both need the options menu to
        // exist.
        Spinner spinner = Objects.requireNonNull(getView()).findViewById(R.id.miSpinner);
        spinner.setSelection(0);
        searchView.onActionViewCollapsed();
        Log.d("onRefresh","Spinner "+spinner.getSelectedItem().toString());
        Log.d("onRefresh","onRefresh");

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the spinner falls back to position 0, the no-genre state.
        parent.setSelection(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Position 0 clears the filter with an empty string. Otherwise the current query and genre
        // are joined: query "abc" with genre "Drama" gives "abc###Drama", and an empty query gives
        // "###Drama".
        if(parent.getSelectedItemPosition() != 0 ) {
//          search query and genre are passed to the filter separated by "###" //
            adapter.getFilter().filter(searchView.getQuery().toString() + "###" + parent.getSelectedItem().toString());
            Log.d("on select","selected "+parent.getSelectedItem().toString());
        }else {
            adapter.getFilter().filter("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume","onResume brows");
    }

}
