/*
 * Click handler that HistoryFragment attaches to the settings text; it opens SettingActivity from
 * the fragment's context, just as the icon listener does.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.Setting.SettingActivity;

class OpenSettingsFromTextListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    OpenSettingsFromTextListener(HistoryFragment perhalan){
        vPerhalan= perhalan;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(vPerhalan.getContext(), SettingActivity.class);
        vPerhalan.getContext().startActivity(intent);
    }
}
