/*
 * Serves as the CREATOR of CustomRingtoneListPreference.SavedState, rebuilding one from a Parcel
 * and allocating arrays of it.
 */
package org.sylatia.cwringer.customviews;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new CustomRingtoneListPreference.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new CustomRingtoneListPreference.SavedState(source);
    }
}
