/*
 * Helpers for reading parcels: one reads an optional typed object, and one checks that nothing is
 * left unread.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelReader {
    /**
     * A non-zero int, then the object; a zero int gives null.
     */
    public static Object readTyped(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void checkNoDataLeft(Parcel parcel) {
        // dataAvail counts the bytes from the current position to the end; any left means the
        // reader and the writer disagree.
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
