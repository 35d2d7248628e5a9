package com.ixlerel.dev246336.app884494;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

    /**
     * Every image decoded through this builder uses the 32-bit format.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder glideBuilder) {
        // 4 bytes per pixel are used for color, including transparency
        glideBuilder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to register
    }
}
