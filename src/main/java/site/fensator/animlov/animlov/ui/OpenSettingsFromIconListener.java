package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.Setting.SettingActivity;

/**
 * Tapping the settings icon opens SettingActivity with the fragment's context taken from getContext().
 */
class OpenSettingsFromIconListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    OpenSettingsFromIconListener(HistoryFragment perhalan){
        vPerhalan= perhalan;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(vPerhalan.getContext(), SettingActivity.class);
        vPerhalan.getContext().startActivity(intent);
    }
}
