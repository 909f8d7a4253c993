/*
 * Connects two method channels of a rendering engine to Android services: file patching and
 * installing, sharing, saving and picking documents, installed-package checks, a clipboard status
 * probe, and the display refresh rate. configureEngine registers handlers that switch on the
 * method name. Slow work is handed to tasks started on new threads, and results come back through
 * the ChannelResult, some of them posted with runOnUiThread. Document picks and pre-API-29 saves
 * store the caller's result in pendingPick or pendingSave, launch a system picker, and answer from
 * onActivityResult. A newer request of the same kind first answers the older one with null.
 * onCreate and onWindowFocusChanged steer the window and its surface toward the highest refresh
 * rate at the current resolution, limited to about 120 Hz.
 */
package com.valbeno.app;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.tencent.tauth.Tencent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityCallback;
import unnamed.BaseActivity;
import unnamed.ByteFormatter;
import unnamed.ByteUtils;
import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.CharsetConstants;
import unnamed.CloseUtils;
import unnamed.CollectionUtils;
import unnamed.CrashHandler;
import unnamed.CrashReporter;
import unnamed.EmptyListHolder;
import unnamed.EmptySetHolder;
import unnamed.Equality;
import unnamed.ErrorResultTask;
import unnamed.FieldPair;
import unnamed.FileTask;
import unnamed.ListUtils;
import unnamed.MapUtils;
import unnamed.RenderEngine;
import unnamed.RenderSurfaceView;
import unnamed.ResultTask;
import unnamed.SelfApkHashTask;
import unnamed.SigningUtils;
import unnamed.StreamUtils;
import unnamed.StringMatcher;
import unnamed.StringUtils;
import unnamed.TaskRunner;
import unnamed.TencentHolder;
import unnamed.ValueRef;

public final class MainActivity extends BaseActivity {
    public static final String FILE_CHANNEL = "com.valbeno.app/file";
    public static final String CLIPBOARD_CHANNEL = "com.valbeno.app/clipboard";
    /**
     * Pairs the source file (first) with the waiting ChannelResult (second) for a save made
     * through the system document creator. saveFile sets it, and onActivityResult reads it and
     * clears it.
     */
    public FieldPair pendingSave;
    /**
     * Pairs the maximum size requested by the caller (first, a Long, 0 when absent) with the
     * waiting ChannelResult (second) while the document picker is open.
     */
    public FieldPair pendingPick;
    /**
     * Stays null until onSurfaceViewCreated runs; onWindowFocusChanged checks for null before it
     * applies a frame rate.
     */
    public RenderSurfaceView surfaceView;
    /**
     * Request codes for startActivityForResult. onActivityResult tells the flows apart by these
     * values, so they must differ from each other and from 10103, which is routed to the Tencent
     * SDK.
     */
    public final int createDocumentCode;
    public final int openDocumentsCode;
    /**
     * Built once per activity and added to the holder of the view passed to onSurfaceViewCreated.
     */
    public final ActivityCallback surfaceCallback;

    public MainActivity() {
        createDocumentCode = 7301;
        openDocumentsCode = 7302;
        surfaceCallback = new ActivityCallback(this, 1);
    }

    /**
     * Publishes a copy of file through MediaStore into a fixed subfolder of the public Downloads
     * directory. The result is posted to the UI thread: the stored display name on success, or the
     * exception on failure. The entry is inserted as pending, filled by a stream copy with an
     * 8192-byte buffer, and then made visible by clearing the pending flag. After that the stored
     * name is read back, because it can differ from the requested one.
     */
    public static void writeToDownloads(MainActivity activity, String name, String mime, File file, ChannelResult result) {
        Exception error;
        try {
            // MediaStore.Downloads and the relative_path column exist from API 29, and saveFile
            // takes its thread route only at that level.
            String relativePath = Environment.DIRECTORY_DOWNLOADS + "/\u793a\u4f8b\u5e94\u7528";
            ContentValues values = new ContentValues();
            values.put("_display_name", name);
            values.put("mime_type", mime);
            values.put("relative_path", relativePath);
            // While is_pending is 1 the entry stays hidden from other apps; it becomes visible
            // only after the copy finishes and the flag is reset to 0.
            values.put("is_pending", Integer.valueOf(1));
            ContentResolver resolver = activity.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IllegalStateException("\u65e0\u6cd5\u521b\u5efa\u6587\u4ef6");
            }
            try {
                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) {
                    throw new IllegalStateException("\u65e0\u6cd5\u5199\u5165\u6587\u4ef6");
                }
                try {
                    FileInputStream in = new FileInputStream(file);
                    try {
                        // On a throw, each stream is closed with the original throwable passed
                        // along, and then the throwable is rethrown. On success, the input stream
                        // is closed before the output stream, so the data is flushed before the
                        // entry is published.
                        StreamUtils.copy(in, out, 8192);
                    } catch (Throwable t) {
                        CloseUtils.closeFinally(in, t);
                        throw t;
                    }
                    in.close();
                } catch (Throwable t) {
                    CloseUtils.closeFinally(out, t);
                    throw t;
                }
                out.close();
                // Clearing the values first means the update changes only is_pending and does not
                // write the name, MIME type or path again.
                values.clear();
                values.put("is_pending", Integer.valueOf(0));
                resolver.update(uri, values, null, null);
            } catch (Exception e) {
                // Remove the half-written entry before reporting the failure
                resolver.delete(uri, null, null);
                // The return skips the name lookup, so the caller gets only the error and no
                // success.
                activity.runOnUiThread(new ErrorResultTask(result, e));
                return;
            }
            // Starts as the requested name, so a null cursor, an empty cursor or a null column
            // still gives a usable name.
            ValueRef displayName = new ValueRef();
            displayName.value = name;
            Cursor cursor = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String string = cursor.getString(0);
                        displayName.value = string != null ? string : name;
                    }
                } catch (Throwable t) {
                    CloseUtils.closeFinally(cursor, t);
                    throw t;
                }
                cursor.close();
            }
            activity.runOnUiThread(new ResultTask(28, result, displayName));
            return;
        } catch (Exception e) {
            // Reached when the insert throws or returns no URI, or when the name query throws.
            // Nothing is deleted on this path, so an entry that was already published stays.
            error = e;
        }
        activity.runOnUiThread(new ErrorResultTask(result, error));
    }

    /**
     * Handles the file channel. Every exception thrown while an argument is read or cast, or while
     * a synchronous branch runs, is reported as error "failed" with the exception message. For
     * example, a missing path makes new File(null) throw NullPointerException. Branches that start
     * a thread return without answering and pass result to the task. An unknown method name
     * answers notImplemented.
     */
    public static void handleFileCall(MainActivity activity, ChannelCall call, ChannelResult result) {
        try {
            String method = call.method;
            switch (method) {
                // The patch file, the output file and the expected SHA-256 string go to a FileTask
                // on its own thread, together with result.
                case "patchApk": {
                    File patch = new File((String) call.argument("patch"));
                    File out = new File((String) call.argument("out"));
                    String sha256 = (String) call.argument("sha256");
                    FileTask task = new FileTask(activity, patch, out, sha256, result, 0);
                    new Thread(task).start();
                    return;
                }
                case "shareTo": {
                    File file = new File((String) call.argument("path"));
                    String mime = (String) call.argument("mime");
                    String type = mime == null ? "image/*" : mime;
                    String target = (String) call.argument("target");
                    result.success(activity.shareTo(file, type, target));
                    return;
                }
                // A missing title or summary becomes an empty string; url is passed as given, and
                // thumb becomes a File only when it is present.
                case "shareQq": {
                    String title = (String) call.argument("title");
                    String titleText = title == null ? "" : title;
                    String summary = (String) call.argument("summary");
                    String summaryText = summary != null ? summary : "";
                    String url = (String) call.argument("url");
                    String thumb = (String) call.argument("thumb");
                    result.success(TencentHolder.shareToQq(activity, titleText, summaryText, url,
                            thumb != null ? new File(thumb) : null));
                    return;
                }
                // Defaults are the name "attachment" and the MIME type application/octet-stream;
                // saveFile picks the route by SDK level.
                case "saveToDownloads": {
                    File file = new File((String) call.argument("path"));
                    String name = (String) call.argument("name");
                    String fileName = name == null ? "attachment" : name;
                    String mime = (String) call.argument("mime");
                    activity.saveFile(file, fileName, mime == null ? "application/octet-stream" : mime, result);
                    return;
                }
                case "installApk": {
                    File file = new File((String) call.argument("path"));
                    TaskRunner task = new TaskRunner(activity, file, result, 9);
                    new Thread(task).start();
                    return;
                }
                case "selfApkSha256": {
                    SelfApkHashTask task = new SelfApkHashTask(activity, result, 2);
                    new Thread(task).start();
                    return;
                }
                // Keeps, in their original order and with duplicates, the names that
                // PackageManager resolves. A NameNotFoundException skips the name. A null list
                // gives an empty result. Packages that are hidden from this app by package
                // visibility rules also count as absent.
                case "installed": {
                    List packages = (List) call.argument("packages");
                    Iterable names = packages == null ? EmptyListHolder.INSTANCE : packages;
                    ArrayList list = new ArrayList<>();
                    for (Object element : names) {
                        String packageName = (String) element;
                        try {
                            // The PackageInfoFlags overload exists from API 33; older levels use
                            // the int-flags overload with the same empty flags.
                            if (Build.VERSION.SDK_INT >= 33) {
                                activity.getPackageManager()
                                        .getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L));
                            } else {
                                activity.getPackageManager().getPackageInfo(packageName, 0);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                        list.add(element);
                    }
                    result.success(list);
                    return;
                }
                case "open": {
                    File file = new File((String) call.argument("path"));
                    String mime = (String) call.argument("mime");
                    String type = mime == null ? "*/*" : mime;
                    String packageName = (String) call.argument("package");
                    String title = (String) call.argument("title");
                    result.success(activity.openFile(file, type, packageName,
                            title == null ? "\u6253\u5f00\u65b9\u5f0f" : title));
                    return;
                }
                // The size limit is not checked here; it is stored in pendingPick for the task
                // that later handles the picked URIs.
                case "pickFiles": {
                    Number maxSize = (Number) call.argument("maxSize");
                    activity.pickFiles(maxSize != null ? maxSize.longValue() : 0L, result);
                    return;
                }
                default:
                    break;
            }
            // Reached only when the method name matches no case.
            result.notImplemented();
        } catch (Exception e) {
            result.error("failed", e.getMessage(), null);
        }
    }

    /**
     * For "stamp", reports whether the primary clip looks like non-sensitive text, and its
     * timestamp, without reading the clip data. Only the ClipDescription is queried. The answer is
     * null when the window lacks focus or the clipboard service is unavailable. An empty clipboard
     * gives text=false and ts=0.
     */
    public static void handleClipboardCall(MainActivity activity, ChannelCall call, ChannelResult result) {
        if (call.method.equals("stamp")) {
            Map map = null;
            // From Android 10 the platform lets only the focused app, or the default input method,
            // read the clipboard; the check skips the query when it would be refused.
            if (activity.hasWindowFocus()) {
                ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    ClipDescription description = clipboard.getPrimaryClipDescription();
                    if (description == null) {
                        map = MapUtils.mapOf(new FieldPair[]{
                                new FieldPair("text", Boolean.FALSE),
                                new FieldPair("ts", Long.valueOf(0L))});
                    } else {
                        BaseBundle extras = description.getExtras();
                        // Only report plain or HTML text that is not flagged as sensitive
                        boolean hasText = (extras == null || !extras.getBoolean("android.content.extra.IS_SENSITIVE"))
                                && (description.hasMimeType("text/plain")
                                || description.hasMimeType("text/html"));
                        // ClipDescription.getTimestamp exists from API 26. Below that, ts is
                        // always 0, so callers cannot tell one clip from another by ts there.
                        long timestamp = Build.VERSION.SDK_INT >= 26 ? description.getTimestamp() : 0L;
                        map = MapUtils.mapOf(new FieldPair[]{
                                new FieldPair("text", Boolean.valueOf(hasText)),
                                new FieldPair("ts", Long.valueOf(timestamp))});
                    }
                }
            }
            result.success(map);
            return;
        }
        result.notImplemented();
    }

    /**
     * Returns a trimmed value for key, or "" when none is found. An empty properties map makes the
     * method run getprop and read the first line of its output. A non-empty map is the only
     * source: a missing key gives "" and getprop is not run. Any exception from starting or
     * reading the process is swallowed and gives "".
     */
    public static final String getSystemProperty(Map properties, MainActivity activity, String key) {
        String value = "";
        if (properties.isEmpty()) {
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"getprop", key});
                String line;
                try {
                    InputStream inputStream = process.getInputStream();
                    Charset charset = CharsetConstants.DEFAULT;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    try {
                        line = reader.readLine();
                    } catch (Throwable t) {
                        CloseUtils.closeFinally(reader, t);
                        throw t;
                    }
                    // getprop can print nothing for an unknown key, so a null line becomes "".
                    if (line == null) {
                        line = "";
                    }
                    reader.close();
                } catch (Throwable t) {
                    // The process is destroyed on both the failure path and the success path, so
                    // no child process is left running.
                    process.destroy();
                    throw t;
                }
                process.destroy();
                value = line;
            } catch (Exception e) {
                // Fall back to an empty value
            }
        } else {
            String mapped = (String) properties.get(key);
            if (mapped != null) {
                value = mapped;
            }
        }
        return StringUtils.trim(value).toString();
    }

    /**
     * Hashes each signer certificate with SHA-256 and formats each digest as one string through
     * ByteUtils.joinToString with an empty separator. The strings are collected into a set, so
     * duplicate signers collapse. Missing signers give an empty set. NoSuchAlgorithmException is
     * rethrown unchecked; every Java platform must support SHA-256.
     */
    public static Set getSignatureHashes(PackageInfo info, boolean useSigningInfo) {
        try {
            Signature[] signers;
            // With useSigningInfo on API 28 and above, the current signers come from SigningInfo.
            // In every other case the older signatures field is used, so hasSameSignature can hash
            // both packages the same way.
            if (useSigningInfo && Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo != null) {
                    signers = signingInfo.getApkContentsSigners();
                } else {
                    signers = null;
                }
            } else {
                signers = info.signatures;
            }
            if (signers == null) {
                return EmptySetHolder.INSTANCE;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            ArrayList list = new ArrayList<>(signers.length);
            for (Signature signer : signers) {
                // MessageDigest.digest resets the digest after each call, so one instance is
                // reused across the loop.
                byte[] hash = digest.digest(signer.toByteArray());
                list.add(ByteUtils.joinToString(hash, "", new ByteFormatter(6), 30));
            }
            return CollectionUtils.toSet(list);
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * On API 30 and above, asks a valid surface to run at the highest refresh rate among display
     * modes with the current resolution, capped at 120 Hz. For example, modes of 60, 90 and 144 Hz
     * give 144, which is capped to 120. An invalid surface, or an empty mode list, leaves the
     * surface unchanged. A RuntimeException from the platform calls is swallowed.
     */
    public final void applyFrameRate(SurfaceHolder holder) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Surface surface = holder.getSurface();
                if (surface != null) {
                    Float maxRate = null;
                    if (!surface.isValid()) {
                        surface = null;
                    }
                    if (surface != null) {
                        Iterator iterator = getMatchingDisplayModes().iterator();
                        if (iterator.hasNext()) {
                            float refreshRate = ((Display.Mode) iterator.next()).getRefreshRate();
                            while (iterator.hasNext()) {
                                refreshRate = Math.max(refreshRate, ((Display.Mode) iterator.next()).getRefreshRate());
                            }
                            maxRate = refreshRate;
                        }
                        if (maxRate != null) {
                            float hz = Math.min(maxRate.floatValue(), 120.0F);
                            if (Build.VERSION.SDK_INT >= 31) {
                                // The arguments 0 and 0 are FRAME_RATE_COMPATIBILITY_DEFAULT and
                                // CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS. The API 30 overload has no
                                // strategy argument.
                                surface.setFrameRate(hz, 0, 0);
                                return;
                            }
                            surface.setFrameRate(hz, 0);
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Frame rate hints are best effort
            }
        }
    }

    /**
     * Delivers activity results to three places: code 10103 goes to the Tencent SDK listener, and
     * the two request codes finish a pending pick or save. Any other code, or a pick or save with
     * no pending slot, is ignored. That happens, for example, in a new activity instance whose
     * fields are empty.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 10103) {
            if (requestCode == openDocumentsCode) {
                FieldPair pick = this.pendingPick;
                if (pick != null) {
                    // The slot is cleared before answering, so a duplicate result or a later pick
                    // cannot answer the same ChannelResult twice.
                    this.pendingPick = null;
                    ArrayList uris = new ArrayList<>();
                    if (data != null) {
                        // A multi-select returns its URIs in ClipData; getData is read only when
                        // ClipData yields nothing. That covers pickers that return a single item.
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            int itemCount = clip.getItemCount();
                            for (int index = 0; index < itemCount; index++) {
                                Uri uri = clip.getItemAt(index).getUri();
                                uris.add(uri);
                            }
                        }
                    }
                    if (uris.isEmpty() && data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }
                    // A cancelled or empty pick answers with an empty list; a
                    // cancelled save answers with null.
                    if (resultCode == RESULT_OK && !uris.isEmpty()) {
                        // The URIs and the pick pair, which carries the size limit and the result,
                        // go to a TaskRunner thread; that task answers the caller.
                        new Thread(new TaskRunner(this, uris, pick, 10)).start();
                        return;
                    }
                    ((ChannelResult) pick.second).success(EmptyListHolder.INSTANCE);
                    return;
                }
            } else if (requestCode == createDocumentCode) {
                FieldPair save = this.pendingSave;
                if (save != null) {
                    this.pendingSave = null;
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                    } else {
                        uri = null;
                    }
                    // Success needs both RESULT_OK and a document URI; the TaskRunner gets the URI
                    // and the pair that carries the source file and the result.
                    if (resultCode == RESULT_OK && uri != null) {
                        new Thread(new TaskRunner(this, uri, save, 11)).start();
                        return;
                    }
                    ((ChannelResult) save.second).success(null);
                    return;
                }
            }
            return;
        }
        // Result for the Tencent SDK
        Tencent.onActivityResultData(requestCode, resultCode, data, TencentHolder.listener);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The CrashReporter.installed flag lets only the first creation wrap the existing default
        // uncaught-exception handler. Later activity instances keep that chain and do not nest
        // another CrashHandler.
        if (!CrashReporter.installed) {
            CrashReporter.installed = true;
            Context applicationContext = getApplicationContext();
            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(applicationContext, previousHandler));
        }
        applyPreferredDisplayMode();
    }

    /**
     * Each lambda captures this activity, so calls on either channel run against the instance that
     * configured the engine.
     */
    @Override
    public final void configureEngine(RenderEngine engine) {
        engine.setMethodCallHandler(FILE_CHANNEL, (call, result) -> handleFileCall(this, call, result));
        engine.setMethodCallHandler(CLIPBOARD_CHANNEL, (call, result) -> handleClipboardCall(this, call, result));
    }

    @Override
    public final void onSurfaceViewCreated(RenderSurfaceView view) {
        this.surfaceView = view;
        view.getHolder().addCallback(surfaceCallback);
    }

    /**
     * Each time focus returns, the window's preferred mode is applied again, and so is the surface
     * frame rate once a surface view exists.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyPreferredDisplayMode();
            SurfaceView view = this.surfaceView;
            if (view != null) {
                SurfaceHolder holder = view.getHolder();
                if (holder != null) {
                    applyFrameRate(holder);
                }
            }
        }
    }

    /**
     * Returns true only when file is a regular file that parses as an APK, has this app's package
     * name, and has a non-empty signer-hash set equal to this app's. For example, own {A} against
     * archive {A} is true, and own {A} against archive {A, B} is false. Any parse miss or lookup
     * miss gives false.
     */
    public final boolean hasSameSignature(File file) {
        if (file.isFile()) {
            String path = file.getPath();
            int sdk = Build.VERSION.SDK_INT;
            PackageInfo archiveInfo;
            if (sdk >= 33) {
                archiveInfo = getPackageManager()
                        .getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(sdk >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNATURES));
            } else {
                archiveInfo = getPackageManager().getPackageArchiveInfo(path, sdk >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNATURES);
            }
            if (archiveInfo != null && Equality.areEqual(archiveInfo.packageName, getPackageName())) {
                PackageInfo ownInfo = null;
                try {
                    if (sdk >= 33) {
                        ownInfo = getPackageManager()
                                .getPackageInfo(getPackageName(),
                                PackageManager.PackageInfoFlags.of(sdk >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNATURES));
                    } else {
                        ownInfo = getPackageManager().getPackageInfo(getPackageName(), sdk >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNATURES);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Treated as not matching
                }
                if (ownInfo != null) {
                    // SigningInfo is used only when both packages carry it. Otherwise both sides
                    // fall back to the signatures field, so the two sets are always compared on
                    // the same basis.
                    boolean useSigningInfo = Build.VERSION.SDK_INT >= 28
                            && SigningUtils.getSigningInfo(ownInfo) != null
                            && SigningUtils.getSigningInfo(archiveInfo) != null;
                    Collection ownHashes = getSignatureHashes(ownInfo, useSigningInfo);
                    Set archiveHashes = getSignatureHashes(archiveInfo, useSigningInfo);
                    // The emptiness check stops two packages that both lack signer data from
                    // matching as two equal empty sets.
                    return !ownHashes.isEmpty() && ownHashes.equals(archiveHashes);
                }
            }
        }
        return false;
    }

    /**
     * Opens file in another app through a content URI from FileProvider, with read permission
     * granted. Given a non-empty packageName, only that app is asked; otherwise a chooser with
     * title is shown. Returns "ok", or "no_app" when no activity can handle the intent. A file
     * outside the provider's configured paths makes getUriForFile throw to the caller.
     */
    public final String openFile(File file, String mime, String packageName, String title) {
        // The authority must equal the one declared for this app's FileProvider; installApk and
        // shareTo build the same string.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".klpfiles", file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, mime);
        // Setting ClipData lets the read grant travel with the URI even when the intent is wrapped
        // in a chooser.
        intent.setClipData(ClipData.newRawUri(file.getName(), uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null && packageName.length() != 0) {
            intent.setPackage(packageName);
            try {
                startActivity(intent);
                return "ok";
            } catch (ActivityNotFoundException e) {
                return "no_app";
            }
        }
        Intent chooser = Intent.createChooser(intent, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(chooser);
            return "ok";
        } catch (ActivityNotFoundException e) {
            return "no_app";
        }
    }

    /**
     * Starts a browsable VIEW for url and returns "ok", "blocked", "no_app", or an http(s)
     * fallback URL. Intent URIs are parsed with their component and selector cleared, so only
     * implicit matching can pick the target. When requiredScheme is set, the data scheme, or
     * failing that the intent scheme, must match it ignoring case. For example, an "ftp:" URL with
     * requiredScheme "https" returns "blocked". A malformed intent URI throws URISyntaxException.
     */
    public final String openUrl(String url, String requiredScheme) throws URISyntaxException {
        String fallbackUrl = null;
        Intent intent;
        if (StringMatcher.startsWith(url, "intent:", false)) {
            // Parse with Intent.URI_INTENT_SCHEME and strip explicit targets
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.setComponent(null);
            intent.setSelector(null);
            // Forcing VIEW keeps an intent URI from naming another action while a scheme is
            // required.
            if (requiredScheme != null) {
                intent.setAction("android.intent.action.VIEW");
            }
        } else {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        }
        if (requiredScheme != null) {
            Uri data = intent.getData();
            String scheme;
            if (data == null || (scheme = data.getScheme()) == null) {
                scheme = intent.getScheme();
            }
            if (!requiredScheme.equalsIgnoreCase(scheme)) {
                return "blocked";
            }
        }
        // With the BROWSABLE category, only activities that declare they accept browser launches
        // can match.
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return "ok";
        } catch (ActivityNotFoundException e) {
            String extra = intent.getStringExtra("browser_fallback_url");
            if (extra != null) {
                if (StringMatcher.startsWith(extra, "https://", false) || StringMatcher.startsWith(extra, "http://", false)) {
                    fallbackUrl = extra;
                }
                if (fallbackUrl != null) {
                    return fallbackUrl;
                }
            }
            return "no_app";
        }
    }

    /**
     * Opens the system picker for any number of openable documents of any type. The request is
     * recorded in pendingPick, so onActivityResult can answer result. An earlier pick that is
     * still pending is first answered with null, so its caller does not wait forever. When no
     * picker activity exists, the slot is cleared and the error is returned at once.
     */
    public final void pickFiles(long maxSize, ChannelResult result) {
        FieldPair previous = this.pendingPick;
        if (previous != null) {
            ChannelResult callback = (ChannelResult) previous.second;
            if (callback != null) {
                callback.success(null);
            }
        }
        this.pendingPick = new FieldPair(maxSize, result);
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        try {
            startActivityForResult(intent, openDocumentsCode);
        } catch (ActivityNotFoundException ex) {
            this.pendingPick = null;
            result.error("failed", ex.getMessage(), null);
        }
    }

    /**
     * Sets the window's preferred display mode to the fastest mode at the current resolution with
     * a rate of at most 121 Hz. For example, modes of 60, 120 and 144 Hz leave 60 and 120 as
     * candidates, and 120 is chosen. Any exception is swallowed, which leaves the window
     * attributes as they were.
     */
    public final void applyPreferredDisplayMode() {
        try {
            Iterable modes = getMatchingDisplayModes();
            ArrayList candidates = new ArrayList<>();
            for (Object element : modes) {
                if (((Display.Mode) element).getRefreshRate() <= 121.0F) {
                    candidates.add(element);
                }
            }
            Iterator iterator = candidates.iterator();
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                if (iterator.hasNext()) {
                    float maxValue = ((Display.Mode) best).getRefreshRate();
                    do {
                        Object next = iterator.next();
                        float value = ((Display.Mode) next).getRefreshRate();
                        // A strict comparison keeps the first of several modes with equal rates.
                        if (Float.compare(maxValue, value) < 0) {
                            best = next;
                            maxValue = value;
                        }
                    } while (iterator.hasNext());
                }
            }
            Display.Mode pref = (Display.Mode) best;
            if (pref != null) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // When the mode is already applied, the method returns early, so repeated focus
                // gains do not set identical attributes again.
                if (lp.preferredDisplayModeId == pref.getModeId()
                        && lp.preferredRefreshRate == pref.getRefreshRate()) {
                    return;
                }
                lp.preferredDisplayModeId = pref.getModeId();
                lp.preferredRefreshRate = pref.getRefreshRate();
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            // Display mode hints are best effort
        }
    }

    /**
     * Lists the display's supported modes whose physical width and height equal those of the
     * current mode, so the current mode is always included. A null display gives an empty list.
     * Activity.getDisplay is used from API 30; older levels use the window manager's default
     * display.
     */
    public final List getMatchingDisplayModes() {
        Display display;
        if (Build.VERSION.SDK_INT >= 30) {
            display = getDisplay();
        } else {
            display = getWindowManager().getDefaultDisplay();
        }
        if (display == null) {
            return EmptyListHolder.INSTANCE;
        }
        Display.Mode currentMode = display.getMode();
        Display.Mode[] supportedModes = display.getSupportedModes();
        ArrayList list = new ArrayList<>();
        for (Display.Mode mode : supportedModes) {
            if (mode.getPhysicalWidth() == currentMode.getPhysicalWidth()
                    && mode.getPhysicalHeight() == currentMode.getPhysicalHeight()) {
                list.add(mode);
            }
        }
        return list;
    }

    /**
     * Saves a copy of file under name. On API 29 and above, a FileTask thread writes it through
     * MediaStore and no pending slot is used. Below 29, the system document creator is opened and
     * the copy waits in pendingSave until onActivityResult. An earlier pending save is answered
     * with null first.
     */
    public final void saveFile(File file, String name, String mime, ChannelResult result) {
        if (Build.VERSION.SDK_INT >= 29) {
            new Thread(new FileTask(this, name, mime, file, result)).start();
            return;
        }
        FieldPair previous = this.pendingSave;
        if (previous != null) {
            ChannelResult callback = (ChannelResult) previous.second;
            if (callback != null) {
                callback.success(null);
            }
        }
        this.pendingSave = new FieldPair(file, result);
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(mime);
        intent.putExtra("android.intent.extra.TITLE", name);
        try {
            startActivityForResult(intent, createDocumentCode);
        } catch (ActivityNotFoundException ex) {
            // As with picks, the pending slot is cleared so a later save cannot answer this caller.
            this.pendingSave = null;
            result.error("failed", ex.getMessage(), null);
        }
    }

    /**
     * Sends file through ACTION_SEND to a fixed package and activity chosen by target, "wechat" or
     * "qq". Any other target returns "no_app". Two intents that share the same stream URI,
     * ClipData and read grant are tried in order. The first one that starts returns "ok".
     */
    public final String shareTo(File file, String mime, String target) {
        FieldPair component;
        if (target.equals("wechat")) {
            component = new FieldPair("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            if (!target.equals("qq")) {
                return "no_app";
            }
            component = new FieldPair("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        }
        Intent[] intents = new Intent[2];
        String packageName = (String) component.first;
        String className = (String) component.second;
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".klpfiles", file);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(mime);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setClipData(ClipData.newRawUri(file.getName(), uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Try the explicit share activity first, then any activity of the package
        intents[0] = new Intent(intent).setClassName(packageName, className);
        intents[1] = new Intent(intent).setPackage(packageName);
        for (Object candidate : ListUtils.listOf(intents)) {
            Intent shareIntent = (Intent) candidate;
            try {
                // A SecurityException, such as the one thrown for an activity that is not
                // exported, is treated like a missing activity, and the loop moves on to the
                // package-only intent.
                startActivity(shareIntent);
                return "ok";
            } catch (ActivityNotFoundException | SecurityException e) {
                // Try the next candidate
            }
        }
        return "no_app";
    }

    /**
     * Starts the package installer for file when this app is allowed to request installs; that is
     * always true below API 26. Otherwise the system settings page for this app's unknown-sources
     * permission is opened, the install does not start, and the method returns "need_permission".
     * Either path gives "no_app" when no activity can handle the intent.
     */
    public final String installApk(File file) {
        if (Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls()) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".klpfiles", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
                return "ok";
            } catch (ActivityNotFoundException e) {
                return "no_app";
            }
        }
        try {
            startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + getPackageName())));
            return "need_permission";
        } catch (ActivityNotFoundException e) {
            return "no_app";
        }
    }

    /**
     * Because of type erasure the cast to T is unchecked, so a checked exception leaves without
     * being declared. The RuntimeException return type lets callers write throw sneakyThrow(e);
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
