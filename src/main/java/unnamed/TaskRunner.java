/*
 * Packs one unit of callback or background work into a Runnable: kind picks the branch that run
 * executes, and first, second and third hold that branch's inputs. Branches deliver list results
 * or errors, pass payloads to handlers, route a value to the first entry with a matching key, pick
 * one of two runnables, feed an item to a sink and settle a completion, start an emoji font load
 * on a thread pool, check an APK's signature, copy picked content URIs into the cache, write a
 * file to a URI, start and clean up work specs, and forward WebView client callbacks over a
 * message channel. The default branch registers a kind 12 TaskRunner as its future's listener.
 * Both branches therefore work on the processor's lock and on its wrappers and tokens maps. The
 * file branches post their results back to the main thread with runOnUiThread.
 */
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

/**
 * Instances are immutable once built, so a runner can be posted to an executor or a main-thread
 * queue and run there. Each call to run repeats the same branch with the same inputs.
 */
public final class TaskRunner implements Runnable {
    /**
     * Branch selector for run. Values 0 to 15 have their own cases, and any other value falls to
     * the default work-start branch.
     */
    public final int kind;
    /**
     * The first input. Its type depends on kind, and run casts it without checking, so a mismatch
     * throws ClassCastException when the runner runs, not when it is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // For kind 0, first holds a possible error, second holds the request whose target
                // gets the outcome, and third holds the list.
                PendingListRequest target = (PendingListRequest) this.second;
                List list = (List) this.third;
                Throwable error = (Throwable) this.first;
                // A non-null error takes precedence: the list is then ignored even if it is
                // non-null, and onList only ever sees a call with no error.
                if (error != null) {
                    target.target.onError(error);
                    return;
                } else {
                    target.target.onList(list);
                    return;
                }
            }
            case 1: {
                RequestHandler handler = (RequestHandler) this.first;
                RequestSource source = (RequestSource) this.second;
                Payload payload = (Payload) this.third;
                // The SourceInfo is rebuilt from the source at run time with SourceInfo.of,
                // because the handler constructor keeps only the source and not a selector.
                handler.onPayload(SourceInfo.of(source), payload);
                return;
            }
            case 2: {
                RequestHandler handler = (RequestHandler) this.first;
                RequestSource source = (RequestSource) this.second;
                OtherPayload payload = (OtherPayload) this.third;
                handler.onOtherPayload(SourceInfo.of(source), payload);
                return;
            }
            case 3: {
                ArrayList entries = (ArrayList) this.first;
                EntryValue value = (EntryValue) this.second;
                String key = (String) this.third;
                try {
                    Object candidate;
                    // A linear scan, so with duplicate keys only the earliest entry in list order
                    // gets the value. Example: for entries [a, b, a'] where a and a' share the
                    // key, a receives and a' is skipped.
                    Iterator it = entries.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            candidate = it.next();
                            // The first entry for which Equality.areEqual(key(), key) holds wins. No match or a
                            // null receiver() does nothing.
                            if (Equality.areEqual(((KeyedEntry) candidate).key(), key)) {
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    KeyedEntry match = (KeyedEntry) candidate;
                    if (match != null) {
                        EntryReceiver receiver = match.receiver();
                        if (receiver != null) {
                            receiver.receive(value);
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
                Component owner = (Component) this.first;
                Runnable onTrue = (Runnable) this.second;
                Runnable onFalse = (Runnable) this.third;
                // Exactly one of the two runnables runs, chosen by owner.useFirst at the time this runs.
                if (owner.useFirst) {
                    onTrue.run();
                    return;
                } else {
                    onFalse.run();
                    return;
                }
            }
            case 5: {
                Component owner = (Component) this.first;
                Item item = (Item) this.second;
                Completion completion = (Completion) this.third;
                // completion gets complete(null) on success and fail(e) on a RuntimeException. Other
                // throwables propagate to the caller of run.
                try {
                    owner.sink.accept(item);
                    completion.complete(null);
                } catch (RuntimeException e) {
                    completion.fail(e);
                }
                return;
            }
            case 6: {
                OtherComponent owner = (OtherComponent) this.first;
                Item item = (Item) this.second;
                Completion completion = (Completion) this.third;
                try {
                    // Same contract as kind 5: complete(null) on success, fail(e) on a RuntimeException.
                    owner.sink.accept(item);
                    completion.complete(null);
                } catch (RuntimeException e) {
                    completion.fail(e);
                }
                return;
            }
            case 7: {
                OtherComponent owner = (OtherComponent) this.first;
                Runnable onTrue = (Runnable) this.second;
                Runnable onFalse = (Runnable) this.third;
                // Exactly one of the two runnables runs, chosen by owner.useFirst at the time this runs.
                if (owner.useFirst) {
                    onTrue.run();
                    return;
                } else {
                    onFalse.run();
                    return;
                }
            }
            case 8: {
                // For kind 8, first supplies the context, second is told about failures, and third
                // is the pool the loader will use.
                DefaultFontLoader config = (DefaultFontLoader) this.first;
                LoaderCallback callback = (LoaderCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontRequestConfig provider = DefaultEmojiConfig.create(config.context);
                    // A missing provider is turned into a RuntimeException so that it takes the
                    // same catch path as any other failure.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader loader = (FontRequestLoader) provider.loader;
                    // The executor is stored under the loader's lock before loading starts.
                    synchronized (loader.lock) {
                        loader.executor = threadPoolExecutor;
                    }
                    provider.loader.load(new ShutdownOnLoadCallback(callback, threadPoolExecutor));
                    return;
                } catch (Throwable error) {
                    callback.onFailed(error);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 9: {
                MainActivity mainActivity = (MainActivity) this.first;
                File file = (File) this.second;
                ChannelResult result = (ChannelResult) this.third;
                boolean saved = false;
                try {
                    // A check that throws is treated the same as a mismatch: saved stays false.
                    saved = mainActivity.hasSameSignature(file);
                } catch (Exception ignored) {
                }
                // An APK that fails or throws in the signature check is deleted before the UI
                // callback, so the callback never sees a foreign file with saved = true.
                if (!saved) {
                    file.delete();
                }
                // The answer runs on the UI thread with the outcome, the activity and the file,
                // whether or not the file was kept.
                mainActivity.runOnUiThread(new InstallApkAnswer(result, saved, mainActivity, file));
                return;
            }
            case 10: {
                MainActivity mainActivity = (MainActivity) this.first;
                ArrayList uris = (ArrayList) this.second;
                FieldPair request = (FieldPair) this.third;
                // request.first is the size limit in bytes. Its second half is not read here and
                // is handed on untouched with the results.
                long longValue = ((Number) request.first).longValue();
                // Copies live under cacheDir/picked, one subdirectory per copied entry. A stale
                // sweep runs before each new batch, so old copies are removed only when this
                // branch runs again.
                File pickedDir = new File(mainActivity.getCacheDir(), "picked");
                File[] listFiles = pickedDir.listFiles();
                if (listFiles != null) {
                    for (File stale : listFiles) {
                        // Drop picked copies older than one day
                        if (System.currentTimeMillis() - stale.lastModified() > 86400000) {
                            FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
                            FileTreeWalk walk = new FileTreeWalk(1, stale, direction);
                            FileTreeIterator walker = new FileTreeIterator(walk);
                            boolean allDeleted = true;
                            while (walker.hasNext()) {
                                File entry = (File) walker.next();
                                // Each entry's delete result is combined but not used for control.
                                // A failed delete leaves that entry in place and the sweep moves
                                // on to the next stale entry.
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
                    // Guards against the int counter wrapping negative after Integer.MAX_VALUE
                    // entries; overflow is raised through ListUtils instead of using a negative
                    // index.
                    if (index >= 0) {
                        Uri uri = (Uri) uriIterator.next();
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment != null) {
                            // Keeps only the part after the last slash of the URI's last segment.
                            // Example: "primary:Download/docs/a.pdf" becomes "a.pdf". The
                            // provider's display name can still replace it below.
                            int lastIndexOf = lastPathSegment.lastIndexOf('/', lastPathSegment.length() - 1);
                            if (lastIndexOf != -1) {
                                lastPathSegment = lastPathSegment.substring(lastIndexOf + 1, lastPathSegment.length());
                            }
                        } else {
                            lastPathSegment = "file";
                        }
                        // -1 marks an unknown size. It stays -1 when the cursor is null, empty or
                        // has a null size column.
                        long size = -1;
                        Map entryInfo;
                        try {
                            Cursor query = mainActivity.getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                            if (query != null) {
                                try {
                                    if (query.moveToFirst()) {
                                        if (!query.isNull(0)) {
                                            String string = query.getString(0);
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
                                // nanoTime plus the entry index keeps the directories of entries
                                // in one batch apart, even if two of them share a display name.
                                String dirName = System.nanoTime() + "_" + index;
                                File targetDir = new File(pickedDir, dirName);
                                targetDir.mkdirs();
                                // Replaces the characters \ / : * ? " < > | with underscores, and
                                // a blank result falls back to "file". Example: "a:b?.txt" is
                                // stored as "a_b_.txt", while the map still reports the
                                // unsanitized name.
                                Pattern compile = Pattern.compile("[\\\\/:*?\"<>|]");
                                String replaceAll = compile.matcher(lastPathSegment).replaceAll("_");
                                File target = new File(targetDir, StringUtils.isBlank(replaceAll) ? "file" : replaceAll);
                                InputStream openInputStream = mainActivity.getContentResolver().openInputStream(uri);
                                if (openInputStream == null) {
                                    throw new IOException("打不开文件");
                                }
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                                    try {
                                        // Copies with a 262144-byte (256 KiB) buffer. The output
                                        // is closed before the input, and on failure each stream
                                        // is closed with the error attached.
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
                                // The size reported is the length of the copied file, not the
                                // provider's value, so it also holds when the provider gave no
                                // size.
                                fields[1] = new FieldPair("size", Long.valueOf(target.length()));
                                String path = target.getPath();
                                fields[2] = new FieldPair("path", path);
                                entryInfo = MapUtils.mapOf(fields);
                            }
                        } catch (Exception e) {
                            String message = e.getMessage();
                            if (message == null) {
                                // Exceptions without a message are reported by their simple class
                                // name, such as "FileNotFoundException".
                                message = e.getClass().getSimpleName();
                            }
                            entryInfo = MapUtils.mapOf(new FieldPair("name", lastPathSegment), new FieldPair("size", Long.valueOf(size)), new FieldPair("error", message));
                        }
                        // Results keep the order of uris, one map per URI, each with a name and a
                        // size and then either a path or an error.
                        results.add(entryInfo);
                        index = nextIndex;
                    } else {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                }
                // All result maps go back to the UI thread in a single ResultTask of kind 29,
                // together with the original request.
                mainActivity.runOnUiThread(new ResultTask(29, request, results));
                return;
            }
            case 11: {
                MainActivity mainActivity = (MainActivity) this.first;
                Uri uri = (Uri) this.second;
                FieldPair request = (FieldPair) this.third;
                try {
                    // Copies the file held in request.first into the target URI with an 8192-byte
                    // buffer. If the resolver returns no stream, nothing is copied and the kind 21
                    // result is still posted.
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
                    // Any Exception while opening or copying posts a kind 26 ResultTask that
                    // carries the exception, in place of the kind 21 result.
                    mainActivity.runOnUiThread(new ResultTask(26, request, e));
                    return;
                }
            }
            case 12: {
                Processor processor = (Processor) this.first;
                SafeFuture future = (SafeFuture) this.second;
                WorkerWrapper wrapper = (WorkerWrapper) this.third;
                // getClass() throws NullPointerException if processor is null, before the future
                // is read.
                processor.getClass();
                // Stays true if get is interrupted or the work threw, so a failed or interrupted
                // run is reported with reschedule = true.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) future.delegate.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (processor.lock) {
                    WorkGenerationalId id = WorkSpecs.generationalId(wrapper.workSpec);
                    String workId = id.workSpecId;
                    // Cleans up only if the wrapper registered for this id is still this one. A
                    // newer wrapper stored under the same id is left in place.
                    if (processor.getWrapper(workId) == wrapper) {
                        processor.cleanUp(workId);
                    }
                    Logger logger = Logger.get();
                    String tag = Processor.TAG;
                    logger.debug(tag, Processor.class.getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
                    // Listeners are called while processor.lock is held, each with the
                    // generational id and the reschedule flag.
                    Iterator listeners = processor.listeners.iterator();
                    while (listeners.hasNext()) {
                        ((ExecutionListener) listeners.next()).onExecuted(id, reschedule);
                    }
                }
                return;
            }
            case 13: {
                ((EntryCallback) this.first).onEntry((EntryItem) this.second, (Map.Entry) this.third);
                return;
            }
            case 14: {
                WebViewClientProxy client = (WebViewClientProxy) this.first;
                WebView webView = (WebView) this.second;
                ClientCertRequest clientCertRequest = (ClientCertRequest) this.third;
                // For kind 14 the reply callback is created up front and passed with the channel
                // message. getClass() on the WebView and the request throws if either is null.
                WebViewClientApi api = client.api;
                ClientCallback reply = new ClientCallback(20);
                webView.getClass();
                clientCertRequest.getClass();
                ProxyApiRegistrar registrar = api.registrar;
                // The message goes to the Dart side only when this client is registered in the
                // instance manager. The arguments are the list [client, webView,
                // clientCertRequest].
                if (!registrar.instanceManager.containsInstance(client)) {
                    new FlutterError("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger = registrar.messenger;
                    new MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", registrar.getCodec(), null).send(ListUtils.listOf(client, webView, clientCertRequest), new ReplyHandler(5, reply));
                }
                return;
            }
            case 15: {
                WebViewClientProxy client = (WebViewClientProxy) this.first;
                WebView webView = (WebView) this.second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.third;
                WebViewClientApi api = client.api;
                ClientCallback reply = new ClientCallback(20);
                webView.getClass();
                webResourceRequest.getClass();
                ProxyApiRegistrar registrar = api.registrar;
                // Same flow as kind 14 for requestLoading: nothing is sent unless the client is
                // registered, and otherwise the list [client, webView, webResourceRequest] is
                // sent.
                if (!registrar.instanceManager.containsInstance(client)) {
                    new FlutterError("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger = registrar.messenger;
                    new MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", registrar.getCodec(), null).send(ListUtils.listOf(client, webView, webResourceRequest), new ReplyHandler(6, reply));
                }
                return;
            }
            default: {
                WorkLauncher owner = (WorkLauncher) this.first;
                StartStopToken token = (StartStopToken) this.second;
                Processor processor = owner.processor;
                WorkGenerationalId id = token.id;
                String workId = id.workSpecId;
                ArrayList collected = new ArrayList();
                // The WorkSpec lookup runs inside a database transaction. collected is handed to
                // the lookup and later becomes the wrapper's tags.
                WorkSpec spec = (WorkSpec) processor.database.runInTransaction(new WorkSpecLookup(processor, collected, workId));
                // With no WorkSpec the request is not run, and ListenerNotifier is posted on the
                // executor for this id.
                if (spec == null) {
                    Logger logger = Logger.get();
                    String tag = Processor.TAG;
                    logger.warning(tag, "Didn't find WorkSpec for id " + id);
                    processor.taskExecutor.mainThreadExecutor.execute(new ListenerNotifier(6, processor, id));
                    return;
                }
                synchronized (processor.lock) {
                    // A registered wrapper always has a non-empty token set for the same id,
                    // because both maps are written together under this lock below. That is why
                    // next() on the set is not guarded.
                    if (processor.getWrapper(workId) != null) {
                        Set set = (Set) processor.tokens.get(workId);
                        // The same generation (id.generation) already running only records the extra token.
                        // A different generation is turned away.
                        if (((StartStopToken) set.iterator().next()).id.generation == id.generation) {
                            set.add(token);
                            Logger.get().debug(Processor.TAG, "Work " + id + " is already enqueued for processing");
                            return;
                        } else {
                            processor.taskExecutor.mainThreadExecutor.execute(new ListenerNotifier(6, processor, id));
                            return;
                        }
                    }
                    // The stored spec's generation must equal the requested one. Example: a
                    // request for generation 1 when the spec is at generation 2 only posts
                    // ListenerNotifier and does not run.
                    if (spec.generation != id.generation) {
                        processor.taskExecutor.mainThreadExecutor.execute(new ListenerNotifier(6, processor, id));
                        return;
                    }
                    Context context = processor.context;
                    Configuration config = processor.configuration;
                    TaskExecutor taskExecutor = processor.taskExecutor;
                    WorkerWrapperBuilder builder = new WorkerWrapperBuilder();
                    builder.configuration = config;
                    builder.taskExecutor = taskExecutor;
                    builder.processor = processor;
                    builder.database = processor.database;
                    builder.workSpec = spec;
                    builder.tags = collected;
                    Context applicationContext = context.getApplicationContext();
                    // Throws if the application context is null, so a wrapper is never built
                    // without one.
                    applicationContext.getClass();
                    builder.context = applicationContext;
                    WorkerWrapper wrapper = new WorkerWrapper(builder);
                    ExecutorDispatcher dispatcher = wrapper.taskExecutor.dispatcher;
                    Job job = JobFactory.newJob();
                    // The worker block is launched on the wrapper's dispatcher combined with a new
                    // Job, and the SafeFuture tracks completion for the kind 12 cleanup.
                    SafeFuture future = FutureLauncher.launchFuture(CoroutineContext.plus(dispatcher, job), new WorkerRunBlock(wrapper, null, 1));
                    // The completion listener syncs on processor.lock, which is held here. Even if
                    // the future finishes at once, the wrappers and tokens entries are in place
                    // before case 12 checks them.
                    future.delegate.addListener(new TaskRunner(processor, future, wrapper, 12), processor.taskExecutor.mainThreadExecutor);
                    // The wrapper and a fresh token set holding just this token are stored
                    // together, which keeps the invariant the duplicate-start check relies on.
                    processor.wrappers.put(workId, wrapper);
                    HashSet tokens = new HashSet();
                    tokens.add(token);
                    processor.tokens.put(workId, tokens);
                }
                // Logged after the lock is released, once the work is registered.
                Logger.get().debug(Processor.TAG, Processor.class.getSimpleName() + ": processing " + id);
                return;
            }
        }
    }

    /**
     * Fixes kind to 5: the item goes to the Component's sink and the completion is settled.
     */
    public TaskRunner(Component owner, Item item, Completion completion) {
        this.kind = 5;
        this.first = owner;
        this.second = item;
        this.third = completion;
    }

    /**
     * General form used for every other kind. Arguments keep their order into first, second and
     * third, and kind is given last.
     */
    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores handler and source for kinds 1 and 2. The selector argument is not kept, because run
     * rebuilds it from the source.
     */
    public TaskRunner(RequestHandler handler, SourceInfo selector, RequestSource source, Object payload, int kind) {
        this.kind = kind;
        this.first = handler;
        this.second = source;
        this.third = payload;
    }

    /**
     * Fixes kind to 6, the OtherComponent version of the sink-and-completion branch.
     */
    public TaskRunner(OtherComponent owner, Item item, Completion completion) {
        this.kind = 6;
        this.first = owner;
        this.second = item;
        this.third = completion;
    }
}
