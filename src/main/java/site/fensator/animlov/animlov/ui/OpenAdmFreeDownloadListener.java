/*
 * Icon counterpart of OpenAdmFreeAppListener, with the same body: it starts package com.dv.adm's
 * launch intent from HistoryFragment's context.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

class OpenAdmFreeDownloadListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    OpenAdmFreeDownloadListener(HistoryFragment perhalan){
        vPerhalan= perhalan;
    }
    @Override
    public void onClick(View view) {
        // setupAdmButtons attaches this to the download icon only while com.dv.adm is enabled.
        Intent intent = vPerhalan.getContext().getPackageManager()
                .getLaunchIntentForPackage("com.dv.adm");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        vPerhalan.getContext().startActivity(intent);
    }
}
