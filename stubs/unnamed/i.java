package unnamed;

import java.util.List;

/** Stand-in for a library's pending list request: b gets the list or the error. */
public final class i {
    public final Target b;

    public i(Target b) {
        this.b = b;
    }

    public interface Target {
        void k(List list);

        void onError(Throwable error);
    }
}
