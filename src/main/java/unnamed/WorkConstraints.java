package unnamed;

import android.net.NetworkRequest;

/**
 * The network a piece of work needs: a network type, and the request a network must meet (or null).
 */
public final class WorkConstraints {
    public final NetworkRequirement requiredNetworkType;
    private final NetworkRequest requiredNetworkRequest;

    public WorkConstraints(NetworkRequirement requiredNetworkType, NetworkRequest requiredNetworkRequest) {
        this.requiredNetworkType = requiredNetworkType;
        this.requiredNetworkRequest = requiredNetworkRequest;
    }

    public NetworkRequest getRequiredNetworkRequest() {
        return requiredNetworkRequest;
    }
}
