// Stand-in for AppUpdater's AppUpdater: reads the update XML and shows a dialog when it names a newer version.
package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import androidx.appcompat.app.AlertDialog;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppUpdater {
    private final Context context;
    private String xmlUrl;
    private String btnUpdate;
    private String btnDismiss;
    private String btnDisable;
    private Boolean isDialogCancelable;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /** Only {@link UpdateFrom#XML} is there. */
    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setUpdateXML(String xmlUrl) {
        this.xmlUrl = xmlUrl;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        this.btnUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.btnDismiss = text;
        return this;
    }

    /** A null text hides the button. */
    public AppUpdater setButtonDoNotShowAgain(String text) {
        this.btnDisable = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean isDialogCancelable) {
        this.isDialogCancelable = isDialogCancelable;
        return this;
    }

    public void start() {
        new Thread(() -> {
            Map<String, String> update = new HashMap<>();
            boolean newer;
            try (InputStream in = new URL(xmlUrl).openStream()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                String tag = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.TEXT && tag != null) {
                        update.put(tag, parser.getText().trim());
                    } else if (event == XmlPullParser.END_TAG) {
                        tag = null;
                    }
                }
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                newer = compareVersions(installed, update.get("latestVersion")) < 0;
            } catch (Exception e) {
                Log.e("AppUpdater", "Cannot read the update XML", e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (newer) {
                    showUpdateDialog(update);
                }
            });
        }).start();
    }

    private void showUpdateDialog(Map<String, String> update) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("New update available!")
                .setMessage(update.get("releaseNotes"))
                .setPositiveButton(btnUpdate, (d, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.get("url")))))
                .setNegativeButton(btnDismiss, null)
                .setNeutralButton(btnDisable, null)
                .create();
        dialog.setCancelable(isDialogCancelable);
        dialog.show();
    }

    /** Compares dotted numeric versions part by part ("2.10" is newer than "2.9"); a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
