/*
 * Hosts the main screen: three tabs in a view pager, a banner fragment, and a Back button that
 * must be pressed twice within two seconds to leave. onCreate applies the saved theme before
 * inflating the layout and reads the signed-in user's id. It also logs every stored preference key
 * and subscribes to or unsubscribes from the semua push topic according to the allnotif setting.
 */
package site.fensator.animlov.animlov;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import site.fensator.animlov.animlov.ui.BrowseFragment;
import site.fensator.animlov.animlov.ui.HistoryFragment;
import site.fensator.animlov.animlov.ui.HomeFragment;

public class MainActivity extends AppCompatActivity{

    /**
     * Set by the first Back press and cleared by a task posted for two seconds later. A Back press
     * made while it is true performs the normal back action.
     */
    boolean exitPending = false;

    SharedPreferences preferences;

    private TabLayout tabLayout;
    /**
     * Firebase uid of the current user, or an empty string when nobody is signed in.
     */
    String userId;
    private ViewPager viewPager;

    FirebaseAuth auth;

    /**
     * Tab order follows insertion order: Home is position 0, Browse is 1, and History is 2.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new BrowseFragment(), "Browse");
        adapter.addFragment(new HistoryFragment(), "History");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so one
     * position indexes the same tab in each. getItem and getPageTitle throw for any position at or
     * beyond getCount.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment,  String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the toast, and a second press at 1.5 s
        // exits. If the second press comes at 2.5 s instead, the flag has already been reset, so
        // that press starts a new cycle.
        if (exitPending){
            super.onBackPressed();
        }else{
            this.exitPending = true;
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
            // onBackPressed runs on the UI thread, so this Handler posts the reset to the main
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme value of "1", the default, selects the dark theme, and setTheme must come before
        // setContentView to take effect. Bar colours are set only on API 23 and above.
        if (getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("theme", "1").equals("1")) {
            setTheme(R.style.DarkTheme);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.darktheme));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.darktheme));
            }
        } else {
            setTheme(R.style.LightTheme);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(getResources().getColor(R.color.putih));
            }
        }

        setContentView(R.layout.activity_main);

        auth = FirebaseAuth.getInstance();

        if(auth.getCurrentUser() != null){
            userId = auth.getCurrentUser().getUid();
        }else {
            userId = "";
        }

        viewPager = findViewById(R.id.viewpager);
        // The limit of 10 is above the three tabs, so all three tab fragments are created together
        // and none is torn down when the user swipes away.
        viewPager.setOffscreenPageLimit(10);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        preferences = getSharedPreferences("animlovers",Context.MODE_PRIVATE);

        // Only keys are logged here, not their values.
        for (Map.Entry e :
                getSharedPreferences("animlovers",Context.MODE_PRIVATE).getAll().entrySet())
            Log.d("map values", String.valueOf(e.getKey()));

        // allnotif defaults to "1", so a user who never changed the setting is subscribed.
        if (getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("allnotif", "1").equals("1")) {
            FirebaseMessaging.getInstance().subscribeToTopic("semua");
            Log.d("topik", "subscride semua");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("semua");
            Log.d("topik", "unsubscride semua");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.banner_layout, new BannerFragment());
        transaction.commit();
    }

}
