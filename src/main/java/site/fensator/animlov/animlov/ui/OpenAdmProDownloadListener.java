/*
 * Icon counterpart of OpenAdmProAppListener, with the same body: it starts package
 * com.dv.adm.pay's launch intent from HistoryFragment's context.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

class OpenAdmProDownloadListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    OpenAdmProDownloadListener(HistoryFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void onClick(View view) {
        // setupAdmButtons attaches this to the download icon only while com.dv.adm.pay is enabled
        // and com.dv.adm is not.
        Intent intent = vPerhalan.getContext().getPackageManager()
                .getLaunchIntentForPackage("com.dv.adm.pay");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        vPerhalan.getContext().startActivity(intent);
    }
}
