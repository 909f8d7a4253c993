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
    private final List<Object> seen = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void callbacksGetTheirValues() {
        i target = new i(new i.Target() {
            public void k(List list) { seen.add(list); }
            public void onError(Throwable error) { seen.add(error); }
        });
        Exception error = new Exception();
        List list = List.of(1);
        new TaskRunner(error, target, list, 0).run();
        new TaskRunner(null, target, list, 0).run();
        v51 source = new v51();
        u2 payload = new u2();
        g13 other = new g13();
        yd handler = new yd() {
            public void b(xd info, u2 p) { seen.add(info.a); seen.add(p); }
            public void c(xd info, g13 p) { seen.add(info.a); seen.add(p); }
        };
        new TaskRunner(handler, null, source, payload, 1).run();
        new TaskRunner(handler, null, source, other, 2).run();
        fj1 item = new fj1();
        Map.Entry entry = Map.entry("k", "v");
        new TaskRunner((pd1) (a, b) -> { seen.add(a); seen.add(b); }, item, entry, 13).run();
        assertEquals(List.of(error, list, source, payload, source, other, item, entry), seen);
    }

    @Test
    public void firstEntryWithTheKeyReceivesTheValue() {
        dw0 value = new dw0();
        ArrayList<dg> entries = new ArrayList<>(List.of(entry("a", null), entry("k", seen::add), entry("k", v -> fail())));
        new TaskRunner(entries, value, "x", 3).run();
        new TaskRunner(entries, value, "a", 3).run();
        new TaskRunner(entries, value, "k", 3).run();
        assertEquals(List.of(value), seen);
    }

    @Test
    public void ownersPickARunnableAndHandItems() {
        yu yuOwner = new yu(seen::add);
        tx txOwner = new tx(seen::add);
        yuOwner.j = true;
        Runnable onTrue = () -> seen.add("true");
        Runnable onFalse = () -> seen.add("false");
        new TaskRunner(yuOwner, onTrue, onFalse, 4).run();
        new TaskRunner(txOwner, onTrue, onFalse, 7).run();
        cy item = new cy();
        RuntimeException boom = new IllegalStateException();
        lb completion = new lb() {
            public void a(Object v) { seen.add("done " + v); }
            public void c(Throwable e) { seen.add(e); }
        };
        new TaskRunner(yuOwner, item, completion).run();
        new TaskRunner(txOwner, item, completion).run();
        new TaskRunner(new yu(x -> { throw boom; }), item, completion).run();
        new TaskRunner(new tx(x -> { throw boom; }), item, completion).run();
        assertEquals(List.of("true", "false", item, "done null", item, "done null", boom, boom), seen);
    }

    @Test
    public void emojiFontLoadsOnTheGivenExecutorOrFails() throws Exception {
        el2 callback = new el2() {
            public void a(Throwable error) { seen.add(error.getMessage()); }
            public void b(byte[] font) { seen.add(font.length); }
        };
        ThreadPoolExecutor none = pool();
        new TaskRunner(new is(context), callback, none, 8).run();
        assertTrue(none.isShutdown());
        assertEquals(List.of("EmojiCompat font provider not available on this device."), seen);

        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "emoji.fonts";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        shadowOf(context.getContentResolver()).registerInputStream(Uri.parse("content://emoji.fonts"), new ByteArrayInputStream(new byte[3]));
        ThreadPoolExecutor pool = pool();
        new TaskRunner(new is(context), callback, pool, 8).run();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, pool.getCompletedTaskCount());
        assertEquals(3, seen.get(1));
    }

    @Test
    public void webViewClientCallsGoOnTheirChannelForHeldClients() {
        r3 manager = new r3();
        fv1 client = new fv1(new f60(new x7((w9) (channel, message, reply) -> { seen.add(channel); seen.add(message); }, manager, null)));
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
        assertTrue(seen.isEmpty());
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
        d21 processor = processor(db);
        lr0 launcher = new lr0(processor);
        new TaskRunner(launcher, token(0), null, 16).run();
        ky1 spec = new ky1("w", 1, () -> true);
        db.specs.put("w", spec);
        new TaskRunner(launcher, token(0), null, 16).run();
        idle();
        assertEquals(List.of("w false", "w false"), seen);

        tf1 first = token(1);
        tf1 second = token(1);
        new TaskRunner(launcher, first, null, 16).run();
        new TaskRunner(launcher, second, null, 16).run();
        new TaskRunner(launcher, token(2), null, 16).run();
        assertSame(spec, processor.g.get("w").a);
        assertEquals(Set.of(first, second), processor.h.get("w"));
        idle();
        assertEquals(List.of("w false", "w false", "w true", "w false"), seen);
        assertTrue(processor.g.isEmpty() && processor.h.isEmpty());
    }

    @Test
    public void executedWorkIsDroppedOnlyForItsOwnWrapper() {
        d21 processor = processor(new WorkDatabase());
        ym1 builder = new ym1();
        builder.f = new ky1("w", 0, null);
        hz1 mine = new hz1(builder);
        hz1 newer = new hz1(builder);
        ob failed = new ob();
        failed.b.completeExceptionally(new Exception());
        processor.g.put("w", newer);
        new TaskRunner(processor, failed, mine, 12).run();
        assertSame(newer, processor.g.get("w"));
        ob done = new ob();
        done.b.complete(false);
        processor.g.put("w", mine);
        new TaskRunner(processor, done, mine, 12).run();
        assertNull(processor.g.get("w"));
        assertEquals(List.of("w true", "w false"), seen);
    }

    private d21 processor(WorkDatabase db) {
        d21 processor = new d21(context, new no(), new z0(null, new wq(Runnable::run), null, new te0()), db);
        processor.j.add((id, reschedule) -> seen.add(id.a + " " + reschedule));
        return processor;
    }

    private static tf1 token(int generation) {
        return new tf1(new rx1("w", generation));
    }

    private static dg entry(String key, mo0 receiver) {
        return new dg() {
            public Object e() { return key; }
            public mo0 G() { return receiver; }
        };
    }

    private static ThreadPoolExecutor pool() {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
