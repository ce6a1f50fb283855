package site.fensator.animlov.animlov.Listener;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.b.s;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.t;
import com.bumptech.glide.m;
import com.bumptech.glide.o;

/**
 * Overrides narrow return types to GlideRequest so a chain keeps this type. Each cast throws
 * ClassCastException if the superclass returns another type.
 */
public class GlideRequest<TranscodeType> extends m<TranscodeType> implements Cloneable {

    /**
     * This constructor is package-private because GlideRequests in this package builds these
     * requests.
     */
    GlideRequest(com.bumptech.glide.c_2 glide, o requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> K() {
        return (GlideRequest<TranscodeType>) super.K();
    }

    @Override
    public GlideRequest<TranscodeType> L() {
        return (GlideRequest<TranscodeType>) super.L();
    }

    @Override
    public GlideRequest<TranscodeType> M() {
        return (GlideRequest<TranscodeType>) super.M();
    }

    @Override
    public GlideRequest<TranscodeType> b(boolean flag) {
        return (GlideRequest<TranscodeType>) super.b(flag);
    }

    /**
     * The copy is cast back so callers keep the typed request without a cast of their own.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> b(int i) {
        return (GlideRequest<TranscodeType>) super.b(i);
    }

    @Override
    public GlideRequest<TranscodeType> b(float f) {
        // This returns this object rather than the superclass result, so the chain goes on here
        // whatever super returns.
        super.b(f);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(float f) {
        return (GlideRequest<TranscodeType>) super.a(f);
    }

    @Override
    public GlideRequest<TranscodeType> a(s strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(i_2 priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @Override
    public GlideRequest<TranscodeType> a(int i) {
        return (GlideRequest<TranscodeType>) super.a(i);
    }

    @Override
    public GlideRequest<TranscodeType> a(boolean flag) {
        return (GlideRequest<TranscodeType>) super.a(flag);
    }

    @Override
    public GlideRequest<TranscodeType> a(int i, int i2) {
        return (GlideRequest<TranscodeType>) super.a(i, i2);
    }

    @Override
    public GlideRequest<TranscodeType> a(l key) {
        return (GlideRequest<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> a(com.bumptech.glide.load.o<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> a(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.load.d.a.m strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(t<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.f.a_2<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    /**
     * Like b(float), this override and the Object and String loads return this directly instead of
     * casting.
     */
    @Override
    public GlideRequest<TranscodeType> a(com.bumptech.glide.f.e_2<TranscodeType> listener) {
        super.a(listener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(String str) {
        super.a(str);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(Integer integer) {
        return (GlideRequest<TranscodeType>) super.a(integer);
    }
}
