/*
 * An AppGlideModule marked @GlideModule, which Glide's annotation processor picks up; it adds no
 * settings of its own.
 */
package com.drarerix.musiconline.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule{
}
