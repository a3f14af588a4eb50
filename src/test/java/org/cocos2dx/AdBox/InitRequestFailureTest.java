/*
 * Makes the stub server answer the init request with status 500. It expects the JS to hear
 * initAdBoxFail, one config-fail BI event and no ads-init event.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import com.ads.tuyooads.bi.ADBoxEventEnum;

import org.cocos2dx.Game;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitRequestFailureTest {
    @Rule
    public Game game = new Game();

    @Test
    public void failedInitRequestEndsInInitFailure() throws Exception {
        // The dispatcher reads initStatus on each init request, so it must be set before the JS
        // asks for init.
        game.initStatus = 500;
        game.start();
        game.js("initAdBox", "initAdBoxFail");
        assertEquals(1, game.events(ADBoxEventEnum.ADBOX_EVENT_CONFIG_FAIL, 1).size());
        assertEquals(0, game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_INIT).size());
    }
}
