package site.fensator.animlov.animlov.Listener;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHolder {

    // Returns the app's typed request manager for the given context
    public static GlideRequests getGlide(Context context) {
        // The cast holds only if the returned manager is a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
