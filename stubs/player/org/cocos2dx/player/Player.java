/**
 * Stand-in for the host part of the Cocos2d-x engine: starts the app under Robolectric as
 * Android would (the manifest's Application, EnterActivity with its permissions granted, then
 * the AppActivity it opens), then plays the game's JS side from standard input, one
 * jsb.reflection.callStaticMethod call a line: "<class> <static method> <String argument>".
 * The app's log, with every script that evalString receives, goes to standard output.
 */
package org.cocos2dx.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.EnterActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Player {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Player.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(EnterActivity.class).setup();
        Intent game = shadowOf(app).getNextStartedActivity();
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class, game).setup();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] call = line.trim().split(" ", 3);
            if (call.length < 2 || call[0].startsWith("#")) {
                continue;
            }
            System.out.println("JS calls " + line.trim());
            // Only static methods taking exactly one String are found here, unlike
            // jsb.reflection.callStaticMethod, which takes a JNI signature and any number of
            // arguments; a line with no third word passes an empty string.
            Class.forName(call[0].replace('/', '.')).getMethod(call[1], String.class)
                    .invoke(null, call.length > 2 ? call[2] : "");
            settle();
        }
        activity.pause().stop().destroy();
    }

    /** Keeps the main looper running until nothing has happened on it for about a second. */
    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 1000) {
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.idle();
                quiet = System.currentTimeMillis();
            }
        }
    }
}
