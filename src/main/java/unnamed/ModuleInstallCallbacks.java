/*
 * Binder stub that receives replies from the module install service and completes the pending task
 * with the reply's status and payload. The variant chosen at construction decides which reply it
 * takes: variant 0 takes code 1 availability replies, and variant 1 takes code 2 install replies.
 * A mismatched variant throws.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class ModuleInstallCallbacks extends BaseBinderStub implements IInterface {
    public final int variant;
    public final TaskCompletion callback;

    public ModuleInstallCallbacks(TaskCompletion callback, int variant) {
        // Passes the service's interface descriptor to the base stub, which uses it to match
        // incoming calls.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", 0);
        this.variant = variant;
        this.callback = callback;
    }

    // Codes 1 and 2 complete the callback depending on the variant; 3 and 4 are not supported
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code == 3) {
                    ParcelReader.readTyped(data, Status.CREATOR);
                    ParcelReader.readTyped(data, InstallIntentResponse.CREATOR);
                    // Codes 3 and 4 still read their whole parcel, checking no data is left,
                    // before throwing.
                    ParcelReader.checkNoDataLeft(data);
                    throw new UnsupportedOperationException();
                }

                if (code == 4) {
                    ParcelReader.readTyped(data, Status.CREATOR);
                    ParcelReader.checkNoDataLeft(data);
                    throw new UnsupportedOperationException();
                }

                // Any code other than 1 to 4 returns false and is reported as not handled.
                return false;
            }

            Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
            InstallResponse installResponse = (InstallResponse) ParcelReader.readTyped(data, InstallResponse.CREATOR);
            ParcelReader.checkNoDataLeft(data);

            // The parcel is fully read before the variant check, so a wrong variant throws only
            // after a well-formed reply.
            switch (this.variant) {
                case 1:
                    TaskResults.complete(status, installResponse, this.callback);
                    return true;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
        AvailabilityResponse availabilityResponse = (AvailabilityResponse) ParcelReader.readTyped(data, AvailabilityResponse.CREATOR);
        ParcelReader.checkNoDataLeft(data);

        switch (this.variant) {
            case 0:
                TaskResults.complete(status, availabilityResponse, this.callback);
                return true;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
