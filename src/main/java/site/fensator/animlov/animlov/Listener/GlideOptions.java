package site.fensator.animlov.animlov.Listener;

import android.graphics.Bitmap;

import com.bumptech.glide.f.f_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.b.s;
import com.bumptech.glide.load.d.a.m;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.o;
import com.bumptech.glide.load.t;

/**
 * Each override only narrows the return type so chained calls keep GlideOptions. Each cast throws
 * ClassCastException if the superclass returns an object of another type.
 */
public final class GlideOptions extends f_2 implements Cloneable {
    @Override
    public GlideOptions J() {
        // Unlike the other overrides, this returns this itself instead of casting the superclass
        // result.
        super.J();
        return this;
    }

    @Override
    public GlideOptions K() {
        return (GlideOptions) super.K();
    }

    @Override
    public GlideOptions L() {
        return (GlideOptions) super.L();
    }

    @Override
    public GlideOptions M() {
        return (GlideOptions) super.M();
    }

    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    public GlideOptions e() {
        return (GlideOptions) super.e();
    }

    @Override
    public GlideOptions f() {
        return (GlideOptions) super.f();
    }

    @Override
    public GlideOptions b(boolean flag) {
        return (GlideOptions) super.b(flag);
    }

    /**
     * The copy is cast back so callers get GlideOptions without casting it themselves.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions b(int value) {
        return (GlideOptions) super.b(value);
    }

    @Override
    public GlideOptions a(float value) {
        return (GlideOptions) super.a(value);
    }

    @Override
    public GlideOptions a(s strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @Override
    public GlideOptions a(i_2 priority) {
        return (GlideOptions) super.a(priority);
    }

    @Override
    public GlideOptions a(int value) {
        return (GlideOptions) super.a(value);
    }

    @Override
    public GlideOptions a(boolean enabled) {
        return (GlideOptions) super.a(enabled);
    }

    @Override
    public GlideOptions a(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    @Override
    public GlideOptions a(l glideUrl) {
        return (GlideOptions) super.a(glideUrl);
    }

    @Override
    public <Y> GlideOptions a(o<Y> option, Y value) {
        return (GlideOptions) super.a(option, value);
    }

    @Override
    public GlideOptions a(Class<?> resourceClass) {
        return (GlideOptions) super.a(resourceClass);
    }

    @Override
    public GlideOptions a(m strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @Override
    public GlideOptions a(t<Bitmap> bitmap) {
        return (GlideOptions) super.a(bitmap);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideOptions a(t<Bitmap>... transformations) {
        return (GlideOptions) super.a(transformations);
    }

    /**
     * Merged options come back typed as GlideOptions. GlideRequests relies on this when it wraps
     * foreign options.
     */
    @Override
    public GlideOptions a(com.bumptech.glide.f.a_2<?> requestOptions) {
        return (GlideOptions) super.a(requestOptions);
    }
}
