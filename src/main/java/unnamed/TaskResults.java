package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public abstract class TaskResults {
    /**
     * A successful status completes the task with the response, any other fails it with the status.
     */
    public static void complete(Status status, Object response, TaskCompletion completion) {
        if (status.isSuccess()) {
            completion.setResult(response);
        } else {
            completion.setException(new ApiException(status));
        }
    }
}
