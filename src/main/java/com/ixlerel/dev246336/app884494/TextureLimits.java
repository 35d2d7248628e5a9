package com.ixlerel.dev246336.app884494;

/**
 * The largest bitmap the canvas can draw. Starts at 2048, the size every GPU takes, until
 * MaxTextureSizeLinearLayout records the real limits.
 */
public final class TextureLimits {

    static int maxBitmapWidth = 2048;
    static int maxBitmapHeight = 2048;

    private TextureLimits() {}
}
