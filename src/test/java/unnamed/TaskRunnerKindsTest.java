/*
 * Robolectric tests for TaskRunner, whose constructors take the objects for one deferred call
 * plus, in most forms, an int kind that picks which call run() makes. Each test builds targets
 * whose callbacks append to seen, runs TaskRunner instances and compares seen with the expected
 * sequence. Later tests cover font loading on a supplied executor, WebView client messages that
 * are sent only for registered instances, and a work processor that starts each work generation
 * once and reports finished work to its listeners.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerKindsTest {
    /**
     * A fresh list per test, since JUnit makes a new instance for each test method.
     */
    private final List<Object> seen = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void callbacksGetTheirValues() {
        var target = new PendingListRequest(new PendingListRequest.Target() {
            public void onList(List list) { seen.add(list); }
            public void onError(Throwable error) { seen.add(error); }
        });
        Exception error = new Exception();
        List list = List.of(1);
        // Kind 0 calls onError when the error is non-null and onList otherwise.
        new TaskRunner(error, target, list, 0).run();
        new TaskRunner(null, target, list, 0).run();
        var source = new RequestSource();
        var payload = new Payload();
        var other = new OtherPayload();
        var handler = new RequestHandler() {
            public void onPayload(SourceInfo info, Payload p) { seen.add(info.source); seen.add(p); }
            public void onOtherPayload(SourceInfo info, OtherPayload p) { seen.add(info.source); seen.add(p); }
        };
        // Kinds 1 and 2 pass a SourceInfo whose source is the given RequestSource to the matching
        // payload callback. Kind 13 hands the item and the entry to the EntryCallback.
        new TaskRunner(handler, null, source, payload, 1).run();
        new TaskRunner(handler, null, source, other, 2).run();
        var item = new EntryItem();
        Map.Entry entry = Map.entry("k", "v");
        new TaskRunner((EntryCallback) (a, b) -> { seen.add(a); seen.add(b); }, item, entry, 13).run();
        assertEquals(List.of(error, list, source, payload, source, other, item, entry), seen);
    }

    @Test
    public void firstEntryWithTheKeyReceivesTheValue() {
        var value = new EntryValue();
        ArrayList<KeyedEntry> entries = new ArrayList<>(List.of(entry("a", null), entry("k", seen::add), entry("k", v -> fail())));
        // Kind 3 gives the value to the first entry whose key matches. "x" matches none, and "a"
        // matches an entry with a null receiver, so nothing is called. For "k", the second entry,
        // which would fail the test, is never reached.
        new TaskRunner(entries, value, "x", 3).run();
        new TaskRunner(entries, value, "a", 3).run();
        new TaskRunner(entries, value, "k", 3).run();
        assertEquals(List.of(value), seen);
    }

    @Test
    public void ownersPickARunnableAndHandItems() {
        var owner = new Component(seen::add);
        var otherOwner = new OtherComponent(seen::add);
        owner.useFirst = true;
        Runnable onTrue = () -> seen.add("true");
        Runnable onFalse = () -> seen.add("false");
        // Kind 4 runs onTrue for owner, which has useFirst set; kind 7 runs onFalse for
        // otherOwner.
        new TaskRunner(owner, onTrue, onFalse, 4).run();
        new TaskRunner(otherOwner, onTrue, onFalse, 7).run();
        var item = new Item();
        RuntimeException boom = new IllegalStateException();
        var completion = new Completion() {
            public void complete(Object v) { seen.add("done " + v); }
            public void fail(Throwable e) { seen.add(e); }
        };
        // Without a kind, the runner hands the item to the owner's consumer and completes with
        // null. When the consumer throws, the exception goes to fail instead.
        new TaskRunner(owner, item, completion).run();
        new TaskRunner(otherOwner, item, completion).run();
        new TaskRunner(new Component(x -> { throw boom; }), item, completion).run();
        new TaskRunner(new OtherComponent(x -> { throw boom; }), item, completion).run();
        assertEquals(List.of("true", "false", item, "done null", item, "done null", boom, boom), seen);
    }

    @Test
    public void emojiFontLoadsOnTheGivenExecutorOrFails() throws Exception {
        var callback = new LoaderCallback() {
            public void onFailed(Throwable error) { seen.add(error.getMessage()); }
            public void onLoaded(byte[] font) { seen.add(font.length); }
        };
        // With no emoji-font provider registered, kind 8 reports the failure message and the
        // executor is shut down.
        ThreadPoolExecutor none = pool();
        new TaskRunner(new DefaultFontLoader(context), callback, none, 8).run();
        assertTrue(none.isShutdown());
        assertEquals(List.of("EmojiCompat font provider not available on this device."), seen);

        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "emoji.fonts";
        // A provider registered for the load-emoji-font action with authority emoji.fonts, plus a
        // three-byte stream at its content URI, lets the loader read the font.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        shadowOf(context.getContentResolver()).registerInputStream(Uri.parse("content://emoji.fonts"), new ByteArrayInputStream(new byte[3]));
        ThreadPoolExecutor pool = pool();
        new TaskRunner(new DefaultFontLoader(context), callback, pool, 8).run();
        // Loading runs on the pool, so the test waits for the pool to terminate after its single
        // load task completes. seen then holds the byte count 3 after the earlier message.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, pool.getCompletedTaskCount());
        assertEquals(3, seen.get(1));
    }

    @Test
    public void webViewClientCallsGoOnTheirChannelForHeldClients() {
        var manager = new InstanceManager();
        // Every message the API sends is recorded as its channel name followed by its argument
        // list.
        var client = new WebViewClientProxy(new WebViewClientApi(new ProxyApiRegistrar((channel, message, reply) -> { seen.add(channel); seen.add(message); }, manager, null)));
        WebView webView = new WebView(context);
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey key, X509Certificate[] chain) { }
            public void ignore() { }
            public void cancel() { }
        };
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return null; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return null; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        new TaskRunner(client, webView, cert, 14).run();
        new TaskRunner(client, webView, request, 15).run();
        // While the InstanceManager does not know the client, kinds 14 and 15 send nothing.
        assertTrue(seen.isEmpty());
        // After the client is registered under identifier 1, each call sends the client, the
        // WebView and the request on its own channel.
        manager.put(client, 1L);
        new TaskRunner(client, webView, cert, 14).run();
        new TaskRunner(client, webView, request, 15).run();
        String prefix = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";
        assertEquals(List.of(prefix + "onReceivedClientCertRequest", List.of(client, webView, cert),
                prefix + "requestLoading", List.of(client, webView, request)), seen);
    }

    @Test
    public void processorStartsEachGenerationOnce() {
        WorkDatabase db = new WorkDatabase();
        var processor = processor(db);
        var launcher = new WorkLauncher(processor);
        // With no spec stored for "w", starting it only reports "w false".
        new TaskRunner(launcher, token(0), null, 16).run();
        var spec = new WorkSpec("w", 1, () -> true);
        db.specs.put("w", spec);
        // A generation-0 token against the stored generation-1 spec is also reported as "w false".
        new TaskRunner(launcher, token(0), null, 16).run();
        // Start results reach seen only after the main looper is idled.
        idle();
        assertEquals(List.of("w false", "w false"), seen);

        var first = token(1);
        var second = token(1);
        // Two tokens of generation 1 share one wrapper that holds the stored spec, and both are
        // kept in the token set. The generation-2 token is not added.
        new TaskRunner(launcher, first, null, 16).run();
        new TaskRunner(launcher, second, null, 16).run();
        new TaskRunner(launcher, token(2), null, 16).run();
        assertSame(spec, processor.wrappers.get("w").workSpec);
        assertEquals(Set.of(first, second), processor.tokens.get("w"));
        idle();
        // Once the looper has run, the listeners have heard "w true" and then "w false", and no
        // wrapper or token is left for "w".
        assertEquals(List.of("w false", "w false", "w true", "w false"), seen);
        assertTrue(processor.wrappers.isEmpty() && processor.tokens.isEmpty());
    }

    @Test
    public void executedWorkIsDroppedOnlyForItsOwnWrapper() {
        var processor = processor(new WorkDatabase());
        var builder = new WorkerWrapperBuilder();
        builder.workSpec = new WorkSpec("w", 0, null);
        var mine = new WorkerWrapper(builder);
        var newer = new WorkerWrapper(builder);
        var failed = new SafeFuture();
        failed.delegate.completeExceptionally(new Exception());
        processor.wrappers.put("w", newer);
        // Kind 12 reports the finished future's outcome for the wrapper's work id: a failed future
        // reports true. Because the map holds a newer wrapper for "w", that entry is kept,
        // although the listener is still told.
        new TaskRunner(processor, failed, mine, 12).run();
        assertSame(newer, processor.wrappers.get("w"));
        var done = new SafeFuture();
        done.delegate.complete(false);
        processor.wrappers.put("w", mine);
        // Now the map holds this same wrapper, so the entry is removed, and a future that
        // completed with false reports false.
        new TaskRunner(processor, done, mine, 12).run();
        assertNull(processor.wrappers.get("w"));
        assertEquals(List.of("w true", "w false"), seen);
    }

    private Processor processor(WorkDatabase db) {
        // Background tasks run inline on the caller's thread through Runnable::run.
        var processor = new Processor(context, new Configuration(), new TaskExecutor(new ExecutorDispatcher(Runnable::run), new MainThreadExecutor()), db);
        // Each listener call is recorded as the work id and the reschedule flag, for example "w
        // false".
        processor.listeners.add((id, reschedule) -> seen.add(id.workSpecId + " " + reschedule));
        return processor;
    }

    private static StartStopToken token(int generation) {
        return new StartStopToken(new WorkGenerationalId("w", generation));
    }

    private static KeyedEntry entry(String key, EntryReceiver receiver) {
        return new KeyedEntry() {
            public Object key() { return key; }
            public EntryReceiver receiver() { return receiver; }
        };
    }

    private static ThreadPoolExecutor pool() {
        // One thread and an unbounded queue, so tasks run one at a time in submission order.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
