/*
 * Dexter callback for the permission asked before a download. A refusal makes the adapter show its
 * permission dialog. A grant continues to fetchLinks for the row index stored at construction.
 */
package site.fensator.animlov.animlov.download;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class PermissionRequestListener implements PermissionListener {
    final EpisodeAdapter owner;
    final int position;

    PermissionRequestListener(EpisodeAdapter episodeAdapter, int i) {
        this.owner = episodeAdapter;
        this.position = i;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        this.owner.showPermissionDialog();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        this.owner.fetchLinks(this.position);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Goes straight on to the system prompt without showing a rationale of its own.
        permissionToken.continuePermissionRequest();
    }
}
