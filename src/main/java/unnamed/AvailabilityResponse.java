/*
 * Carries a module availability answer across a binder as a Parcelable. writeToParcel writes the
 * flag as an int (1 or 0) and then the status, and CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the asked modules are available, and their availability status.
 */
public final class AvailabilityResponse implements Parcelable {
    public static final Creator<AvailabilityResponse> CREATOR = new Creator<AvailabilityResponse>() {
        @Override
        public AvailabilityResponse createFromParcel(Parcel in) {
            // Any non-zero flag reads as true. The two reads must stay in writeToParcel's order,
            // or the status and flag swap.
            return new AvailabilityResponse(in.readInt() != 0, in.readInt());
        }

        @Override
        public AvailabilityResponse[] newArray(int size) {
            return new AvailabilityResponse[size];
        }
    };
    public final boolean modulesAvailable;
    public final int availabilityStatus;

    public AvailabilityResponse(boolean modulesAvailable, int availabilityStatus) {
        this.modulesAvailable = modulesAvailable;
        this.availabilityStatus = availabilityStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modulesAvailable ? 1 : 0);
        dest.writeInt(availabilityStatus);
    }
}
