/*
 * Dialog button handler for HomeFragment that records "info_read" as "1" in the "animlovers"
 * preferences, then dismisses the dialog.
 */
package site.fensator.animlov.animlov.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class InfoDismissListener implements DialogInterface.OnClickListener {
    final HomeFragment vPerhalan;
    InfoDismissListener(HomeFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = vPerhalan.getContext().getSharedPreferences("animlovers", Context.MODE_PRIVATE).edit();
        editor.putString("info_read","1");
        // apply() writes the preference asynchronously, so the dialog closes without waiting for
        // the write.
        editor.apply();
        dialogInterface.dismiss();
    }
}
