/*
 * Loads and shows rewarded videos three times and checks the load post's fields, the show event
 * and each reward post. Reward posts and load posts are counted across the whole test, so the
 * number passed to play is a running total.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import com.ads.tuyooads.bi.ADBoxEventEnum;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.Game;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @Rule
    public Game game = new Game();

    /**
     * rewards is the one-based count of reward posts expected after this play, and rewardInfo is
     * the value the newest one must carry.
     */
    private void play(String rewardInfo, int rewards) throws Exception {
        game.js("loadRewardedVideoAd", "onRewardedVideoLoadSuccess");
        game.js("showRewardedVideo", "onRewardedVideoClosed");
        List<String> heard = Game.heard();
        // Only the last two cmds are compared, in order, so completed must come before closed.
        // Earlier plays' cmds are ignored.
        assertEquals(Arrays.asList("onRewardedVideoCompleted", "onRewardedVideoClosed"), heard.subList(heard.size() - 2, heard.size()));
        // The reward post arrives asynchronously. Because the check is ==, a second post from one
        // play would make the wait time out.
        Game.await("reward post", () -> game.posts("/api/adbox/reward").size() == rewards);
        assertEquals(rewardInfo, game.posts("/api/adbox/reward").get(rewards - 1).getString("rewardInfo"));
    }

    @Test
    public void loadShowRewardAndCountThePlay() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");
        play("String", 1);

        JSONObject load = game.posts("/api/adbox/1.4/load").get(0);
        assertEquals("rewardedVideo:012", load.getString("slotId"));
        assertEquals("cygly_android", load.getString("adid"));
        assertEquals(32, load.getString("uuid").length());
        assertEquals("[]", load.getJSONArray("initBad").toString());
        assertEquals("[]", load.getJSONArray("loadBad").toString());
        assertEquals(0, load.getJSONObject("providerCounts").getJSONObject("Pangolin").getInt("rewardedVideo"));
        // The load post carries deviceId as an empty string.
        assertEquals("", load.getString("deviceId"));
        JSONObject shown = game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS, 1).get(0);
        assertEquals("rewardedVideo:012", shown.getString("policyId"));
        assertEquals("Pangolin", shown.getString("provider"));
        // The provider-side slot id comes from the stub load data.
        assertEquals("901121365", shown.getString("slotId"));
        assertEquals("cygly_android", shown.getString("adid"));

        // The app's extra reward info replaces the load's extra for the next reward only.
        AdBoxInterface.getInstance().rewardedVideo.setExtraRewardInfo("gold");
        play("gold", 2);
        play("String", 3);
        // Post 2 is the third load, sent before the third show, so it counts two "Pangolin" plays.
        JSONObject counts = game.posts("/api/adbox/1.4/load").get(2).getJSONObject("providerCounts");
        assertEquals(2, counts.getJSONObject("Pangolin").getInt("rewardedVideo"));
        assertEquals(0, counts.getJSONObject("GDT").getInt("rewardedVideo"));
    }
}
