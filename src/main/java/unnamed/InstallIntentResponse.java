/*
 * Carries the pending intent for a module install across a binder. PendingIntent's null-aware
 * helpers let a null intent travel and come back as null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The intent that starts a module install with the user, or null.
 */
public final class InstallIntentResponse implements Parcelable {
    public static final Creator<InstallIntentResponse> CREATOR = new Creator<InstallIntentResponse>() {
        @Override
        public InstallIntentResponse createFromParcel(Parcel in) {
            // Must use the reading counterpart of the writer in writeToParcel, so the parcel stays
            // aligned.
            return new InstallIntentResponse(PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        @Override
        public InstallIntentResponse[] newArray(int size) {
            return new InstallIntentResponse[size];
        }
    };
    public final PendingIntent pendingIntent;

    public InstallIntentResponse(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PendingIntent.writePendingIntentOrNullToParcel(pendingIntent, dest);
    }
}
