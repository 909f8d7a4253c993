package unnamed;

import java.util.List;

/** Stand-in for a library's pending list request: its target gets the list or the error. */
public final class PendingListRequest {
    public final Target target;

    public PendingListRequest(Target target) {
        this.target = target;
    }

    public interface Target {
        void onList(List list);

        void onError(Throwable error);
    }
}
