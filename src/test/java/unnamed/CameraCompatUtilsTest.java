/*
 * Robolectric tests for CameraCompatUtils and a few small value classes used alongside it. They
 * cover zoom-range cleanup, device-dependent logging of a failed metadata read, pass-through of
 * camera-service calls, photo-picker resolution and media MIME types, window inset flags,
 * attribution tags, adaptive icons, switch-map case numbers, and equals, hashCode and toString of
 * two value classes. Each test builds its inputs through Robolectric shadows, calls a helper and
 * asserts on the result or on what a shadow recorded. The tests share no state besides the
 * application context field.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.ICameraDeviceUser;
import android.hardware.camera2.impl.ICameraDeviceUserWrapper;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraCompatUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds empty characteristics for camera "0" and sets the zoom key only for a non-null range,
     * so that null exercises the absent-key path. It returns what getZoomRatioRange makes of the
     * snapshot.
     */
    private static Range<Float> zoom(Range<Float> range) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        if (range != null) {
            ((ShadowCameraCharacteristics) Shadow.extract(camera)).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, range);
        }
        return CameraCompatUtils.getZoomRatioRange(new CameraMetadataSnapshot("0", camera));
    }

    @Test
    public void zoomRatioRangeKeepsValidBoundsAndReplacesInvalidOnes() {
        // A valid range comes back unchanged and a missing key yields [1, 1]. A lower bound of 0,
        // of the smallest positive float or below zero is replaced by 1. When the upper bound is
        // below 1 too, as in [-2, -1], it also becomes 1.
        assertEquals(new Range<>(0.5f, 8f), zoom(new Range<>(0.5f, 8f)));
        assertEquals(new Range<>(1f, 1f), zoom(null));
        assertEquals(new Range<>(1f, 4f), zoom(new Range<>(0f, 4f)));
        assertEquals(new Range<>(1f, 4f), zoom(new Range<>(Float.MIN_VALUE, 4f)));
        assertEquals(new Range<>(1f, 2f), zoom(new Range<>(-3f, 2f)));
        assertEquals(new Range<>(1f, 1f), zoom(new Range<>(-2f, -1f)));
    }

    @Test
    public void zoomRatioReadThatThrowsGivesNullLoggedByQuirk() {
        // The read fails with an AssertionError, which is an Error rather than an Exception, so
        // getZoomRatioRange has to catch it to return null.
        CameraMetadataSnapshot throwing = new CameraMetadataSnapshot("0", null) {
            @Override
            public Object get(CameraCharacteristics.Key key) {
                throw new AssertionError("broken HAL");
            }
        };
        // Tag CXCP is made loggable at DEBUG so that debug-level messages reach ShadowLog and the
        // level checks below can see them.
        ShadowLog.setLoggable("CXCP", Log.DEBUG);
        // With this brand and model the failure is logged only at DEBUG. After the log is cleared
        // and only the model is changed, the same failure is logged only at ERROR.
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("SM-A025F");
        assertNull(CameraCompatUtils.getZoomRatioRange(throwing));
        assertTrue(logged(Log.DEBUG) && !logged(Log.ERROR));
        ShadowLog.clear();
        ShadowBuild.setModel("Pixel 9");
        assertNull(CameraCompatUtils.getZoomRatioRange(throwing));
        assertTrue(logged(Log.ERROR) && !logged(Log.DEBUG));
    }

    /**
     * True when any entry recorded under tag CXCP has exactly the given priority.
     */
    private static boolean logged(int level) {
        return ShadowLog.getLogsForTag("CXCP").stream().anyMatch(item -> item.type == level);
    }

    @Test
    public void cameraCallsPassThroughToTheCameraService() throws Exception {
        CameraManager manager = context.getSystemService(CameraManager.class);
        // With no cameras registered, both calls must return the same ids, which shows the helper
        // forwards to CameraManager.
        assertEquals(manager.getConcurrentCameraIds(), CameraCompatUtils.getConcurrentCameraIds(manager));
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraDevice[] opened = new CameraDevice[1];
        manager.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) {
                opened[0] = camera;
            }

            public void onDisconnected(CameraDevice camera) {}

            public void onError(CameraDevice camera, int error) {}
        }, null);
        // openCamera delivers onOpened through the main looper, so opened[0] stays null until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // sent starts at -1 so that a call which never reaches the proxy fails the final
        // assertion.
        int[] sent = {-1};
        // The camera service's end of the opened device records the restriction it is sent.
        ICameraDeviceUser service = (ICameraDeviceUser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICameraDeviceUser.class}, (proxy, method, args) ->
                        method.getName().equals("setCameraAudioRestriction") ? sent[0] = (Integer) args[0] : null);
        // Replacing the device's remote end with a wrapper over the proxy routes
        // setAudioRestriction into the proxy, which stores the int it receives in sent[0].
        ReflectionHelpers.setField(opened[0], "mRemoteDevice", new ICameraDeviceUserWrapper(service));
        CameraCompatUtils.setAudioRestriction(opened[0], CameraDevice.AUDIO_RESTRICTION_VIBRATION_SOUND);
        assertEquals(CameraDevice.AUDIO_RESTRICTION_VIBRATION_SOUND, sent[0]);
    }

    @Test
    public void photoPickerAndMediaTypes() {
        // Nothing resolves the pick-images action yet, so null is expected.
        assertNull(CameraCompatUtils.resolvePhotoPicker(context));
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.name = "PhotoPickerActivity";
        picker.activityInfo.applicationInfo = new ApplicationInfo();
        // The candidate is flagged FLAG_SYSTEM. Once it is registered for the pick-images action,
        // the helper returns it.
        picker.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), picker);
        assertEquals("PhotoPickerActivity", CameraCompatUtils.resolvePhotoPicker(context).activityInfo.name);
        assertTrue(CameraCompatUtils.isPhotoPickerAvailable());
        assertEquals("image/*", CameraCompatUtils.getMediaMimeType(new ImageMediaType()));
        assertEquals("video/*", CameraCompatUtils.getMediaMimeType(new VideoMediaType()));
        // AnyMediaType maps to null rather than to a wildcard type.
        assertNull(CameraCompatUtils.getMediaMimeType(new AnyMediaType()));
    }

    @Test
    public void windowContextAndIconHelpers() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        View decor = window.getDecorView();
        int fullscreen = View.SYSTEM_UI_FLAG_FULLSCREEN;
        int stable = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The test starts from the fullscreen and layout-stable flags. Fitting true clears only
        // LAYOUT_STABLE and fitting false sets it back. setDecorFitsWindow changes only the
        // window's fit flag and leaves the UI visibility flags alone.
        decor.setSystemUiVisibility(fullscreen | stable);
        CameraCompatUtils.updateDecorFitsSystemWindows(window, true);
        assertTrue(decor.getSystemUiVisibility() == fullscreen && window.decorFitsSystemWindows());
        CameraCompatUtils.updateDecorFitsSystemWindows(window, false);
        assertTrue(decor.getSystemUiVisibility() == (fullscreen | stable) && !window.decorFitsSystemWindows());
        CameraCompatUtils.setDecorFitsWindow(window, true);
        assertTrue(decor.getSystemUiVisibility() == (fullscreen | stable) && window.decorFitsSystemWindows());

        // The tag set by withAttributionTag on a derived context is read back unchanged.
        assertEquals("camera", CameraCompatUtils.getAttributionTag(CameraCompatUtils.withAttributionTag(context, "camera")));
        Uri uri = Uri.parse("content://media/icon.png");
        // A content URI becomes an adaptive-bitmap icon that keeps the same URI.
        Icon icon = CameraCompatUtils.createAdaptiveIcon(uri);
        assertEquals(Icon.TYPE_URI_ADAPTIVE_BITMAP, icon.getType());
        assertEquals(uri, icon.getUri());
    }

    @Test
    public void switchMapsGiveEachConstantItsCaseNumber() {
        // Names are mapped to ordinals through valueOf, so the check holds whatever the enums'
        // declaration order. The i-th name must map to case number i + 1; for example PREVIEW at
        // index 2 maps to case 3.
        String[] useCases = {"IMAGE_ANALYSIS", "IMAGE_CAPTURE", "PREVIEW", "VIDEO_CAPTURE", "STREAM_SHARING"};
        String[] features = {"DYNAMIC_RANGE", "FPS_RANGE", "VIDEO_STABILIZATION", "IMAGE_FORMAT", "RECORDING_QUALITY"};
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1, SwitchMaps.USE_CASE_TYPE_CASES[UseCaseType.valueOf(useCases[i]).ordinal()]);
            assertEquals(i + 1, SwitchMaps.CAMERA_FEATURE_CASES[CameraFeature.valueOf(features[i]).ordinal()]);
        }
    }

    @Test
    public void valueClassesCompareHashAndPrintEveryField() {
        // Equal fields give equal objects and equal hashes, and changing either field breaks
        // equality. A null feature still hashes the same way twice without throwing.
        UseCaseMissing missing = new UseCaseMissing("PREVIEW", CameraFeature.FPS_RANGE);
        assertEquals(missing, new UseCaseMissing("PREVIEW", CameraFeature.FPS_RANGE));
        assertEquals(missing.hashCode(), new UseCaseMissing("PREVIEW", CameraFeature.FPS_RANGE).hashCode());
        assertNotEquals(missing, new UseCaseMissing("IMAGE_CAPTURE", CameraFeature.FPS_RANGE));
        assertNotEquals(missing, new UseCaseMissing("PREVIEW", CameraFeature.DYNAMIC_RANGE));
        assertEquals(new UseCaseMissing("PREVIEW", null).hashCode(), new UseCaseMissing("PREVIEW", null).hashCode());
        assertEquals("UseCaseMissing(requiredUseCases=PREVIEW, featureRequiring=FPS_RANGE)", missing.toString());

        // Positional field values for the request; index 4 is the input map.
        Object[] fields = {"u", "t", "title", "sub", Map.of("k", 1)};
        ContinuedProcessingTaskRequest request = request(fields);
        assertEquals(request, request(fields.clone()));
        assertEquals(request.hashCode(), request(fields.clone()).hashCode());
        // Each of the five fields is changed on its own, the strings to "other" and the map to one
        // with a different value, and each change must break equality.
        for (int i = 0; i < fields.length; i++) {
            Object[] changed = fields.clone();
            changed[i] = i < 4 ? "other" : Map.of("k", 2);
            assertNotEquals(request, request(changed));
        }
        assertEquals("ContinuedProcessingTaskRequest(uniqueName=u, taskName=t, title=title, subtitle=sub, inputData={k=1})",
                request.toString());
    }

    /**
     * Builds a request from the five positional values in constructor order, casting each one to
     * its parameter type.
     */
    private static ContinuedProcessingTaskRequest request(Object[] f) {
        return new ContinuedProcessingTaskRequest((String) f[0], (String) f[1], (String) f[2], (String) f[3], (Map) f[4]);
    }
}
