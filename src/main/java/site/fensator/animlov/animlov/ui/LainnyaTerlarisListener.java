/*
 * Click handler for HomeFragment that opens LainnyaActivity with the "lainnya" heading "Terlaris
 * Lainnya" and page "2".
 */
package site.fensator.animlov.animlov.ui;

import android.content.Intent;
import android.view.View;

import site.fensator.animlov.animlov.LainnyaActivity;

class LainnyaTerlarisListener implements View.OnClickListener {
    final HomeFragment vPerhalan;
    LainnyaTerlarisListener(HomeFragment perhalan){
        vPerhalan=perhalan;
    }
    @Override
    public void onClick(View view) {
        Intent pageIntent = new Intent(vPerhalan.getContext(), LainnyaActivity.class);
        pageIntent.putExtra("lainnya","Terlaris Lainnya");
        // The page is stored as the String "2", not an int, so the receiver has to read it with
        // getStringExtra.
        pageIntent.putExtra("page","2");
        vPerhalan.getContext().startActivity(pageIntent);
    }
}
