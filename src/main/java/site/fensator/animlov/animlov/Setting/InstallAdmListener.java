/*
 * Opens the market: URI that setupAdmOption builds for com.dv.adm, using an ACTION_VIEW intent. If
 * no installed app can handle that URI, startActivity throws ActivityNotFoundException and a long
 * toast is shown instead.
 */
package site.fensator.animlov.animlov.Setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class InstallAdmListener implements View.OnClickListener {
    final SettingActivity activity;
    final Uri uri;

    InstallAdmListener(SettingActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
