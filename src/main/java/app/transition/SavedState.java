/*
 * Parcelable snapshot of a page index, flag bits and an extras Bundle, recreated through CREATOR.
 */
package app.transition;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements Parcelable {

    public int pageIndex;
    public int flags = 0;
    public Bundle extras;

    public SavedState() {
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        // Writes this.flags, not the flags argument, and the read order in the Parcel constructor
        // must mirror pageIndex, flags, extras.
        dest.writeInt(this.flags);
        dest.writeBundle(extras);
    }

    public SavedState(Parcel in) {
        pageIndex = in.readInt();
        flags = in.readInt();
        // The class's own loader lets the Bundle unmarshal app-defined Parcelables.
        extras = in.readBundle(SavedState.class.getClassLoader());
    }
}
