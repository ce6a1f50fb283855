/*
 * Shows episodes as rows of text in a RecyclerView and turns a chosen episode into a file
 * download. requestPermission asks for external-storage write access through Dexter. A grant leads
 * to fetchLinks, which builds an authenticated GET for that episode and adds it to the app's
 * shared Volley queue. chooseQuality takes an hd flag and two links and either shows a size dialog
 * or calls downloadEpisode directly. downloadEpisode hands the link to an enabled external
 * downloader package when the "adm" preference allows it. Otherwise it enqueues the link with the
 * system DownloadManager and records each id in downloadIds.
 */
package site.fensator.animlov.animlov.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import site.fensator.animlov.animlov.Listener.OnItemClickListener;
import site.fensator.animlov.animlov.R;
import site.fensator.animlov.animlov.Service.ConfigCodec;
import site.fensator.animlov.animlov.Service.JwtGenerator;
import site.fensator.animlov.animlov.Listener.RequestQueueHolder;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    /**
     * Stored by reference, not copied, so clear() also empties the list the caller passed in.
     */
    List<EpisodeItem> episodes;
    /**
     * requestPermission casts this to Activity, so it must be an Activity whenever a permission
     * check runs.
     */
    Context context;
    DownloadManager downloadManager;
    /**
     * Id of the most recent DownloadManager enqueue; each new fallback download overwrites it.
     */
    long downloadId;
    /**
     * Every id enqueued by this adapter, in enqueue order; nothing in this class removes entries.
     */
    ArrayList<Long> downloadIds = new ArrayList<Long>();
    /**
     * One receiver instance, built with this adapter, that is registered for
     * ACTION_DOWNLOAD_COMPLETE before each DownloadManager enqueue.
     */
    BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    private int requestCode = 23;

    public EpisodeAdapter(Context context, List<EpisodeItem> episodes) {
        this.episodes = episodes;
        this.context = context;

        // Looked up once here and reused for every enqueue.
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public EpisodeAdapter.EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params, but with attachToRoot false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_video_recycle, parent, false);
        return new EpisodeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EpisodeAdapter.EpisodeHolder holder, int position) {
        // The row shows only the episode value with a prefix; an episode of "12" displays as "Ep
        // 12".
        EpisodeItem current = episodes.get(position);
        holder.titleView.setText("Ep " + current.getEpisode());
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * An installed but disabled package yields false, and so does a missing one, because
     * NameNotFoundException is caught; callers cannot tell the two apart.
     */
    public static boolean isAppEnabled(String packageName, PackageManager pm) {
        try {
            return pm.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void requestPermission(final int position) {
        // Grant goes straight to fetchLinks for the same position, and denial shows the settings
        // dialog instead of downloading.
        Dexter.withActivity((Activity) context)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        fetchLinks(position);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showPermissionDialog();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing at once shows no explanation of its own and lets the system
                        // prompt appear again.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    void showPermissionDialog() {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog2.setTitle("Akses penyimpanan!!");

        // Setting Dialog Message
        alertDialog2.setMessage("Permission untuk mengakses external storage di butuhkan. " +
                "Jika tidak di enable kan, maka download tidak akan bisa menyimpan filenya.");

        // Setting Positive Button
        alertDialog2.setPositiveButton("SETTINGS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        openAppSettings();

                    }
                });

        // Setting Negative Button
        alertDialog2.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog2.show();
    }

    void openAppSettings() {
        // The "package:" URI with this app's own package name opens the settings page for this
        // app, where storage access can be switched on.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public class EpisodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;

        private OnItemClickListener itemClickListener;


        public EpisodeHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.idtitlePlay);

            // Row taps go to an EpisodeClickListener built from this holder and the adapter.
            view.setOnClickListener( new EpisodeClickListener(this, EpisodeAdapter.this) );

        }

        @Override
        public void onClick(View v) {
            this.itemClickListener.onItemClick(v, getPosition());
        }
    }

    public void clear() {
        // Every row is refreshed after the shared list is emptied; getItemCount then returns 0.
        episodes.clear();
        notifyDataSetChanged();
    }

    public void fetchLinks(final int position) {

        // A new token is generated on every fetch rather than reused.
        final String token = JwtGenerator.generateJwt(context);
        final String headerUrl = ConfigCodec.
                decode(context.
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("b7331e3f4", ""));
        // The preference is decoded on every call, so a changed stored value takes effect on the
        // next fetch. The episode path is appended after it: id_title "abc" and episode "5" give
        // the decoded base followed by "abc/5".
        final String secureLink = ConfigCodec.
                decode(context.
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("bbc80287f", ""))
                + episodes.get(position).getIdTitle()
                + "/"
                + episodes.get(position).getEpisode();


        // The response listener gets the position so the reply can be tied back to the tapped
        // episode.
        Request<String> stringRequest = new AuthenticatedRequest(this, Request.Method.GET, secureLink, new PlaylistResponseListener(this, position), new ErrorListener(this), token, headerUrl);

        // 20000 ms timeout with 2 retries; with Volley's default backoff multiplier of 1 the
        // timeout doubles per retry, so up to three attempts of 20 s, 40 s and 80 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every call adds to the app's one request queue.
        RequestQueueHolder.getQueue(context).add(stringRequest);

    }

    /**
     * The size dialog appears only when hd is "1" and disable_hd still holds its default "0".
     * In every other case link_low is downloaded directly.
     */
    void chooseQuality(int position, String hd, String link_low, String link_high) {
        String cekPelepas = context.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("disable_hd", "0");
        if (hd.equals("1") && cekPelepas.equals("0")) {
            // A theme preference of "1", which is also the default, picks the dark dialog style;
            // any other value picks the light one.
            String theme = context.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("theme", "1");
            if (theme.equals("1")) {
                // In this branch the positive button carries link_low through
                // ResolutionClickListener and the negative button carries link_high through
                // SourceClickListener.
                AlertDialog.Builder dialogSelector = new AlertDialog.Builder(context, R.style.DarkAlert);
                dialogSelector.setTitle("Download");

                dialogSelector.setMessage("Pilih ukuran yang tersedia");

                //Set the choices
                dialogSelector.setPositiveButton("Hemat", new ResolutionClickListener(this, position, link_low));

                dialogSelector.setNegativeButton("Besar", new SourceClickListener(this, position, link_high));

                dialogSelector.setNeutralButton("Batal", new CancelClickListener(this));

                //Display the dialog !
                dialogSelector.show();

            } else {
                // Same link mapping as the dark branch (link_low on the positive button, link_high
                // on the negative), but through QualityClickListener, ServerClickListener and
                // DismissClickListener.
                AlertDialog.Builder dialogSelector = new AlertDialog.Builder(context, R.style.LightAlert);
                dialogSelector.setTitle("Download");

                dialogSelector.setMessage("Pilih ukuran yang tersedia");

                //Set the choices
                dialogSelector.setPositiveButton("Hemat", new QualityClickListener(this, position, link_low));

                dialogSelector.setNegativeButton("Besar", new ServerClickListener(this, position, link_high));

                dialogSelector.setNeutralButton("Batal", new DismissClickListener(this));

                //Display the dialog !
                dialogSelector.show();
            }

        } else {

            downloadEpisode(position, link_low);
        }
    }

    public void downloadEpisode(int position, String link_low) {

        // Three preferences decide host rewriting; exp_host_enable defaults to empty, which leaves
        // the link untouched.
        String proxy_enable = context.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("exp_host_enable", "");
        String lama_host = context.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("host", "");
        String baru_host = context.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("exp_host", "");

        // Decoded value sent as the Referer, both as an intent extra and as a DownloadManager
        // header.
        String realUrl = ConfigCodec.
                decode(context.
                        getSharedPreferences("animlovers", Context.MODE_PRIVATE).
                        getString("bb550e0cf", ""));
        // The app's own package name doubles as the User-Agent sent with the download.
        String apkName = context.getPackageName();
        // Keeps only ASCII letters, digits and spaces, so the title "Title: Part 2!" becomes
        // "Title Part 2", and episode 3 is saved as "Title Part 2-Ep-3.mp4".
        String namafile = episodes.get(position).getTitle().replaceAll("[^A-Za-z0-9 ]", "");
        String linkDownload = "";
        // Any non-empty flag rewrites the link with String.replace, which swaps every literal
        // occurrence: host "h1", exp_host "h2" and link "x/h1/y" give "x/h2/y".
        if (proxy_enable.equals("")){
            linkDownload = link_low;
        } else {
            linkDownload = link_low.replace(lama_host, baru_host);
        }

        // Check whether ADM (free or paid) is installed and enabled
        boolean admInstalled = isAppEnabled("com.dv.adm", context.getPackageManager());
        boolean admPayInstalled = isAppEnabled("com.dv.adm.pay", context.getPackageManager());

        // With the default "1", the .pay package is tried first, then the other package, then
        // DownloadManager; any other value goes straight to DownloadManager.
        String admEnable = context.getSharedPreferences("animlovers", Context.MODE_PRIVATE).getString("adm", "1");
        if (admEnable.equals("1")) {
            if (admPayInstalled == true) {
                // An explicit component intent that passes the link, file name, Referer and
                // User-Agent as extras instead of starting a download in this app.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.dv.adm.pay", "com.dv.adm.pay.AEditor");

                intent.putExtra(Intent.EXTRA_TEXT, linkDownload);
                intent.putExtra("com.android.extra.filename", namafile + "-Ep-" + episodes.get(position).getEpisode() + ".mp4");
                intent.putExtra("Referer", realUrl);
                intent.putExtra("User-Agent", apkName);
                context.startActivity(intent);

            } else if (admInstalled == true) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.dv.adm", "com.dv.adm.AEditor");

                intent.putExtra(Intent.EXTRA_TEXT, linkDownload);
                intent.putExtra("com.android.extra.filename", namafile + "-Ep-" + episodes.get(position).getEpisode() + ".mp4");
                intent.putExtra("Referer", realUrl);
                intent.putExtra("User-Agent", apkName);
                context.startActivity(intent);

            } else {
                // The receiver is registered before enqueueing so that the completion broadcast
                // for this download can reach it.
                context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                Uri uri = Uri.parse(linkDownload);
                // create request for android download manager
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Wi-Fi or mobile data is allowed, but not while roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                // set headers and title
                request.addRequestHeader("User-Agent", apkName);
                request.addRequestHeader("Referer", realUrl);
                request.setTitle(namafile + "-Ep-" + episodes.get(position).getEpisode() + ".mp4");

                //set visibility of download
                request.setVisibleInDownloadsUi(true);
                // Marks the finished file for media scanning so gallery and player apps can index
                // it.
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Saved in the public Downloads directory under an Animlovers folder, using the
                // same name as the title.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Animlovers/" +"/" +namafile + "-Ep-" + episodes.get(position).getEpisode() + ".mp4");

                //enqueue the download and save reference
                downloadId = downloadManager.enqueue(request);
                downloadIds.add(downloadId);

            }
        } else {
            // With the preference off, this path matches the DownloadManager fallback above step
            // for step, without checking for external packages.
            context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            Uri uri = Uri.parse(linkDownload);
            // create request for android download manager
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            // set headers and title
            request.addRequestHeader("User-Agent", apkName);
            request.addRequestHeader("Referer", realUrl);
            request.setTitle(namafile + "-Ep-" + episodes.get(position).getEpisode() + ".mp4");

            //set visibility of download
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Animlovers/" +"/" +namafile + "-Ep-" + episodes.get(position).getEpisode() + ".mp4");

            //enqueue the download and save reference
            downloadId = downloadManager.enqueue(request);
            downloadIds.add(downloadId);

        }
    }

}
