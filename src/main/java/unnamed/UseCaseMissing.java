package unnamed;

/**
 * 缺失的用例
 */
public final class UseCaseMissing implements UseCaseIssue {
    public final String requiredUseCases;
    public final CameraFeature featureRequiring;

    /**
     * equals and hashCode both dereference requiredUseCases, so it must be non-null.
     */
    public UseCaseMissing(String requiredUseCases, CameraFeature featureRequiring) {
        this.requiredUseCases = requiredUseCases;
        this.featureRequiring = featureRequiring;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UseCaseMissing)) return false;
        UseCaseMissing other = (UseCaseMissing) obj;
        return this.requiredUseCases.equals(other.requiredUseCases) && java.util.Objects.equals(this.featureRequiring, other.featureRequiring);
    }

    @Override
    public String toString() {
        return "UseCaseMissing(requiredUseCases=" + this.requiredUseCases + ", featureRequiring=" + this.featureRequiring + ")";
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, combined as requiredUseCases hash × 31 plus
        // featureRequiring hash (0 when it is null); change both methods together.
        return (this.requiredUseCases.hashCode() * 31) + java.util.Objects.hashCode(this.featureRequiring);
    }
}
