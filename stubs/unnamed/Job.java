package unnamed;

/** Stand-in for a coroutine job. */
public class Job {
}
