/*
 * Carries five values for a continued-processing task request and gives them value semantics:
 * equality and hashing cover every field through the Equality and HashCodes helpers, and toString
 * prints each field in declaration order.
 */
package unnamed;

import java.util.Map;

public final class ContinuedProcessingTaskRequest {
    public final String uniqueName;
    public final String taskName;
    public final String title;
    public final String subtitle;
    /**
     * Raw Map; the constructor stores the caller's reference, so later changes to that map show
     * here and in equals and hashCode.
     */
    public final Map inputData;

    public ContinuedProcessingTaskRequest(
        final String uniqueName,
        final String taskName,
        final String title,
        final String subtitle,
        final Map inputData
    ) {
        super();
        this.uniqueName = uniqueName;
        this.taskName = taskName;
        this.title = title;
        this.subtitle = subtitle;
        this.inputData = inputData;
    }

    @Override
    public final boolean equals(final Object o) {
        // Exact class match, so null or any other type yields false.
        if (o != null && o.getClass().equals(ContinuedProcessingTaskRequest.class)) {
            // Same instance skips the field checks and returns true.
            if (this != o) {
                final ContinuedProcessingTaskRequest other = (ContinuedProcessingTaskRequest) o;
                if (!Equality.areEqual(this.uniqueName, other.uniqueName) || !Equality.areEqual(
                    this.taskName,
                    other.taskName
                ) || !Equality.areEqual(
                    this.title,
                    other.title
                ) || !Equality.areEqual(
                    this.subtitle,
                    other.subtitle
                ) || !Equality.areEqual(this.inputData, other.inputData)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with the class hash times 31, folds uniqueName, taskName, title and subtitle in
        // that order, then adds the inputData hash outside that chain.
        return Equality.hashOf(this.inputData) + HashCodes.combine(
            HashCodes.combine(HashCodes.combine(HashCodes.combine(ContinuedProcessingTaskRequest.class.hashCode() * 31, 31, this.uniqueName), 31, this.taskName), 31, this.title),
            31,
            this.subtitle
        );
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ContinuedProcessingTaskRequest(uniqueName=");
        sb.append(this.uniqueName);
        sb.append(", taskName=");
        sb.append(this.taskName);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", inputData=");
        sb.append(this.inputData);
        // Closes the parenthesis opened after the class name.
        sb.append(')');
        return sb.toString();
    }
}
