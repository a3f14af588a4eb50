/*
 * Robolectric test that an init answer with an empty providers list ends in initAdBoxFail, while
 * the config itself still counts as fetched, with one ADBOX_EVENT_CONFIG_SUCCESS event logged.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import com.ads.tuyooads.bi.ADBoxEventEnum;

import org.cocos2dx.Game;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Init runs once a process, so each failure has a class (and a JVM) of its own. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {
    @Rule
    public Game game = new Game();

    @Test
    public void noProvidersEndsInInitFailure() throws Exception {
        // The init answer is scripted before start, so the first init already sees no providers.
        game.init = "{\"providers\":[]}";
        game.start();
        game.js("initAdBox", "initAdBoxFail");
        assertEquals(1, game.events(ADBoxEventEnum.ADBOX_EVENT_CONFIG_SUCCESS, 1).size());
    }
}
