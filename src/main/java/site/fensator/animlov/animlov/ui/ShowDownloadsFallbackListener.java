/*
 * Download icon handler that HistoryFragment uses when neither com.dv.adm nor com.dv.adm.pay is
 * enabled; it calls openDownloads.
 */
package site.fensator.animlov.animlov.ui;

import android.view.View;

class ShowDownloadsFallbackListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    ShowDownloadsFallbackListener(HistoryFragment perhalan){
        vPerhalan = perhalan;
    }
    @Override
    public void onClick(View view) {
        vPerhalan.openDownloads();
    }
}
