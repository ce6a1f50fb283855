/*
 * Click handler that HistoryFragment attaches to the download text while only com.dv.adm.pay is
 * enabled; it starts that app's launch intent.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

class OpenAdmProAppListener implements View.OnClickListener {
    final HistoryFragment vPerhalan;
    OpenAdmProAppListener(HistoryFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void onClick(View view) {
        // Relies on setupAdmButtons having found com.dv.adm.pay enabled before it attached this
        // listener.
        Intent intent = vPerhalan.getContext().getPackageManager()
                .getLaunchIntentForPackage("com.dv.adm.pay");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        vPerhalan.getContext().startActivity(intent);
    }
}
