/*
 * Carries a module install's session id and notify flag across a binder. writeToParcel writes the
 * id and then the flag as 1 or 0, and CREATOR reads them back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The session of a module install (0 when the modules were installed already).
 */
public final class InstallResponse implements Parcelable {
    public static final Creator<InstallResponse> CREATOR = new Creator<InstallResponse>() {
        @Override
        public InstallResponse createFromParcel(Parcel in) {
            // The reads must follow the write order; any non-zero flag reads as true.
            return new InstallResponse(in.readInt(), in.readInt() != 0);
        }

        @Override
        public InstallResponse[] newArray(int size) {
            return new InstallResponse[size];
        }
    };
    public final int sessionId;
    public final boolean shouldNotify;

    public InstallResponse(int sessionId, boolean shouldNotify) {
        this.sessionId = sessionId;
        this.shouldNotify = shouldNotify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeInt(shouldNotify ? 1 : 0);
    }
}
