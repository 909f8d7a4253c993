package unnamed;

public abstract class CrashReporter {
    /**
     * Set once the process's crash handler is installed.
     */
    public static boolean installed;
}
