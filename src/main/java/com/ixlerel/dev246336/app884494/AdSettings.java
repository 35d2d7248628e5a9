package com.ixlerel.dev246336.app884494;

/**
 * Stand-in for the ad service's settings, which is not rebuilt here: only the placement the pages
 * name.
 */
public final class AdSettings {

    public enum Placement {
        CONTENT
    }

    private AdSettings() {}
}
