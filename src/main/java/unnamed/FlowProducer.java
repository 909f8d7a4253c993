package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * Produces a network constraint's states: a network callback for the constraints' request (any
 * network with internet where they hold none) tells the collector when a matching network comes
 * and goes. The int is the producer's kind; only 13 is used.
 */
public final class FlowProducer {
    public final WorkConstraints constraints;
    public final NetworkConstraintController controller;

    public FlowProducer(WorkConstraints constraints, NetworkConstraintController controller, Object continuation, int kind) {
        this.constraints = constraints;
        this.controller = controller;
    }

    /**
     * Registers the callback; running the returned Runnable unregisters it.
     */
    public Runnable produce(ConstraintStateFlow.Collector collector) {
        ConnectivityManager connectivityManager = controller.connectivityManager;
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                collector.emit(true);
            }

            @Override
            public void onLost(Network network) {
                collector.emit(false);
            }
        };
        NetworkRequest request = constraints.getRequiredNetworkRequest();
        if (request == null) {
            request = new NetworkRequest.Builder().build();
        }
        connectivityManager.registerNetworkCallback(request, callback);
        return () -> connectivityManager.unregisterNetworkCallback(callback);
    }
}
