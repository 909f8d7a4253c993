/*
 * Robolectric tests of MainActivity behaviour outside the file channel: the clipboard stamp call,
 * URL opening with scheme checks and intent fallbacks, system property lookup, display mode choice
 * with the surface frame rate, and crash handling. Calls go through the activity's engine and are
 * awaited with FileChannelTest's Reply and await helpers, which idle the main looper until an
 * answer arrives.
 */
package com.valbeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import unnamed.ChannelCall;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * Each test runs with a new controller and calls setup itself, some with extra lifecycle steps
     * first or after.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /**
     * Sends the method with no arguments on the clipboard channel and blocks until it is answered.
     * It returns the value, or the string that marks an error or notImplemented.
     */
    Object stamp(MainActivity activity, String method) throws Exception {
        FileChannelTest.Reply reply = new FileChannelTest.Reply();
        activity.engine.send(MainActivity.CLIPBOARD_CHANNEL, new ChannelCall(method, null), reply);
        return FileChannelTest.await(reply);
    }

    @Test
    public void stampReportsTextClipsWhileFocused() throws Exception {
        // The window must have focus; once focus is dropped below, stamp answers null.
        MainActivity activity = controller.setup().windowFocusChanged(true).get();
        // With nothing on the clipboard, the text flag is false and the timestamp is 0.
        assertEquals("{text=false, ts=0}", stamp(activity, "stamp").toString());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "x"));
        Map map = (Map) stamp(activity, "stamp");
        assertEquals(true, map.get("text"));
        // The reported ts is the primary clip description's own timestamp.
        assertEquals(clipboard.getPrimaryClipDescription().getTimestamp(), map.get("ts"));
        // An HTML clip flagged sensitive must report text as false.
        ClipData html = ClipData.newHtmlText("l", "x", "<b>x</b>");
        PersistableBundle extras = new PersistableBundle();
        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
        html.getDescription().setExtras(extras);
        clipboard.setPrimaryClip(html);
        assertEquals(false, ((Map) stamp(activity, "stamp")).get("text"));
        // Any other method on this channel is answered with notImplemented.
        assertEquals("notImplemented", stamp(activity, "other"));
        controller.windowFocusChanged(false);
        assertNull(stamp(activity, "stamp"));
    }

    @Test
    public void openUrlChecksTheSchemeAndFallsBack() throws Exception {
        MainActivity activity = controller.setup().get();
        // The second argument is the required scheme. A matching https URL starts a browsable view
        // intent in a new task and returns ok.
        assertEquals("ok", activity.openUrl("https://example.com/a", "https"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // An http URL checked against a required https scheme returns blocked.
        assertEquals("blocked", activity.openUrl("http://example.com", "https"));
        // From here on only resolvable intents start, so the intent URIs below for scheme app fall
        // back.
        shadowOf(activity.getApplication()).checkActivities(true);
        // A browser_fallback_url that decodes to an https URL is handed back as the result.
        assertEquals("https://fallback.test/", activity.openUrl(
                "intent://x#Intent;scheme=app;S.browser_fallback_url=https%3A%2F%2Ffallback.test%2F;end", null));
        // A javascript fallback is refused, so the answer is no_app.
        assertEquals("no_app", activity.openUrl(
                "intent://x#Intent;scheme=app;S.browser_fallback_url=javascript%3Ax;end", null));
        // A malformed intent URI must surface as URISyntaxException rather than as a status
        // string.
        try {
            activity.openUrl("intent:#Intent;S.a=b", null);
            throw new AssertionError("malformed intent URI accepted");
        } catch (URISyntaxException expected) {
        }
    }

    @Test
    public void systemPropertiesComeFromTheMapOrGetprop() {
        MainActivity activity = controller.setup().get();
        // A non-empty map is the only source: its value comes back trimmed, and a key it lacks
        // gives the empty string even for a property that exists.
        assertEquals("v", MainActivity.getSystemProperty(Collections.singletonMap("k", " v "), activity, "k"));
        assertEquals("", MainActivity.getSystemProperty(Collections.singletonMap("k", "v"), activity, "ro.product.model"));
        // Only an empty map falls back to the real property, and an unknown property gives the
        // empty string.
        assertEquals("robolectric", MainActivity.getSystemProperty(Collections.emptyMap(), activity, "ro.product.model"));
        assertEquals("", MainActivity.getSystemProperty(Collections.emptyMap(), activity, "no.such.property"));
    }

    /**
     * Four modes share the display size 320 x 470, and mode 5 has another height. The expectation
     * is mode 3 at 120 Hz, even though mode 4 offers 144 Hz at the same size and mode 5 offers 121
     * Hz.
     */
    @Test
    public void displayModeAndFrameRateFollowTheFastestSameSizeMode() {
        // Robolectric's display runs at 320 x 470
        Display.Mode[] modes = {mode(1, 470, 60), mode(2, 470, 90), mode(3, 470, 120), mode(4, 470, 144),
                mode(5, 720, 121)};
        // Must precede setup, because the window attributes are read right after setup with the
        // chosen mode already applied.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, modes);
        MainActivity activity = controller.setup().get();
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertEquals(3, attributes.preferredDisplayModeId);
        assertEquals(120f, attributes.preferredRefreshRate, 0f);
        float[] rate = {0};
        // A fake surface that reports itself valid and records whatever rate reaches setFrameRate.
        Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public void setFrameRate(float frameRate, int compatibility, int strategy) {
                rate[0] = frameRate;
            }
        };
        // A dynamic proxy answers every SurfaceHolder method with the fake surface, so whatever
        // the callback asks of the holder, it gets that surface.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SurfaceHolder.class}, (proxy, method, args) -> surface);
        activity.surfaceCallback.surfaceCreated(holder);
        // surfaceCreated must give the surface the same 120 Hz chosen for the window.
        assertEquals(120f, rate[0], 0f);
    }

    /**
     * Builds a mode 320 wide, the display's width, so in these tests only the height decides
     * whether the size matches.
     */
    static Display.Mode mode(int id, int height, float rate) {
        return ShadowDisplayManager.ModeBuilder.modeBuilder(id).setWidth(320).setHeight(height)
                .setRefreshRate(rate).build();
    }

    @Test
    public void crashesAreLoggedAndHandedOn() throws Exception {
        // Stands in for the earlier default handler and records what it is handed.
        Throwable[] handedOn = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn[0] = error);
        // Clears the installed flag so this activity's setup installs the crash reporter, even
        // after an earlier test has done so.
        unnamed.CrashReporter.installed = false;
        MainActivity activity = controller.setup().get();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A second activity's setup must not wrap the handler again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        IllegalStateException crash = new IllegalStateException("boom");
        // Calling the installed handler must pass the same throwable on to the earlier handler and
        // append its trace to logs/native.log under the files directory.
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), "logs/native.log").toPath()));
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
    }
}
