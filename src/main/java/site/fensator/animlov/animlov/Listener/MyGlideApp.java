package site.fensator.animlov.animlov.Listener;

/**
 * An empty subclass that adds nothing to its base.
 */
public class MyGlideApp extends com.bumptech.glide.module.AppGlideModule {}
