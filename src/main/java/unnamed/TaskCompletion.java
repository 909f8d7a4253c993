package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The Play services task a callback completes.
 */
public class TaskCompletion extends TaskCompletionSource<Object> {
}
