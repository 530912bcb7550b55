/*
 * Rebuilds OutGoingMusicEvent objects from a Parcel and makes typed arrays of them, serving as
 * that event's CREATOR.
 */
package org.sylatia.bus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Creator type, yet both methods return OutGoingMusicEvent types, which Java's
 * covariant returns allow.
 */
final class OutGoingMusicEventCreator implements Parcelable.Creator{
    @Override
    public final OutGoingMusicEvent[] newArray(int size) {
        return new OutGoingMusicEvent[size];
    }

    @Override
    public final OutGoingMusicEvent createFromParcel(Parcel source) {
        return new OutGoingMusicEvent(source);
    }

}
