/*
 * Parcelable type with no fields: writeToParcel writes nothing and CREATOR reads nothing,
 * returning a new empty instance, so unparceling never depends on parcel contents.
 */
package com.ixlerel.dev246336.app884494;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    public static final Parcelable.Creator<AudioItem> CREATOR =
            new Parcelable.Creator<AudioItem>() {
                @Override
                public AudioItem createFromParcel(final Parcel in) {
                    return new AudioItem();
                }

                @Override
                public AudioItem[] newArray(final int size) {
                    return new AudioItem[size];
                }
            };

    /**
     * Private, so instances come only from CREATOR here.
     */
    private AudioItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }
}
