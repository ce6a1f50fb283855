/*
 * Click handler for HomeFragment that opens LainnyaActivity with the "lainnya" heading "Update
 * Lainnya" and page "1".
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.LainnyaActivity;

class LainnyaUpdateListener implements View.OnClickListener {
    final HomeFragment vPerhalan;
    LainnyaUpdateListener(HomeFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void onClick(View view) {
        Intent pageIntent = new Intent(vPerhalan.getContext(), LainnyaActivity.class);
        pageIntent.putExtra("lainnya","Update Lainnya");
        // The page is stored as the String "1", not an int, so the receiver has to read it with
        // getStringExtra.
        pageIntent.putExtra("page","1");
        vPerhalan.getContext().startActivity(pageIntent);
    }
}
