/*
 * Decides for a work item whether a network constraint applies, and exposes constraint state as a
 * callback-based flow built from a FlowProducer. requiresNetwork is true when a network request is
 * set or when the required network type is anything other than NOT_REQUIRED.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class NetworkConstraintController implements WorkConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final ConstraintStateFlow track(WorkConstraints constraints) {
        return FlowBuilder.callbackFlow(new FlowProducer(constraints, this, null, 13));
    }

    @Override
    public final boolean requiresNetwork(WorkDescriptor workSpec) {
        return workSpec.constraints.getRequiredNetworkRequest() != null || workSpec.constraints.requiredNetworkType != NetworkRequirement.NOT_REQUIRED;
    }

    @Override
    public final boolean isCurrentlyConstrained(WorkDescriptor workSpec) {
        // Returns false for every input; for network work it also logs an error first.
        if (!requiresNetwork(workSpec)) {
            return false;
        }
        WorkLog.error("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
        return false;
    }
}
