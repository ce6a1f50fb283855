/*
 * Click handler that HistoryFragment attaches to the download text while package com.dv.adm is
 * enabled; it starts that app's launch intent.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

class OpenAdmFreeAppListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    OpenAdmFreeAppListener(HistoryFragment perhalan){
        vPerhalan= perhalan;
    }
    @Override
    public void onClick(View view) {
        // Relies on setupAdmButtons having found com.dv.adm enabled before it attached this
        // listener.
        Intent intent = vPerhalan.getContext().getPackageManager()
                .getLaunchIntentForPackage("com.dv.adm");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        vPerhalan.getContext().startActivity(intent);
    }
}
