/*
 * Robolectric tests of MainActivity's file channel: APK hashing and patching, sharing to other
 * apps and through the QQ SDK, saving to Downloads, APK install checks, installed-package lookup,
 * opening files and picking documents. Each test builds a fresh activity, sends a ChannelCall
 * through its engine, and waits on a Reply by idling the main looper so results posted to the UI
 * thread can run. Package manager shadows add fake target activities and packages, receiveResult
 * plays back picker and share results, and onSdk swaps SDK_INT to reach paths for older releases.
 */
package com.valbeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.FileProvider;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class FileChannelTest {
    MainActivity activity;
    ShadowActivity shadow;
    ShadowPackageManager packages;

    /** What the Dart side got back: the value, or "error:code" / "notImplemented". */
    static final class Reply implements ChannelResult {
        /**
         * Volatile so that await's polling loop sees an answer that was set on another thread.
         */
        volatile boolean done;
        volatile Object value;

        public void success(Object result) {
            // value is written before done, so a reader that sees done also sees the value.
            value = result;
            done = true;
        }

        /**
         * Errors and notImplemented are folded into plain string values, so every outcome can be
         * compared with assertEquals.
         */
        public void error(String code, String message, Object details) {
            success("error:" + code);
        }

        public void notImplemented() {
            success("notImplemented");
        }
    }

    @Before
    public void setUp() {
        // Registers MediaProvider under the media authority that document() and the picker results
        // use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // FileProvider keeps its roots across tests, but each test has its own data folder
        ((Map) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        packages = shadowOf(activity.getPackageManager());
    }

    /**
     * keyValues alternate key and value; an odd count throws on the last key. The reply comes back
     * unanswered, so a test can send several calls before awaiting any of them.
     */
    Reply send(String method, Object... keyValues) {
        Map args = new HashMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        activity.engine.send(MainActivity.FILE_CHANNEL, new ChannelCall(method, args), reply);
        return reply;
    }

    static Object await(Reply reply) throws InterruptedException {
        // Makes up to 500 rounds, each idling the main looper and then sleeping 10 ms, for about
        // five seconds of waiting at most; the assert then fails if no answer came.
        for (int i = 0; i < 500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("answered", reply.done);
        return reply.value;
    }

    interface Job {
        void run() throws Exception;
    }

    /**
     * Overrides Build.VERSION.SDK_INT for the job and restores the real value even if the job
     * throws, so later tests see the true level.
     */
    static void onSdk(int sdk, Job job) throws Exception {
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            job.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    /**
     * Writes the text into a named file in the cache directory and returns that file.
     */
    File file(String name, String text) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static String sha256(byte[] bytes) throws Exception {
        // Lower-case hex, zero-padded to 64 digits so a digest with leading zero bytes keeps its
        // full length.
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)));
    }

    /** An activity of another app that answers action on type. */
    void addActivity(String packageName, String className, String action, String type) throws Exception {
        ComponentName component = new ComponentName(packageName, className);
        IntentFilter filter = new IntentFilter(action, type);
        // The DEFAULT category is added because implicit activity starts resolve only against
        // filters that carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * Inserts a row with a display name into the media provider and writes the text to it, giving
     * a content URI like that of a picked document.
     */
    Uri document(String name, String text) throws Exception {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        Uri uri = activity.getContentResolver().insert(Uri.parse("content://media/external/file"), values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            out.write(text.getBytes());
        }
        return uri;
    }

    @Test
    public void patchApkRebuildsTheTargetAndChecksItsHash() throws Exception {
        byte[] own = Files.readAllBytes(new File(activity.getApplicationInfo().sourceDir).toPath());
        // selfApkSha256 must equal the hash of the APK bytes read directly.
        assertEquals(sha256(own), await(send("selfApkSha256")));
        // The target is the APK with five zero bytes appended, and the patch is a bsdiff from the
        // APK to that target.
        byte[] target = Arrays.copyOf(own, own.length + 5);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(own, target, patch);
        File patchFile = new File(activity.getCacheDir(), "p.bsdiff");
        Files.write(patchFile.toPath(), patch.toByteArray());
        File out = new File(activity.getCacheDir(), "new.apk");
        // The expected hash is given in upper case, so the check must ignore hex case; on success
        // the reply is the output path.
        assertEquals(out.getPath(), await(send("patchApk", "patch", patchFile.getPath(), "out", out.getPath(),
                "sha256", sha256(target).toUpperCase())));
        assertTrue(Arrays.equals(target, Files.readAllBytes(out.toPath())));
        // A wrong hash answers failed and must leave no output file behind.
        assertEquals("error:failed", await(send("patchApk", "patch", patchFile.getPath(), "out", out.getPath(),
                "sha256", "00")));
        assertFalse(out.exists());
    }

    @Test
    public void shareToStartsTheTargetAppOrFallsBack() throws Exception {
        File image = file("a.png", "png");
        // From here on unresolvable intents fail, so target apps that are not installed give
        // no_app and nothing is started.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("no_app", await(send("shareTo", "path", image.getPath(), "target", "wechat")));
        assertEquals("no_app", await(send("shareTo", "path", image.getPath(), "target", "mail")));
        assertNull(shadow.getNextStartedActivity());
        addActivity("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", Intent.ACTION_SEND, "image/*");
        assertEquals("ok", await(send("shareTo", "path", image.getPath(), "target", "wechat")));
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        // The image goes out as a content URI of the app's FileProvider, with read permission
        // granted.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.valbeno.app.klpfiles/"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The qq target is checked only by package, whatever activity of that package answers.
        addActivity("com.tencent.mobileqq", "com.tencent.mobileqq.Other", Intent.ACTION_SEND, "image/*");
        assertEquals("ok", await(send("shareTo", "path", image.getPath(), "target", "qq")));
        assertEquals("com.tencent.mobileqq", shadow.getNextStartedActivity().getPackage());
    }

    @Test
    public void shareQqGoesThroughTheQqSdk() throws Exception {
        // Without the QQ package installed, the SDK path answers no_app.
        assertEquals("no_app", await(send("shareQq", "title", "t")));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        packages.installPackage(qq);
        assertEquals("ok", await(send("shareQq", "title", "t", "summary", "s", "url", "https://x", "thumb", "/p.png")));
        // The SDK starts an activity for result that carries the share fields as string extras.
        Intent share = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("t", "s", "https://x", "/p.png"), Arrays.asList(share.getStringExtra("title"),
                share.getStringExtra("summary"), share.getStringExtra("targetUrl"), share.getStringExtra("imageLocalUrl")));
        // Request code 10103 with a cancel result must reach the shared QQ listener, which logs
        // the cancellation.
        activity.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("TencentHolder").get(0).msg.contains("cancel"));
    }

    @Test
    public void saveToDownloadsStoresThroughTheMediaStore() throws Exception {
        File source = file("s.txt", "hello");
        assertEquals("r.txt", await(send("saveToDownloads", "path", source.getPath(), "name", "r.txt")));
        // A second save under the same name is stored as r (1).txt, and the reply names the stored
        // file.
        assertEquals("r (1).txt", await(send("saveToDownloads", "path", source.getPath(), "name", "r.txt")));
        // The stored file lies in a fixed folder under Download inside the shadow media store's
        // directory.
        File stored = new File(activity.getDir("media_store", 0), "Download/\u793a\u4f8b\u5e94\u7528/r.txt");
        assertEquals("hello", new String(Files.readAllBytes(stored.toPath())));
        // The first downloads row must have is_pending cleared to 0 once the copy is done.
        try (Cursor row = activity.getContentResolver().query(
                Uri.parse("content://media/external/downloads/1"), new String[]{"is_pending"}, null, null, null)) {
            row.moveToFirst();
            assertEquals(0, row.getInt(0));
        }
    }

    @Test
    public void saveBeforeApi29GoesThroughTheDocumentPicker() throws Exception {
        // Below API 29, saving asks the user for a target through ACTION_CREATE_DOCUMENT.
        onSdk(28, () -> {
            File source = file("s.txt", "hello");
            Uri target = document("chosen.txt", "");
            Reply saved = send("saveToDownloads", "path", source.getPath(), "name", "r.txt");
            Intent request = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
            // A returned content URI receives the file's bytes. The reply is the source file's
            // name, not the requested r.txt.
            shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(target));
            assertEquals("s.txt", await(saved));
            try (InputStream in = activity.getContentResolver().openInputStream(target)) {
                assertEquals("hello", new String(in.readAllBytes()));
            }
            // A cancelled picker answers null.
            Reply cancelled = send("saveToDownloads", "path", source.getPath());
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertNull(await(cancelled));
        });
    }

    @Test
    public void installApkInstallsOnlyApksSignedLikeThisApp() throws Exception {
        // Robolectric answers archive lookups only through the int-flags form used below API 33
        onSdk(32, () -> {
            // The installed app and the archive share one fake signature, so the signature check
            // passes.
            Signature signer = new Signature(new byte[]{1, 2, 3});
            packages.getInternalMutablePackageInfo("com.valbeno.app").signatures = new Signature[]{signer};
            File apk = file("u.apk", "apk");
            PackageInfo archive = new PackageInfo();
            archive.packageName = "com.valbeno.app";
            archive.signatures = new Signature[]{signer};
            packages.setPackageArchiveInfo(apk.getPath(), archive);
            packages.setCanRequestPackageInstalls(true);
            // With install permission, the APK goes to the installer as an intent typed as a
            // package archive.
            assertEquals("ok", await(send("installApk", "path", apk.getPath())));
            assertEquals("application/vnd.android.package-archive", shadow.getNextStartedActivity().getType());
            packages.setCanRequestPackageInstalls(false);
            // Without install permission, the answer is need_permission and the unknown-sources
            // settings screen opens.
            assertEquals("need_permission", await(send("installApk", "path", apk.getPath())));
            assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadow.getNextStartedActivity().getAction());
            // A different archive signature answers bad_signature and deletes the APK file.
            archive.signatures = new Signature[]{new Signature(new byte[]{9})};
            assertEquals("bad_signature", await(send("installApk", "path", apk.getPath())));
            assertFalse(apk.exists());
        });
    }

    @Test
    public void installedKeepsInstalledNamesInOrderAndOtherCallsAreAnswered() throws Exception {
        // Names that are not installed are dropped, while installed ones keep their order and
        // duplicates. A missing list gives an empty list.
        assertEquals(Arrays.asList("com.valbeno.app", "com.valbeno.app"), await(send("installed", "packages",
                Arrays.asList("com.valbeno.app", "no.such.app", "com.valbeno.app"))));
        assertEquals(Arrays.asList(), await(send("installed")));
        // Unknown methods answer notImplemented, and shareTo with no arguments answers failed.
        assertEquals("notImplemented", await(send("nope")));
        assertEquals("error:failed", await(send("shareTo")));
    }

    @Test
    public void openUsesTheGivenViewerOrAChooser() throws Exception {
        File doc = file("d.pdf", "pdf");
        // Without a package, the file opens through a chooser titled from the title argument.
        assertEquals("ok", await(send("open", "path", doc.getPath(), "title", "With")));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(activity.getApplication()).checkActivities(true);
        // With a package given, a viewer that is absent gives no_app, and one that handles VIEW
        // for any type gives ok.
        assertEquals("no_app", await(send("open", "path", doc.getPath(), "package", "com.viewer")));
        addActivity("com.viewer", "com.viewer.View", Intent.ACTION_VIEW, "*/*");
        assertEquals("ok", await(send("open", "path", doc.getPath(), "package", "com.viewer")));
    }

    @Test
    public void pickFilesCopiesDescribesOrReportsEachDocument() throws Exception {
        // A second pickFiles while the first is pending answers the first with null; only the
        // second receives the picker result.
        Reply first = send("pickFiles", "maxSize", 4);
        Reply picked = send("pickFiles", "maxSize", 4);
        assertNull(await(first));
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        // Three documents: a small one whose name has a colon, one over maxSize, and a URI with no
        // row behind it.
        ClipData clip = ClipData.newRawUri("", document("a:b.txt", "abc"));
        clip.addItem(new ClipData.Item(document("big.bin", "0123456789")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/file/99")));
        Intent result = new Intent();
        result.setClipData(clip);
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        List<Map> entries = (List<Map>) await(picked);
        // The small document is copied, with the colon turned into an underscore in the local
        // path, and its size 3 is reported.
        assertEquals("a:b.txt", entries.get(0).get("name"));
        assertEquals(3L, entries.get(0).get("size"));
        assertTrue(((String) entries.get(0).get("path")).endsWith("/a_b.txt"));
        // The 10-byte document is over maxSize 4, so it is described by name and size only,
        // without a path.
        assertEquals("{name=big.bin, size=10}", entries.get(1).toString());
        // The missing document yields an entry with an error key instead of failing the whole
        // pick.
        assertTrue(entries.get(2).containsKey("error"));
        Reply cancelled = send("pickFiles");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled picker answers an empty list.
        assertEquals(Arrays.asList(), await(cancelled));
    }
}
