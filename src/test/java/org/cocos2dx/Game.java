/*
 * Works as a JUnit rule. before() reads the stub answers, then starts a MockWebServer on a fixed
 * port whose dispatcher records every request and answers init and load from fields the test may
 * change. start() drives the app's launch. js() sends a cmd into the ad box and waits, with await,
 * until the JS bridge log shows the expected reply. requests, posts and events filter the recorded
 * requests by path and BI event id. Tests change init, initStatus or slots before the call that
 * sends the matching request, because the dispatcher reads them at answer time.
 */
package org.cocos2dx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.AdBox.AdBoxInterface;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.EnterActivity;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: the adbox and BI server on 127.0.0.1:8400 (the strings.xml setting), answering
 * from stubs/data unless a test changes the answers; the app started as Android starts it; and
 * what the game's JS receives through evalString.
 */
public class Game extends ExternalResource {
    public static final String BI = "/api/bi/report";

    public final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds to this on server threads while the test thread iterates it, so the list
     * is copy-on-write.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Keys are the slotId values sent in load posts, and values are raw answer bodies. A slotId
     * with no entry gets a 404.
     */
    public final Map<String, String> slots = new ConcurrentHashMap<>();
    /**
     * volatile because the test thread writes these fields and the server's dispatcher thread
     * reads them.
     */
    public volatile String init;
    public volatile int initStatus = 200;
    /**
     * Null until start() runs.
     */
    public ActivityController<AppActivity> game;

    @Override
    protected void before() throws Exception {
        // Paths are relative to the working directory the tests run in.
        init = new String(Files.readAllBytes(Paths.get("stubs/data/init.json")), StandardCharsets.UTF_8);
        JSONObject load = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/load.json")), StandardCharsets.UTF_8));
        for (Iterator<String> ids = load.keys(); ids.hasNext(); ) {
            String id = ids.next();
            // Each slot's answer is kept as JSON text so that it can be sent back unchanged as a
            // response body.
            slots.put(id, load.get(id).toString());
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Recorded before any branch, so BI and reward posts also show up in arrival
                // order.
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/adbox/1.4/init")) {
                    return new MockResponse().setResponseCode(initStatus).setBody(init);
                }
                if (path.equals("/api/adbox/1.4/load")) {
                    // A body without a slotId, or one that isn't JSON, gives no match and so a
                    // 404.
                    String answer = slots.get(json(request).optString("slotId"));
                    return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
                }
                // Every other path, including BI and reward posts, gets status 200 with an empty
                // JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        // The port is fixed because it is the server address the app reads. Binding fails if
        // another server still holds it.
        server.start(InetAddress.getByName("127.0.0.1"), 8400);
    }

    @Override
    protected void after() {
        try {
            // Shutting down frees the port for the next test's rule.
            server.shutdown();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A load answer: providers given as name, slot id pairs, the first one on top. */
    public static String slot(int loadParallel, String... providerSlotIds) throws Exception {
        JSONObject answer = new JSONObject().put("loadParallel", loadParallel);
        // Arguments are read in pairs, so an odd count throws at providerSlotIds[i + 1]. For
        // example, slot(1, "GDT", "", "Pangolin", "p") gives loadParallel 1 and a providers array
        // of two entries, "GDT" with slotId "" first.
        for (int i = 0; i < providerSlotIds.length; i += 2) {
            answer.append("providers", new JSONObject().put("provider", providerSlotIds[i])
                    .put("params", new JSONObject().put("slotId", providerSlotIds[i + 1])));
        }
        return answer.toString();
    }

    /** Android's part: EnterActivity with its permissions granted, then the activity it opens. */
    public AppActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // With these granted, EnterActivity goes straight on to AppActivity instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(EnterActivity.class).setup();
        // The intent EnterActivity started is reused so that AppActivity starts with it.
        Intent next = shadowOf(app).getNextStartedActivity();
        game = Robolectric.buildActivity(AppActivity.class, next).setup();
        return game.get();
    }

    /** The game's JS calling the ad box, then waiting for the JS to hear back with expected. */
    public void js(String cmd, String expected) throws Exception {
        // Only replies logged after this count is taken are considered, so a cmd heard on an
        // earlier call can't satisfy the wait.
        int heard = heard().size();
        AdBoxInterface.JSCallFunction("{\"cmd\":\"" + cmd + "\"}");
        // With no expected reply, the call is fire-and-forget.
        if (expected == null) {
            return;
        }
        await(expected, () -> heard().size() > heard && heard().subList(heard, heard().size()).contains(expected));
    }

    /** The decoded cmd of every script evalString got, in order. */
    public static List<String> heard() {
        List<String> cmds = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            // payload throws on a script that isn't base64 JSON. A payload with no cmd adds an
            // empty string.
            cmds.add(payload(item.msg).optString("cmd"));
        }
        return cmds;
    }

    /** The JSON between the quotes of a script such as f("eyJ9"). */
    public static JSONObject payload(String script) {
        // Takes the text between the first and last double quote. For example, f("abc") gives abc.
        String base64 = script.substring(script.indexOf('"') + 1, script.lastIndexOf('"'));
        try {
            return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(script, e);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // The ten seconds are wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; the JS heard " + heard());
            }
            // idleFor moves the main looper's clock 10 ms ahead and runs the tasks due, including
            // postDelayed ones. The sleep gives the HTTP and server threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    public static JSONObject json(RecordedRequest request) {
        try {
            // The body is cloned so that reading it doesn't use up the recorded buffer and later
            // calls can read it again. A body that isn't JSON gives an empty object.
            return new JSONObject(request.getBody().clone().readUtf8());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The requests to path, in order. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The JSON bodies posted to path, in order. */
    public List<JSONObject> posts(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (RecordedRequest request : requests(path)) {
            bodies.add(json(request));
        }
        return bodies;
    }

    /** The params of each BI event of that id, waiting for at least count of them. */
    public List<JSONObject> events(int eventId, int count) throws Exception {
        // Waits for at least count events, and the returned list may hold more.
        await(count + " BI events " + eventId, () -> events(eventId).size() >= count);
        return events(eventId);
    }

    public List<JSONObject> events(int eventId) {
        List<JSONObject> params = new ArrayList<>();
        for (JSONObject event : posts(BI)) {
            // Compared as text so that the event id matches whether it was posted as a number or a
            // string.
            if (event.optString("eventId").equals(String.valueOf(eventId))) {
                // Null for an event posted without params.
                params.add(event.optJSONObject("params"));
            }
        }
        return params;
    }
}
