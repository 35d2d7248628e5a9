package com.ixlerel.dev246336.app884494;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    /**
     * Every image decoded through this builder uses the 32-bit format.
     */
    @Override
    public final void a(GlideBuilder glideBuilder) {
        // 4 bytes per pixel are used for color, including transparency
        glideBuilder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
