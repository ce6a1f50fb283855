package site.fensator.animlov.animlov.Listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.i_2;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.o;

public class GlideRequests extends o {
    public GlideRequests(com.bumptech.glide.c_2 glide, i_2 lifecycle, com.bumptech.glide.c.o treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Bitmap> d() {
        return (GlideRequest<Bitmap>) super.d();
    }

    @Override
    public GlideRequest<Drawable> e() {
        return (GlideRequest<Drawable>) super.e();
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> type) {
        // Builds the subclass directly, so every request made through this method is a
        // GlideRequest. The casts in d(), e() and the loads hold only when their requests come
        // from here.
        return new GlideRequest<>(d, this, type, e);
    }

    @Override
    public GlideRequest<Drawable> a(String str) {
        return (GlideRequest<Drawable>) super.a(str);
    }

    /**
     * A named overload that goes to the superclass Integer load and casts the result.
     */
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }

    // Always store options as GlideOptions
    @Override
    protected void a(f_2 options) {
        if (options instanceof GlideOptions) {
            super.a(options);
        } else {
            super.a(new GlideOptions().a(options));
        }
    }
}
