/*
 * Runs the default init answer from stubs/data and checks three things: what the init request
 * carried, the server the config-init BI event reports, and the order in which the channels
 * reported ready.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ads.tuyooads.bi.ADBoxEventEnum;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.queue.InitQueue;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.HttpUrl;

import org.cocos2dx.Game;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Rule
    public Game game = new Game();

    @Test
    public void initAsksServerAndInitialisesEachProvider() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");

        // get(0) throws if the app never reached the stub server, so this also proves the request
        // was sent.
        HttpUrl init = game.requests("/api/adbox/1.4/init").get(0).getRequestUrl();
        assertEquals("cygly_android", init.queryParameter("adid"));
        // Only the length is fixed, because the uuid value differs between runs.
        assertEquals(32, init.queryParameter("uuid").length());
        assertFalse(init.queryParameter("screenWidth").isEmpty());
        // Must match the address Game's MockWebServer binds to.
        assertEquals("http://127.0.0.1:8400", game.events(ADBoxEventEnum.ADBOX_EVENT_CONFIG_INIT, 1).get(0).getString("adboxServer"));
        ArrayList<TuYooChannel> ready = new ArrayList<>();
        InitQueue.getInstance().getSuccessQueue(ready);
        // List equality compares position by position, so the order in which the channels finished
        // init matters too.
        assertEquals(Arrays.asList(TuYooChannel.CHUANSANJIA, TuYooChannel.GUANGDIANTONG), ready);
    }
}
