/*
 * Robolectric tests for the diagnostics report built by CameraCompatUtils and for TombstoneParser.
 * pb and varint hand-encode protobuf messages so that tombstones can be built inline, and exit
 * registers fake process-exit records with ShadowActivityManager. The tests then assert on
 * fragments of the formatted text, including how unknown or wrongly typed fields are skipped and
 * how long traces are cut.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsReportTest {
    /**
     * A protobuf message from field numbers and values: a number is a varint, a String or byte[]
     * length-delimited, a Double a fixed64 and a Float a fixed32.
     */
    private static byte[] pb(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            Object v = fields[i + 1] instanceof String ? ((String) fields[i + 1]).getBytes(UTF_8) : fields[i + 1];
            // The wire type follows the value's class: 2 is length-delimited, 1 is fixed64, 5 is
            // fixed32 and 0 is varint. The tag is the field number shifted left by three, with the
            // wire type in the low bits.
            int type = v instanceof byte[] ? 2 : v instanceof Double ? 1 : v instanceof Float ? 5 : 0;
            varint(out, (Integer) fields[i] << 3 | type);
            if (type == 2) {
                varint(out, ((byte[]) v).length);
                out.writeBytes((byte[]) v);
            } else {
                // Fixed values are written as zero bytes whatever the number. varint(0) writes one
                // zero byte, and 7 more follow for a Double or 3 more for a Float, giving the 8 or
                // 4 bytes the wire type needs.
                varint(out, type == 0 ? ((Number) v).longValue() : 0);
                out.writeBytes(new byte[type == 1 ? 7 : type == 5 ? 3 : 0]);
            }
        }
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        // Emits seven bits at a time, low group first, and sets the top bit on every byte but the
        // last; for 300 that is 0xAC then 0x02. The unsigned shift lets a negative long end after
        // ten bytes.
        for (; (v & ~0x7fL) != 0; v >>>= 7) {
            out.write((int) (v & 0x7f) | 0x80);
        }
        out.write((int) v);
    }

    private static void exit(ShadowActivityManager am, int reason, String description, byte[] trace) {
        // Every record has status 3 and a PSS of 153600 KB, which the report prints as 150MB.
        ApplicationExitInfoBuilder info = ApplicationExitInfoBuilder.newBuilder().setReason(reason).setStatus(3)
                .setProcessName("com.valbeno.app").setDescription(description).setPss(153600);
        am.addApplicationExitInfo(info.setTraceInputStream(trace == null ? null : new ByteArrayInputStream(trace)).build());
    }

    @Test
    public void reportHasDeviceExitRecordsTombstonesAndNativeLog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowActivityManager am = shadowOf(context.getSystemService(ActivityManager.class));
        // Reasons 0, 4, 6 and 5 are the platform's unknown, crash, ANR and native-crash codes. The
        // native records carry, in turn, a plain-text trace, a protobuf tombstone, bytes that fail
        // to parse and no trace.
        exit(am, 0, null, null);
        exit(am, 4, " ", null);
        exit(am, 6, "ANR", "\"main\" prio=5\n  at Foo.run\n".getBytes(UTF_8));
        String text = IntStream.range(0, 100).mapToObj(i -> "line " + i).collect(Collectors.joining("\n"));
        exit(am, 5, null, ("*** " + text).getBytes(UTF_8));
        exit(am, 5, null, pb(6, 7, 10, pb(2, "SIGSEGV", 4, "SEGV_MAPERR", 8, 1, 9, 0xdead), 14, "boom",
                15, pb(1, "null pointer"), 16, pb(2, pb(1, 7, 2, "main", 4, pb(1, 0x7f12, 4, "crash", 5, 16, 6, "libapp.so")))));
        exit(am, 5, null, "\7libc.so\0abort\0SIGABRT here\0libc.so".getBytes(UTF_8));
        exit(am, 5, null, null);
        File log = new File(context.getFilesDir(), "logs/native.log");
        log.getParentFile().mkdirs();
        // The report appends this file's content as the uncaught Java exception section at its
        // end.
        Files.write(log.toPath(), "IllegalStateException: x\n".getBytes(UTF_8));

        String report = CameraCompatUtils.buildDiagnosticsReport(context);
        assertTrue(report.startsWith("设备 " + Build.MANUFACTURER + " " + Build.MODEL));
        assertTrue(report.contains("SDK 35\nABI " + String.join(", ", Build.SUPPORTED_ABIS) + "\n"));
        // The native record with no trace is reported ahead of the reason-4 entry.
        assertTrue(report.indexOf("系统没给 tombstone") < report.indexOf("Java崩溃"));
        assertTrue(report.contains(" 0原因 status=3 进程=com.valbeno.app 内存=150MB\n"));
        // The blank description " " is left out of the header line, while "ANR" is printed.
        assertTrue(report.contains(" Java崩溃 status=3 进程=com.valbeno.app 内存=150MB\n"));
        assertTrue(report.contains(" 说明=ANR 内存=150MB\n\"main\" prio=5\n  at Foo.run\n……\n"));
        assertTrue(report.contains("MB\n  *** line 0\n  line 1\n") && report.contains("  line 79\n") && !report.contains("line 80"));
        assertTrue(report.contains("MB\n  信号 SIGSEGV (SEGV_MAPERR) 地址 0xdead\n  abort: boom\n  原因: null pointer\n"
                + "  线程 7 main\n    #00 pc 0000000000007f12  libapp.so (crash+16)\n"));
        // The bytes that fail to parse fall back to a list of library and function names. In that
        // list the repeated library appears once and the short abort token is not listed.
        assertTrue(report.contains("（tombstone 解析失败 IllegalArgumentException）\n  （没解析出堆栈，"));
        assertTrue(report.contains("以下是其中的库 / 函数名）\n  libc.so\n  SIGABRT here\n"));
        assertTrue(report.endsWith("\n未捕获的 Java 异常：\nIllegalStateException: x\n"));
    }

    @Test
    public void parserSkipsUnknownAndMistypedFieldsAndCapsFrames() {
        ByteArrayOutputStream thread = new ByteArrayOutputStream();
        thread.writeBytes(pb(1, 2, 2, "first", 7, "extra line"));
        for (int i = 0; i < 45; i++) {
            thread.writeBytes(pb(4, pb(1, i, 3, 1.0)));
        }
        // Fields 99 to 96 are unknown and cover every wire type. Field 6 as a string, field 14 as
        // a varint, signal field 3 as a float, the map key as a string and frame field 3 as a
        // double all have unexpected types. All of these are skipped, and the 45 frames are cut to
        // 40, #00 to #39.
        String out = TombstoneParser.formatTombstone(pb(99, 5, 98, 1.0, 97, 1f, 96, "junk", 6, "7", 14, 3,
                10, pb(2, "SIGABRT", 8, 1, 9, -1L, 3, 1f), 16, pb(1, "x", 2, thread.toByteArray(), 2, pb(1, 3, 2, "second"))));
        // With field 8 set, the address -1 prints as sixteen hex f digits. The thread's field 7
        // line follows its id and name.
        assertTrue(out.startsWith("  信号 SIGABRT 地址 0xffffffffffffffff\n  线程 2 first\n  extra line\n    #00 pc 0"));
        assertTrue(out.contains("    #39 pc 0000000000000027  \n") && !out.contains("#40"));

        // The signal has no name and no field 8, so only the label remains. Of the two thread
        // entries, only the one whose id 3 matches field 6 is printed.
        out = TombstoneParser.formatTombstone(pb(10, pb(9, 5), 6, 3, 16, pb(2, pb(1, 2), 2, pb(1, 3, 2, "second"))));
        assertEquals("  信号 \n  线程 3 second\n", out);
    }

    @Test
    public void collectCrashLineKeepsLongLibrarySymbolAndSignalLinesOnce() {
        // LinkedHashSet keeps insertion order, so a duplicate such as the second libc.so is
        // dropped without reordering.
        LinkedHashSet lines = new LinkedHashSet();
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{"a.so", "libc.so", "art::Run", "Abort!", "abort it", "SIGSEGV", "plain text", "libc.so"}) {
            TombstoneParser.collectCrashLine(sb.append(s), lines);
            // Each collectCrashLine call here empties the builder, whether or not it keeps the
            // line.
            assertEquals(0, sb.length());
        }
        // The library, native symbol, Abort! and signal lines are kept. The short a.so, "abort it"
        // and the plain text are dropped.
        assertEquals(List.of("libc.so", "art::Run", "Abort!", "SIGSEGV"), new ArrayList<>(lines));
    }
}
