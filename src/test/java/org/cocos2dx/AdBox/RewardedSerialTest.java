/*
 * Runs serial rewarded loads, where loadParallel is 0 and providers are tried top to bottom. The
 * first load falls back to the second provider. The second load finds no provider that fills and
 * fails.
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
public class RewardedSerialTest {
    @Rule
    public Game game = new Game();

    @Test
    public void serialLoadFallsBackToNextProviderThenFailsWhenNoneIsLeft() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");

        game.slots.put("rewardedVideo:012", Game.slot(0, "Pangolin", "", "GDT", "g-reward"));
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadSuccess");
        assertEquals("GDT", game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS, 1).get(0).getString("provider"));
        // The failed top provider still sends its own load-fail event before the fallback.
        assertEquals("Pangolin", game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL, 1).get(0).getString("provider"));
        game.js("showRewardedVideo", "onRewardedVideoClosed");
        assertEquals("GDT", game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS, 1).get(0).getString("provider"));

        game.slots.put("rewardedVideo:012", Game.slot(0, "Pangolin", "", "GDT", ""));
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadFailure");
        // Three in all: one from the first load, then one for each provider in the second load.
        assertEquals(3, game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL, 3).size());
    }
}
