package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for a WorkSpec: id a, generation t, and its worker c, whose answer says whether to reschedule. */
public final class ky1 {
    public final String a;
    public final int t;
    public final Callable<Boolean> c;

    public ky1(String a, int t, Callable<Boolean> c) {
        this.a = a;
        this.t = t;
        this.c = c;
    }
}
