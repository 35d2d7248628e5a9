package com.ixlerel.dev246336.app884494;

/**
 * The attribute arrays the app's own views read.
 */
public final class AttrResources {

    private AttrResources() {}

    public static final class StyleableAttrs {

        /**
         * 0 the adjust flags, 1 the height ratio, 2 the limiting ancestor, 3 the width ratio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttrs() {}
    }
}
