/*
 * Glide module subclass with no overrides, so Glide's default settings apply.
 */
package site.fensator.animlov.animlov.Listener;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {}
