package com.ixlerel.dev246336.app884494;

/**
 * When an interstitial runs the action that was waiting for it.
 */
public final class PendingActionMode {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private PendingActionMode() {}
}
