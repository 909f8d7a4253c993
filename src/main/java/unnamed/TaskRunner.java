package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.valbeno.app.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

/**
 * One Runnable carries three untyped slots, and kind picks the branch. Each branch casts first,
 * second and third to its own types, so a caller must pass them in the order that branch reads
 * them or the cast throws ClassCastException.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                i target = (i) this.second;
                List list = (List) this.third;
                Throwable error = (Throwable) this.first;
                if (error != null) {
                    target.b.onError(error);
                    return;
                } else {
                    target.b.k(list);
                    return;
                }
            }
            case 1: {
                yd handler = (yd) this.first;
                v51 source = (v51) this.second;
                u2 payload = (u2) this.third;
                handler.b(xd.b(source), payload);
                return;
            }
            case 2: {
                yd handler = (yd) this.first;
                v51 source = (v51) this.second;
                g13 payload = (g13) this.third;
                handler.c(xd.b(source), payload);
                return;
            }
            case 3: {
                ArrayList entries = (ArrayList) this.first;
                dw0 value = (dw0) this.second;
                String key = (String) this.third;
                try {
                    Object candidate;
                    Iterator it = entries.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            candidate = it.next();
                            // The first entry for which Equality.areEqual(e(), key) holds wins. No match or a
                            // null G() does nothing.
                            if (Equality.areEqual(((dg) candidate).e(), key)) {
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    dg match = (dg) candidate;
                    if (match != null) {
                        mo0 receiver = match.G();
                        if (receiver != null) {
                            receiver.j(value);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                    return;
                }
            }
            case 4: {
                yu owner = (yu) this.first;
                Runnable onTrue = (Runnable) this.second;
                Runnable onFalse = (Runnable) this.third;
                // Exactly one of the two runnables runs, chosen by owner.j at the time this runs.
                if (owner.j) {
                    onTrue.run();
                    return;
                } else {
                    onFalse.run();
                    return;
                }
            }
            case 5: {
                yu owner = (yu) this.first;
                cy item = (cy) this.second;
                Map map = Collections.EMPTY_MAP;
                lb completion = (lb) this.third;
                // completion gets a(null) on success and c(e) on a RuntimeException. Other
                // throwables propagate to the caller of run.
                try {
                    owner.a.e(item);
                    completion.a(null);
                } catch (RuntimeException e) {
                    completion.c(e);
                }
                return;
            }
            case 6: {
                tx owner = (tx) this.first;
                cy item = (cy) this.second;
                Map map = Collections.EMPTY_MAP;
                lb completion = (lb) this.third;
                try {
                    // Same contract as kind 5: a(null) on success, c(e) on a RuntimeException.
                    owner.a.e(item);
                    completion.a(null);
                } catch (RuntimeException e) {
                    completion.c(e);
                }
                return;
            }
            case 7: {
                tx owner = (tx) this.first;
                Runnable onTrue = (Runnable) this.second;
                Runnable onFalse = (Runnable) this.third;
                // Exactly one of the two runnables runs, chosen by owner.f at the time this runs.
                if (owner.f) {
                    onTrue.run();
                    return;
                } else {
                    onFalse.run();
                    return;
                }
            }
            case 8: {
                is config = (is) this.first;
                el2 callback = (el2) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    sy provider = kk2.a(config.a);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    t80 loader = (t80) ((uy) provider.b);
                    // The executor is stored under loader.d's lock before loading starts.
                    synchronized (loader.d) {
                        loader.f = threadPoolExecutor;
                    }
                    ((uy) provider.b).a(new xy(callback, threadPoolExecutor));
                    return;
                } catch (Throwable error) {
                    callback.a(error);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 9: {
                MainActivity mainActivity = (MainActivity) this.first;
                File file = (File) this.second;
                ChannelResult result = (ChannelResult) this.third;
                int ignoredFlag = MainActivity.STABILITY;
                boolean saved = false;
                try {
                    saved = mainActivity.hasSameSignature(file);
                } catch (Exception ignored) {
                }
                // An APK that fails or throws in the signature check is deleted before the UI
                // callback, so the callback never sees a foreign file with saved = true.
                if (!saved) {
                    file.delete();
                }
                mainActivity.runOnUiThread(new InstallApkAnswer(result, saved, mainActivity, file));
                return;
            }
            case 10: {
                MainActivity mainActivity = (MainActivity) this.first;
                ArrayList uris = (ArrayList) this.second;
                FieldPair request = (FieldPair) this.third;
                int ignoredFlag = MainActivity.STABILITY;
                long longValue = ((Number) request.first).longValue();
                File pickedDir = new File(mainActivity.getCacheDir(), "picked");
                File[] listFiles = pickedDir.listFiles();
                if (listFiles != null) {
                    for (File stale : listFiles) {
                        // Drop picked copies older than one day
                        if (System.currentTimeMillis() - stale.lastModified() > 86400000) {
                            FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
                            direction.getClass();
                            FileTreeWalk walk = new FileTreeWalk(1, stale, direction);
                            FileTreeIterator walker = new FileTreeIterator(walk);
                            boolean allDeleted = true;
                            // Entries are visited bottom-up, so a directory's contents go before
                            // the directory itself. A failed delete does not stop the walk.
                            while (walker.hasNext()) {
                                File entry = (File) walker.next();
                                allDeleted = (entry.delete() || !entry.exists()) && allDeleted;
                            }
                        }
                    }
                }
                ArrayList results = new ArrayList(CollectionSizes.sizeOrDefault(uris));
                Iterator uriIterator = uris.iterator();
                int index = 0;
                while (uriIterator.hasNext()) {
                    int nextIndex = index + 1;
                    // index goes negative only after wrapping past Integer.MAX_VALUE. That branch
                    // ends in an exception.
                    if (index >= 0) {
                        Uri uri = (Uri) uriIterator.next();
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment != null) {
                            // Only the text after the last '/' is kept, so "Download/x.pdf"
                            // becomes "x.pdf". A URI with no path segment starts as "file".
                            int lastIndexOf = lastPathSegment.lastIndexOf('/', lastPathSegment.length() - 1);
                            if (lastIndexOf != -1) {
                                lastPathSegment = lastPathSegment.substring(lastIndexOf + 1, lastPathSegment.length());
                            }
                        } else {
                            lastPathSegment = "file";
                        }
                        long size = -1;
                        Map entryInfo;
                        try {
                            // The provider's display name and size replace the URI-derived name. A
                            // null column keeps the earlier value.
                            Cursor query = mainActivity.getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                            if (query != null) {
                                try {
                                    if (query.moveToFirst()) {
                                        if (!query.isNull(0)) {
                                            String string = query.getString(0);
                                            string.getClass();
                                            lastPathSegment = string;
                                        }
                                        if (!query.isNull(1)) {
                                            size = query.getLong(1);
                                        }
                                    }
                                } catch (Throwable queryError) {
                                    CloseUtils.closeFinally(query, queryError);
                                    throw queryError;
                                }
                                query.close();
                            }
                            // Files above the limit are only described, not copied
                            if (1 <= longValue && longValue < size) {
                                FieldPair[] fields = new FieldPair[2];
                                fields[0] = new FieldPair("name", lastPathSegment);
                                fields[1] = new FieldPair("size", Long.valueOf(size));
                                entryInfo = MapUtils.mapOf(fields);
                            } else {
                                // nanoTime plus the list index gives each file its own folder, so
                                // two picks with the same display name in one batch do not
                                // overwrite each other.
                                String dirName = System.nanoTime() + "_" + index;
                                File targetDir = new File(pickedDir, dirName);
                                targetDir.mkdirs();
                                // Backslash, slash, colon, star, question mark, double quote,
                                // angle brackets and pipe become "_", so "a/b:c.txt" is stored as
                                // "a_b_c.txt". The displayed name keeps the original text.
                                Pattern compile = Pattern.compile("[\\\\/:*?\"<>|]");
                                compile.getClass();
                                String replaceAll = compile.matcher(lastPathSegment).replaceAll("_");
                                replaceAll.getClass();
                                File target = new File(targetDir, StringUtils.isBlank(replaceAll) ? "file" : replaceAll);
                                InputStream openInputStream = mainActivity.getContentResolver().openInputStream(uri);
                                // A null stream is turned into an IOException so it lands in the
                                // per-entry error branch.
                                if (openInputStream == null) {
                                    throw new IOException("打不开文件");
                                }
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                                    try {
                                        StreamUtils.copy(openInputStream, fileOutputStream, 262144);
                                    } catch (Throwable copyError) {
                                        CloseUtils.closeFinally(fileOutputStream, copyError);
                                        throw copyError;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable readError) {
                                    CloseUtils.closeFinally(openInputStream, readError);
                                    throw readError;
                                }
                                openInputStream.close();
                                FieldPair[] fields = new FieldPair[3];
                                fields[0] = new FieldPair("name", lastPathSegment);
                                // The reported size is the length of the written copy, not the
                                // queried _size.
                                fields[1] = new FieldPair("size", Long.valueOf(target.length()));
                                String path = target.getPath();
                                fields[2] = new FieldPair("path", path);
                                entryInfo = MapUtils.mapOf(fields);
                            }
                        } catch (Exception e) {
                            String message = e.getMessage();
                            if (message == null) {
                                message = e.getClass().getSimpleName();
                            }
                            entryInfo = MapUtils.mapOf(new FieldPair("name", lastPathSegment), new FieldPair("size", Long.valueOf(size)), new FieldPair("error", message));
                        }
                        results.add(entryInfo);
                        index = nextIndex;
                    } else {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                }
                // Results are in the same order as the input URIs and are posted once, after every
                // URI has been handled.
                mainActivity.runOnUiThread(new ResultTask(29, request, results));
                return;
            }
            case 11: {
                MainActivity mainActivity = (MainActivity) this.first;
                Uri uri = (Uri) this.second;
                FieldPair request = (FieldPair) this.third;
                int ignoredFlag = MainActivity.STABILITY;
                try {
                    OutputStream openOutputStream = mainActivity.getContentResolver().openOutputStream(uri);
                    if (openOutputStream != null) {
                        try {
                            FileInputStream fileInputStream = new FileInputStream((File) request.first);
                            try {
                                StreamUtils.copy(fileInputStream, openOutputStream, 8192);
                            } catch (Throwable copyError) {
                                CloseUtils.closeFinally(fileInputStream, copyError);
                                throw copyError;
                            }
                            fileInputStream.close();
                        } catch (Throwable writeError) {
                            CloseUtils.closeFinally(openOutputStream, writeError);
                            throw writeError;
                        }
                        openOutputStream.close();
                    }
                    mainActivity.runOnUiThread(new ResultTask(21, request, null));
                    return;
                } catch (Exception e) {
                    mainActivity.runOnUiThread(new ResultTask(26, request, e));
                    return;
                }
            }
            case 12: {
                d21 processor = (d21) this.first;
                ob future = (ob) this.second;
                hz1 wrapper = (hz1) this.third;
                processor.getClass();
                // If the future fails or is interrupted, reschedule stays true.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) future.b.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (processor.k) {
                    rx1 id = zu2.a(wrapper.a);
                    String workId = id.a;
                    // The entry is removed only if it still maps to this wrapper, so a newer
                    // wrapper registered under the same id is kept.
                    if (processor.c(workId) == wrapper) {
                        processor.b(workId);
                    }
                    ab logger = ab.h();
                    String tag = d21.l;
                    logger.b(tag, d21.class.getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
                    Iterator listeners = processor.j.iterator();
                    // Listeners are called while the lock is held, after the entry has been
                    // removed.
                    while (listeners.hasNext()) {
                        ((t00) listeners.next()).d(id, reschedule);
                    }
                }
                return;
            }
            case 13: {
                ((pd1) this.first).a((fj1) this.second, (Map.Entry) this.third);
                return;
            }
            case 14: {
                fv1 client = (fv1) this.first;
                WebView webView = (WebView) this.second;
                ClientCertRequest clientCertRequest = (ClientCertRequest) this.third;
                f60 api = client.a;
                q4 reply = new q4(20);
                api.getClass();
                webView.getClass();
                clientCertRequest.getClass();
                x7 registrar = api.a;
                if (!((r3) registrar.b).d(client)) {
                    new n3("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                } else {
                    // Sends client, webView and the request in that order on the named channel.
                    w9 messenger = (w9) registrar.a;
                    new z0(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", registrar.e(), null).k(ListUtils.listOf(client, webView, clientCertRequest), new uy0(5, reply));
                }
                return;
            }
            case 15: {
                fv1 client = (fv1) this.first;
                WebView webView = (WebView) this.second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.third;
                f60 api = client.a;
                q4 reply = new q4(20);
                api.getClass();
                webView.getClass();
                webResourceRequest.getClass();
                x7 registrar = api.a;
                if (!((r3) registrar.b).d(client)) {
                    new n3("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                } else {
                    // Sends client, webView and the request in that order on the named channel.
                    w9 messenger = (w9) registrar.a;
                    new z0(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", registrar.e(), null).k(ListUtils.listOf(client, webView, webResourceRequest), new uy0(6, reply));
                }
                return;
            }
            default: {
                lr0 owner = (lr0) this.first;
                tf1 token = (tf1) this.second;
                d21 processor = (d21) owner.b;
                processor.getClass();
                rx1 id = token.a;
                String workId = id.a;
                ArrayList collected = new ArrayList();
                ky1 spec = (ky1) processor.e.o(new c21(processor, collected, workId));
                // With no WorkSpec the request is not run, and zq0 is posted on the executor for
                // this id.
                if (spec == null) {
                    ab logger = ab.h();
                    String tag = d21.l;
                    logger.l(tag, "Didn't find WorkSpec for id " + id);
                    ((te0) processor.d.d).execute(new zq0(6, processor, id));
                    return;
                }
                synchronized (processor.k) {
                    if (processor.c(workId) != null) {
                        Set set = (Set) processor.h.get(workId);
                        // The same generation (id.b) already running only records the extra token.
                        // A different generation is turned away.
                        if (((tf1) set.iterator().next()).a.b == id.b) {
                            set.add(token);
                            ab.h().b(d21.l, "Work " + id + " is already enqueued for processing");
                            return;
                        } else {
                            ((te0) processor.d.d).execute(new zq0(6, processor, id));
                            return;
                        }
                    }
                    // A request whose generation no longer matches the stored spec is turned away
                    // without running.
                    if (spec.t != id.b) {
                        ((te0) processor.d.d).execute(new zq0(6, processor, id));
                        return;
                    }
                    Context context = processor.b;
                    no config = processor.c;
                    z0 taskExecutor = processor.d;
                    ym1 builder = new ym1();
                    builder.b = config;
                    builder.c = taskExecutor;
                    builder.d = processor;
                    builder.e = processor.e;
                    builder.f = spec;
                    builder.g = collected;
                    Context applicationContext = context.getApplicationContext();
                    applicationContext.getClass();
                    builder.a = applicationContext;
                    hz1 wrapper = new hz1(builder);
                    wq dispatcher = (wq) wrapper.d.b;
                    qj0 job = vo2.a();
                    ob future = hp2.b(o82.c(dispatcher, job), new fz1(wrapper, null, 1));
                    // The completion listener syncs on processor.k, which is held here. Even if
                    // the future finishes at once, the g and h entries are in place before case 12
                    // checks them.
                    future.b.a(new TaskRunner(processor, future, wrapper, 12), (te0) processor.d.d);
                    processor.g.put(workId, wrapper);
                    HashSet tokens = new HashSet();
                    tokens.add(token);
                    processor.h.put(workId, tokens);
                }
                ab.h().b(d21.l, d21.class.getSimpleName() + ": processing " + id);
                return;
            }
        }
    }

    /**
     * Builds a kind 5 task: owner, item, completion.
     */
    public TaskRunner(yu owner, cy item, lb completion) {
        this.kind = 5;
        Map map = Collections.EMPTY_MAP;
        this.first = owner;
        this.second = item;
        this.third = completion;
    }

    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * selector is not stored; handler, source and payload fill the three slots.
     */
    public TaskRunner(yd handler, xd selector, v51 source, Object payload, int kind) {
        this.kind = kind;
        this.first = handler;
        this.second = source;
        this.third = payload;
    }

    /**
     * Builds a kind 6 task: owner, item, completion.
     */
    public TaskRunner(tx owner, cy item, lb completion) {
        this.kind = 6;
        Map map = Collections.EMPTY_MAP;
        this.first = owner;
        this.second = item;
        this.third = completion;
    }
}
