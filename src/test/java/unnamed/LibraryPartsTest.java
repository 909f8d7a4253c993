/*
 * Robolectric tests for several library parts: the default dispatcher's worker threads, the
 * JavaScript dialog result handler, the module-install callback stub's binder transactions and the
 * network constraint controller. transact packs arguments into a Parcel the way a remote caller
 * would and rethrows the stub's reported failure. answer drives a dialog handler and returns the
 * JsResult, so a test can read whether it was confirmed or cancelled.
 */
package unnamed;

import static com.google.android.gms.common.api.Status.RESULT_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NetworkRequirement.CONNECTED;
import static unnamed.NetworkRequirement.NOT_REQUIRED;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.webkit.JsResult;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Interface token written first into every test parcel, matching the callback stub's
     * interface.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks";

    /**
     * Runs a task through the given dispatch call and returns the name of the thread it ran on. It
     * waits at most five seconds, so a task that never runs fails with a TimeoutException instead
     * of hanging.
     */
    private static String onWorker(Consumer<Runnable> dispatch) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        dispatch.accept(() -> done.complete(Thread.currentThread().getName()));
        return done.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void defaultDispatcherRunsOnNamedWorkers() throws Exception {
        DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
        assertTrue(onWorker(r -> dispatcher.dispatch(null, r)).startsWith("DefaultDispatcher-worker-"));
        assertTrue(onWorker(r -> dispatcher.dispatchYield(null, r)).startsWith("DefaultDispatcher-worker-"));
        // The shared instance refuses close with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, dispatcher::close);
        assertEquals("Dispatchers.Default", dispatcher.toString());
    }

    /** Robolectric's JsResult tells its receiver of a confirm; a cancel only shows in its shadow. */
    private static JsResult answer(int variant, PromiseResult outcome, List<JsResult> confirmed) {
        // Passing confirmed::add as the receiver puts the result in the list when it is confirmed.
        JsResult result = new JsResult(confirmed::add);
        DialogContext context = new DialogContext(new DialogContext.Host(new ErrorReporter()));
        JsDialogResultHandler handler = new JsDialogResultHandler(context, result, variant);
        // A null outcome sends an exception through ErrorDispatch instead of an answer.
        if (outcome == null) {
            ErrorDispatch.dispatchError(handler, new IllegalStateException("boom"));
        } else {
            handler.invoke(outcome);
        }
        return result;
    }

    @Test
    public void dispatchedErrorIsReportedAndLeavesTheDialogOpen() {
        List<JsResult> confirmed = new ArrayList<>();
        // For both variants the error leaves the result neither cancelled nor confirmed. Each call
        // logs once under ErrorReporter with the thrown exception.
        assertFalse(shadowOf(answer(0, null, confirmed)).wasCancelled());
        assertFalse(shadowOf(answer(1, null, confirmed)).wasCancelled());
        assertTrue(confirmed.isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorReporter");
        assertEquals(2, logs.size());
        assertEquals("boom", logs.get(0).throwable.getMessage());
    }

    @Test
    public void dialogVariantsAnswerSuccess() {
        List<JsResult> confirmed = new ArrayList<>();
        JsResult yes = answer(0, new PromiseResult(true), confirmed);
        // Variant 0 confirms on true and cancels on false, while variant 1 confirms even on false.
        // So only yes and any reach the list, in that order.
        assertTrue(shadowOf(answer(0, new PromiseResult(false), confirmed)).wasCancelled());
        JsResult any = answer(1, new PromiseResult(false), confirmed);
        assertEquals(Arrays.asList(yes, any), confirmed);
    }

    private static boolean transact(ModuleInstallCallbacks stub, String descriptor, int code, Object... values) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        for (Object value : values) {
            if (value instanceof Parcelable) {
                // The leading 1 marks a present Parcelable, the flag that generated binder code
                // reads before the object. Plain values are written as ints.
                data.writeInt(1);
                ((Parcelable) value).writeToParcel(data, 0);
            } else {
                data.writeInt((Integer) value);
            }
        }
        // Robolectric's local transact, like a remote one, hands a failure back in the reply.
        Parcel reply = Parcel.obtain();
        boolean handled = stub.transact(code, data, reply, 0);
        // Without this call a stub failure would go unnoticed and the method would only report
        // whether the code was handled.
        reply.readException();
        return handled;
    }

    @Test
    public void availabilityReplyCompletesTheTask() throws Exception {
        TaskCompletion completion = new TaskCompletion();
        // Code 1 with a success status and a response completes the task with that same response.
        assertTrue(transact(new ModuleInstallCallbacks(completion, 0), DESCRIPTOR, 1, RESULT_SUCCESS, new AvailabilityResponse(true, 2)));
        AvailabilityResponse response = (AvailabilityResponse) completion.getTask().getResult();
        assertTrue(response.modulesAvailable);
        assertEquals(2, response.availabilityStatus);
    }

    @Test
    public void moduleInstallTransactionBranches() throws Exception {
        TaskCompletion failed = new TaskCompletion();
        // A non-success status makes the task fail with an ApiException carrying code 17.
        transact(new ModuleInstallCallbacks(failed, 0), DESCRIPTOR, 1, new Status(17), new AvailabilityResponse(false, 0));
        assertEquals(17, ((ApiException) failed.getTask().getException()).getStatusCode());

        TaskCompletion installed = new TaskCompletion();
        // Constructed with 1, the callbacks accept code 2 and complete the task with the install
        // response.
        ModuleInstallCallbacks install = new ModuleInstallCallbacks(installed, 1);
        assertTrue(transact(install, DESCRIPTOR, 2, RESULT_SUCCESS, new InstallResponse(7, true)));
        assertEquals(7, ((InstallResponse) installed.getTask().getResult()).sessionId);

        ModuleInstallCallbacks availability = new ModuleInstallCallbacks(new TaskCompletion(), 0);
        // Codes that do not fit the callbacks' kind, and codes 3 and 4, fail with
        // UnsupportedOperationException. An extra int after the arguments fails with
        // BadParcelableException. Unknown code 5 is not handled, and transact returns false.
        assertThrows(UnsupportedOperationException.class, () -> transact(install, DESCRIPTOR, 1, RESULT_SUCCESS, new AvailabilityResponse(true, 0)));
        assertThrows(UnsupportedOperationException.class, () -> transact(availability, DESCRIPTOR, 2, RESULT_SUCCESS, new InstallResponse(1, false)));
        assertThrows(UnsupportedOperationException.class, () -> transact(availability, DESCRIPTOR, 3, RESULT_SUCCESS, new InstallIntentResponse(null)));
        assertThrows(UnsupportedOperationException.class, () -> transact(availability, DESCRIPTOR, 4, RESULT_SUCCESS));
        assertThrows(BadParcelableException.class, () -> transact(availability, DESCRIPTOR, 1, RESULT_SUCCESS, new AvailabilityResponse(true, 0), 9));
        assertFalse(transact(availability, DESCRIPTOR, 5));
    }

    @Test
    public void networkIsRequiredButNeverConstrained() {
        // The controller is built with a null ConnectivityManager, and these checks still run
        // without one.
        NetworkConstraintController controller = new NetworkConstraintController(null);
        WorkDescriptor none = new WorkDescriptor(new WorkConstraints(NOT_REQUIRED, null));
        WorkDescriptor byType = new WorkDescriptor(new WorkConstraints(CONNECTED, null));
        // A network is required when the type is CONNECTED, or when a NetworkRequest is set even
        // though the type is NOT_REQUIRED.
        assertFalse(controller.requiresNetwork(none));
        assertTrue(controller.requiresNetwork(byType));
        assertTrue(controller.requiresNetwork(new WorkDescriptor(new WorkConstraints(NOT_REQUIRED, new NetworkRequest.Builder().build()))));
        // isCurrentlyConstrained returns false in both cases. Only the work that requires a
        // network writes a WorkManager log entry.
        assertFalse(controller.isCurrentlyConstrained(none));
        assertTrue(ShadowLog.getLogsForTag("WorkManager").isEmpty());
        assertFalse(controller.isCurrentlyConstrained(byType));
        assertEquals(1, ShadowLog.getLogsForTag("WorkManager").size());
    }

    @Test
    public void trackReportsTheNetworkWhileCollected() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(manager);
        List<Boolean> states = new ArrayList<>();
        // collect registers one network callback and returns a Runnable that unregisters it.
        Runnable stop = new NetworkConstraintController(manager)
                .track(new WorkConstraints(CONNECTED, null)).collect(states::add);
        assertEquals(1, shadow.getNetworkCallbacks().size());
        // Each change of the default network's active state is reported. Nothing is reported on
        // registration, and the change after stop is not seen.
        shadow.setDefaultNetworkActive(false);
        shadow.setDefaultNetworkActive(true);
        stop.run();
        assertTrue(shadow.getNetworkCallbacks().isEmpty());
        shadow.setDefaultNetworkActive(false);
        assertEquals(Arrays.asList(false, true), states);
    }
}
