/*
 * Static helpers that wrap newer Android calls for camera access, context attribution, the system
 * photo picker and window insets, plus a plain-text diagnostics report. Several of the one-call
 * wrappers use APIs added in level 30 or later. buildDiagnosticsReport is the largest helper. It
 * joins device details, the app's recent process exit records and a saved exception log, using
 * getExitReasonName to label each exit. For ANR exits it adds the head of the trace, and for
 * native crashes the tombstone. getZoomRatioRange reads the camera zoom range and replaces
 * unusable bounds with 1.0.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.util.Log;
import android.util.Range;
import android.view.View;
import android.view.Window;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class CameraCompatUtils {

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile boolean initialized;

    /**
     * Returns a new Context whose framework calls are attributed to the given tag;
     * createAttributionContext needs API 30.
     */
    public static Context withAttributionTag(Context context, String attributionTag) {
        return context.createAttributionContext(attributionTag);
    }

    /**
     * Looks for a system app that handles the PICK_IMAGES action in the default category;
     * resolveActivity returns null when nothing matches, so callers must handle null.
     */
    public static ResolveInfo resolvePhotoPicker(Context context) {
        return context.getPackageManager()
                .resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_SYSTEM_ONLY);
    }

    /**
     * Maps the picker media type to a MIME filter: images and videos get wildcard types, and
     * AnyMediaType gets null; any other subtype reaches noBranchMatched and then also returns
     * null.
     */
    public static String getMediaMimeType(MediaType mediaType) {
        if (mediaType instanceof ImageMediaType) {
            return "image/*";
        } else if (mediaType instanceof VideoMediaType) {
            return "video/*";
        } else if (mediaType instanceof AnyMediaType) {
            return null;
        } else {
            ExhaustiveWhen.noBranchMatched();
            return null;
        }
    }

    public static boolean isPhotoPickerAvailable() {
        int sdk = Build.VERSION.SDK_INT;
        // True on API 33 and above; on API 30 to 32 only when the R SDK extension is at least
        // version 2, and false on API 29 and below.
        return sdk >= 33 || (sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2);
    }

    /**
     * Builds a multi-line report in three parts: a device and ABI header, the app's last exit
     * records on API 30 and above, and the saved exception log. Each part catches its own
     * failures, so a broken part stops early but the text gathered before it is still returned.
     */
    public static String buildDiagnosticsReport(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("设备 " + Build.MANUFACTURER + " " + Build.MODEL + "（" + Build.DEVICE + "）Android " + Build.VERSION.RELEASE + " / SDK " + Build.VERSION.SDK_INT + "\n");
        String[] strArr = Build.SUPPORTED_ABIS;
        sb.append("ABI " + ArrayUtils.joinToString(strArr, null, 63) + "\n");
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                // The US locale keeps the digits ASCII whatever the device language is.
                DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
                // Package-wide records (pid 0 means any process), at most 8 of them; an empty list
                // adds neither the heading nor any record lines.
                List<ApplicationExitInfo> historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 8);
                if (!historicalProcessExitReasons.isEmpty()) {
                    sb.append("\n最近的退出记录（新的在前）：\n");
                }
                for (ApplicationExitInfo applicationExitInfo : historicalProcessExitReasons) {
                    sb.append(dateFormat.format(new Date(applicationExitInfo.getTimestamp())) + " " + getExitReasonName(applicationExitInfo.getReason()) + " status=" + applicationExitInfo.getStatus() + " 进程=" + applicationExitInfo.getProcessName());
                    String description = applicationExitInfo.getDescription();
                    if (description != null) {
                        // A blank description is treated like a missing one and adds nothing.
                        String str = (StringUtils.isBlank(description) ? null : description);
                        if (str != null) {
                            sb.append(" 说明=" + str);
                        }
                    }
                    // getPss is in kilobytes, so integer division by 1024 gives whole megabytes,
                    // e.g. 153600 kB is shown as 150MB.
                    sb.append(" 内存=" + (applicationExitInfo.getPss() / 1024L) + "MB\n");
                    if (applicationExitInfo.getReason() == ApplicationExitInfo.REASON_ANR) {
                        // ANR: append the head of the trace dump, errors are ignored
                        try {
                            InputStream traceInputStream = applicationExitInfo.getTraceInputStream();
                            if (traceInputStream != null) {
                                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(traceInputStream, CharsetConstants.UTF_8), 8192)) {
                                    // Keeps at most the first 150 trace lines; try-with-resources
                                    // closes the reader, and with it the trace stream, even though
                                    // reading stops early.
                                    sb.append(SequenceUtils.joinToString(SequenceUtils.take(new SingleUseSequence(new LinesSequence(0, bufferedReader)), 150), null, 62));
                                    sb.append("\n……\n");
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    } else if (applicationExitInfo.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE && Build.VERSION.SDK_INT >= 31) {
                        // Tombstones are read only on API 31 and above; bArr ends up null when the
                        // system gives no stream or the read fails.
                        byte[] bArr;
                        try {
                            InputStream traceInputStream = applicationExitInfo.getTraceInputStream();
                            if (traceInputStream != null) {
                                try (InputStream input = traceInputStream) {
                                    // The initial capacity is the larger of 8192 and the bytes
                                    // available now; the buffer still grows if more bytes follow.
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, input.available()));
                                    StreamUtils.copy(input, byteArrayOutputStream, 8192);
                                    bArr = byteArrayOutputStream.toByteArray();
                                }
                            } else {
                                bArr = null;
                            }
                        } catch (Throwable th) {
                            // A read failure writes its exception class here, and because bArr
                            // becomes null, the no-tombstone line below is appended as well.
                            sb.append("  （读 tombstone 出错 " + th.getClass().getSimpleName() + "）\n");
                            bArr = null;
                        }
                        if (bArr != null && bArr.length != 0) {
                            // A text tombstone starts with "*** "; otherwise it is the binary form
                            if (StringMatcher.startsWith(new String(bArr, 0, Math.min(bArr.length, 16), CharsetConstants.US_ASCII), "*** ", false)) {
                                String text = new String(bArr, CharsetConstants.UTF_8);
                                sb.append(SequenceUtils.joinToString(SequenceUtils.take(new LinesSequence(2, text), 80), new LineFormatter(2), 30));
                                sb.append('\n');
                            } else {
                                String str2;
                                try {
                                    // A parse failure becomes a one-line message, so the report
                                    // carries on with the next record.
                                    str2 = TombstoneParser.formatTombstone(bArr);
                                } catch (Throwable th) {
                                    str2 = "  （tombstone 解析失败 " + th.getClass().getSimpleName() + "）\n";
                                }
                                sb.append(str2);
                                // The #00 frame marker decides whether parsing produced a stack;
                                // the parse-failure message has no such marker, so it also leads
                                // to the fallback.
                                if (!StringUtils.contains(str2, "#00")) {
                                    // No stack frames found: list printable tokens such as library and function names
                                    sb.append("  （没解析出堆栈，" + bArr.length + "B，以下是其中的库 / 函数名）\n");
                                    // LinkedHashSet drops repeated names and keeps them in the
                                    // order they were first seen.
                                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                                    StringBuilder sb2 = new StringBuilder();
                                    // Runs of printable ASCII bytes (32 to 126) build up in sb2,
                                    // and each other byte hands the current run to
                                    // collectCrashLine. The scan stops once 60 distinct entries
                                    // have been gathered.
                                    for (byte b2 : bArr) {
                                        int i = b2 & 255;
                                        if (32 <= i && i < 127) {
                                            sb2.append((char) i);
                                        } else {
                                            TombstoneParser.collectCrashLine(sb2, linkedHashSet);
                                        }
                                        if (linkedHashSet.size() >= 60) {
                                            break;
                                        }
                                    }
                                    // Hands over the run left at the end of the bytes, which no
                                    // non-printable byte closed.
                                    TombstoneParser.collectCrashLine(sb2, linkedHashSet);
                                    sb.append(CollectionUtils.joinToString(linkedHashSet, "", null, null, new LineFormatter(14), 30));
                                }
                            }
                        } else {
                            sb.append("  （系统没给 tombstone）\n");
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        try {
            // The whole native.log under the app's files directory is appended when it exists; a
            // read error is ignored and the report is returned as built so far.
            File file = new File(context.getFilesDir(), "logs/native.log");
            if (file.exists()) {
                sb.append("\n未捕获的 Java 异常：\n");
                sb.append(FileUtils.readText(file));
            }
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    /**
     * Maps ApplicationExitInfo reason codes 1 to 13, from self exit to other, to short Chinese
     * labels. Any other code, such as 0 for unknown, gets a label built from the number and the
     * word for reason.
     */
    public static String getExitReasonName(int reason) {
        switch (reason) {
            case 1:
                return "自行退出";
            case 2:
                return "被信号结束";
            case 3:
                return "内存不足被杀";
            case 4:
                return "Java崩溃";
            case 5:
                return "原生崩溃";
            case 6:
                return "ANR(无响应)";
            case 7:
                return "初始化失败";
            case 8:
                return "权限变化";
            case 9:
                return "资源占用过多被杀";
            case 10:
                return "用户结束";
            case 11:
                return "用户强行停止";
            case 12:
                return "依赖进程退出";
            case 13:
                return "系统其他原因";
            default:
                return StringConcat.of(reason, "原因");
        }
    }

    /**
     * 获取可同时打开的相机 ID 组合
     */
    public static final Set<Set<String>> getConcurrentCameraIds(CameraManager cameraManager) throws CameraAccessException {
        // Each inner set lists camera IDs that can be open at the same time; the call needs API
        // 30.
        return cameraManager.getConcurrentCameraIds();
    }

    /**
     * 获取缩放比例范围
     */
    public static final Range<Float> getZoomRatioRange(CameraMetadataSource cameraCharacteristics) {
        // A missing key gives [1.0, 1.0] and an AssertionError during the read gives null, so
        // callers must tell null apart from that default range.
        Float one = 1.0f;
        try {
            CameraCharacteristics.Key<Range<Float>> CONTROL_ZOOM_RATIO_RANGE = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
            // Callers must pass a CameraMetadataSnapshot, because both the read here and the
            // cameraId used in the log depend on that cast.
            Range<Float> range = (Range<Float>) ((CameraMetadataSnapshot) cameraCharacteristics).get(CONTROL_ZOOM_RATIO_RANGE);
            if (range == null) {
                if (CameraLog.isWarnEnabled()) {
                    Log.w("CXCP", "Failed to read CONTROL_ZOOM_RATIO_RANGE for " + CameraIdFormat.describe(((CameraMetadataSnapshot) cameraCharacteristics).cameraId) + "!");
                }
                return new Range<>(one, one);
            }
            // Zero, near-zero and negative bounds fall back to 1.0
            float lowerValue = range.getLower();
            Float lower;
            // The check treats a bound as zero when it is under two ulps of itself, which holds
            // only for 0.0 and Float.MIN_VALUE. For example, [0.0, 10.0] becomes [1.0, 10.0] and
            // [-1.0, 8.0] becomes [1.0, 8.0].
            if (Math.abs(lowerValue) < Math.ulp(Math.abs(lowerValue)) * 2.0
                    || range.getLower() < 0.0f) {
                if (CameraLog.isWarnEnabled()) {
                    Log.w("CXCP", "Invalid lower zoom range detected: " + range.getLower());
                }
                lower = one;
            } else {
                lower = range.getLower();
            }
            float upperValue = range.getUpper();
            // Upper starts at 1.0 and is replaced only when the reported bound passes the same
            // checks, e.g. [0.5, 0.0] becomes [0.5, 1.0].
            Float upper = one;
            if (Math.abs(upperValue) < Math.ulp(Math.abs(upperValue)) * 2.0
                    || range.getUpper() < 0.0f) {
                if (CameraLog.isWarnEnabled()) {
                    Log.w("CXCP", "Invalid upper zoom range detected: " + range.getUpper());
                }
            } else {
                upper = range.getUpper();
            }
            return new Range<>(lower, upper);
        } catch (AssertionError e) {
            // Devices listed in the quirk registry get a debug note and all others an error log;
            // either way a warning follows and null is returned.
            if (DeviceQuirkRegistry.get().getQuirk(ControlZoomRatioRangeAssertionErrorQuirk.class) != null) {
                if (CameraLog.isDebugEnabled("CXCP")) {
                    Log.d("CXCP",
                            "Device is known to throw an exception while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE. CONTROL_ZOOM_RATIO_RANGE is not supported. [Manufacturer: "
                            + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT
                            + "].");
                }
            } else if (CameraLog.isErrorEnabled()) {
                Log.e("CXCP",
                        "Exception thrown while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE on devices not known to throw exceptions during this operation. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: "
                        + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT
                        + "]. CONTROL_ZOOM_RATIO_RANGE is not available.", e);
            }
            if (CameraLog.isWarnEnabled()) {
                Log.w("CXCP", "AssertionError: failed to get CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE", e);
            }
            return null;
        }
    }

    /**
     * 设置音频限制
     */
    public static final void setAudioRestriction(CameraDevice cameraDevice, int mode) throws CameraAccessException {
        // Sets this camera device's audio restriction mode; needs API 30 and can throw
        // CameraAccessException.
        cameraDevice.setCameraAudioRestriction(mode);
    }

    /**
     * Returns the tag this Context attributes its calls to, or null when none was set; needs API
     * 30.
     */
    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    /**
     * Creates an adaptive icon whose bitmap is loaded from the content URI; needs API 30.
     */
    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    // Also clears or sets SYSTEM_UI_FLAG_LAYOUT_STABLE for older behaviour
    public static void updateDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Fitting clears LAYOUT_STABLE and not fitting sets it; other visibility bits are kept.
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE : systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    /**
     * Unlike updateDecorFitsSystemWindows, this leaves the legacy system UI visibility flags
     * untouched and sets only the window's own fitting mode.
     */
    public static void setDecorFitsWindow(Window window, boolean fitsWindow) {
        window.setDecorFitsSystemWindows(fitsWindow);
    }
}
