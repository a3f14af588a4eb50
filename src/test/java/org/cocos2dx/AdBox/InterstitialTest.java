/*
 * Plays one interstitial with the stub data's default load answer. It checks that "GDT", the
 * provider on top, is shown and that the next load reports the play in its per-provider counts.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import com.ads.tuyooads.bi.ADBoxEventEnum;

import org.cocos2dx.Game;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Rule
    public Game game = new Game();

    @Test
    public void parallelLoadShowsTopProviderAndCountsThePlay() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        // The slotId in the load body is the key the stub dispatcher looks up in slots. Without a
        // matching entry, the load would get a 404.
        assertEquals("interstitial:011", game.posts("/api/adbox/1.4/load").get(0).getString("slotId"));
        game.js("showInterstitialAd", "onInterstitialClosed");

        JSONObject shown = game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS, 1).get(0);
        assertEquals("GDT", shown.getString("provider"));
        assertEquals("interstitial:011", shown.getString("policyId"));
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        // The second load is sent after the one show, so the counts show GDT 1 and Pangolin 0.
        JSONObject counts = game.posts("/api/adbox/1.4/load").get(1).getJSONObject("providerCounts");
        assertEquals(1, counts.getJSONObject("GDT").getInt("interstitial"));
        assertEquals(0, counts.getJSONObject("Pangolin").getInt("interstitial"));
    }
}
