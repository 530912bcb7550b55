/*
 * Carries a music start or stop request with an optional ringtone Uri string. It is written to a
 * Parcel here and rebuilt from one through OutGoingMusicEventCreator, with both sides using one
 * fixed field order.
 */
package org.sylatia.bus;

import android.os.Parcel;
import android.os.Parcelable;

public class OutGoingMusicEvent implements Parcelable {

    public String ringtoneUri = null;
    public boolean startMusic = false;
    /**
     * A fresh event is a stop request: startMusic is false and stopMusic is true.
     */
    public boolean stopMusic = true;

    public OutGoingMusicEvent() {
    }

    @Override
    public String toString() {
        return "OutGoingMusicEvent{" +
                "ringtoneURIPath='" + ringtoneUri + '\'' +
                ", startMusic=" + startMusic +
                ", stopMusic=" + stopMusic +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the string, then the start
     * byte, then the stop byte. Changing one side's order without the other swaps values.
     */
    protected OutGoingMusicEvent(Parcel in) {
        ringtoneUri = in.readString();
        startMusic = in.readByte() != 0;
        stopMusic = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ringtoneUri);
        // Booleans are stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (startMusic ? 1 : 0));
        dest.writeByte((byte) (stopMusic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OutGoingMusicEvent> CREATOR = new OutGoingMusicEventCreator();

}
