package com.ixlerel.dev246336.app884494;

/**
 * The states that the audio service broadcasts.
 */
public final class MediaPlayback {

    public enum PlaybackState {
        Paused
    }

    private MediaPlayback() {}
}
