/*
 * Download text counterpart of ShowDownloadsFallbackListener, set under the same condition and
 * also calling openDownloads.
 */
package site.fensator.animlov.animlov.ui;

import android.view.View;

class ShowDownloadsListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    ShowDownloadsListener(HistoryFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void onClick(View view) {
        vPerhalan.openDownloads();
    }
}
