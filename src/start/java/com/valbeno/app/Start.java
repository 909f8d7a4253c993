/*
 * Runs the app once under Robolectric as a plain Java program. main runs this class's single JUnit
 * test, prints each failure's trace, and exits with 0 on success or 1 otherwise. The test
 * registers the media provider, finds the launcher activity through the package manager, and
 * brings it up with window focus. It then sends an installed call on the file channel and a stamp
 * call on the clipboard channel, printing each reply.
 */
package com.valbeno.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.MediaProvider;

/**
 * Starts the app on Robolectric, the Android host: launches the manifest's launcher activity, then
 * does the Dart side's part, sending one call on each channel and printing the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Registers MediaProvider under the media authority so content URIs on it resolve during
        // this run.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valbeno.app");
        // The launch intent's component names the activity class; the cast to MainActivity below
        // fails if the launcher is any other activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Window focus is given because, as ActivityJobsTest shows, the stamp call answers null
        // while the window lacks focus.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup()
                .windowFocusChanged(true).get();
        // no.such.app is not installed, so the printed list should hold only the app's own
        // package.
        activity.engine.send(MainActivity.FILE_CHANNEL, new ChannelCall("installed",
                Collections.singletonMap("packages", Arrays.asList("com.valbeno.app", "no.such.app"))), printer("installed"));
        activity.engine.send(MainActivity.CLIPBOARD_CHANNEL, new ChannelCall("stamp", null), printer("stamp"));
    }

    /**
     * Prints the success value, the error code with its message, or "not implemented", each
     * prefixed with the method name.
     */
    static ChannelResult printer(String method) {
        return new ChannelResult() {
            @Override
            public void success(Object result) {
                System.out.println(method + ": " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println(method + ": error " + code + " " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println(method + ": not implemented");
            }
        };
    }
}
