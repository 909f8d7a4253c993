package unnamed;

/**
 * A problem with a requested combination of camera use cases.
 */
public interface UseCaseIssue {
}
