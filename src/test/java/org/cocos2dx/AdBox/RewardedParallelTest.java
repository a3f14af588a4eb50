/*
 * Loads rewarded videos against staged answers for rewardedVideo:012 and checks how ads already
 * waiting in the queue take part in later parallel rounds. Load posts are indexed from zero across
 * the test. The first serial load uses the default stub answer.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.Game;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedParallelTest {
    @Rule
    public Game game = new Game();

    @Test
    public void parallelLoadUsesQueuedAdsAndEndsEachRound() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");

        // A serial load that is not shown, then a parallel one: the show plays the new top ad alone.
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadSuccess");
        game.slots.put("rewardedVideo:012", Game.slot(1, "GDT", "g-reward", "Pangolin", "p-reward"));
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadSuccess");
        game.js("showRewardedVideo", "onRewardedVideoClosed");

        // Pangolin's ad still waits in the queue: it is not loaded again, and it stands in when
        // the other provider fails.
        game.slots.put("rewardedVideo:012", Game.slot(1, "Pangolin", "p-reward", "GDT", ""));
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadSuccess");
        // Post 2 is the third load, sent after one show. Only the new "GDT" ad has played, and the
        // queued "Pangolin" ad has not.
        JSONObject counts = game.posts("/api/adbox/1.4/load").get(2).getJSONObject("providerCounts");
        assertEquals(1, counts.getJSONObject("GDT").getInt("rewardedVideo"));
        assertEquals(0, counts.getJSONObject("Pangolin").getInt("rewardedVideo"));
        game.js("showRewardedVideo", "onRewardedVideoClosed");

        // A provider with no SDK here counts as answered, so the round still ends.
        game.slots.put("rewardedVideo:012", Game.slot(1, "GDT", "", "AdMob", "a-reward"));
        // The empty "GDT" slot fails, and "AdMob" has no SDK here, so no provider fills and the JS
        // hears onRewardedVideoLoadFailure.
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadFailure");
    }
}
