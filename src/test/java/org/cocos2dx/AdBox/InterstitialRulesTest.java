/*
 * Stages load answers for the interstitial slot one after another against the same running app.
 * Each load posts a body to the load endpoint, and the indices used here count those posts from
 * zero across the whole test. Every block therefore depends on the loads and shows before it.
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
public class InterstitialRulesTest {
    @Rule
    public Game game = new Game();

    /**
     * load is a zero-based index over every load post so far. For example, 2 is the third load.
     */
    private String loadBad(int load) throws Exception {
        return game.posts("/api/adbox/1.4/load").get(load).getJSONArray("loadBad").toString();
    }

    @Test
    public void lowerProviderStandsInAndFailuresFeedLoadBad() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");

        // Parallel: the top provider fails, so the lower one that loaded is reported and shown.
        game.slots.put("interstitial:011", Game.slot(1, "GDT", "", "Pangolin", "p-inter"));
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        game.js("showInterstitialAd", "onInterstitialClosed");
        assertEquals("Pangolin", game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS, 1).get(0).getString("provider"));

        // Parallel, nothing fills: one failure; the last provider to fail goes out as loadBad.
        game.slots.put("interstitial:011", Game.slot(1, "GDT", "", "Pangolin", ""));
        game.js("loadInterstitialAd", "onInterstitialFailed");

        // Serial: the first provider fails and the next one loads; the success clears loadBad.
        game.slots.put("interstitial:011", Game.slot(0, "GDT", "", "Pangolin", "p-inter"));
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        // Trace: post 1 comes from the parallel load where a lower provider stood in, and post 2
        // from the first serial load. Post 2 carries the "Pangolin" failure left by the parallel
        // round that failed. Post 3 is empty again because that serial load succeeded.
        assertEquals("[]", loadBad(1));
        assertEquals("[\"Pangolin\"]", loadBad(2));
        assertEquals("[]", loadBad(3));

        // The serial ad that was not shown stays out of the next parallel load's show.
        game.slots.put("interstitial:011", Game.slot(1, "GDT", "g-inter", "Pangolin", ""));
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        game.js("showInterstitialAd", "onInterstitialClosed");
        // A provider with no SDK here counts as answered: a lower provider that loaded stands in,
        // else the load fails, and no ad of an earlier load counts.
        game.slots.put("interstitial:011", Game.slot(1, "AdMob", "a-inter", "Pangolin", "p-inter", "GDT", ""));
        game.js("loadInterstitialAd", "onInterstitialLoaded");
        // Post 5 comes from this load. Each provider has one show so far: "Pangolin" in the first
        // block and "GDT" in the previous one.
        JSONObject counts = game.posts("/api/adbox/1.4/load").get(5).getJSONObject("providerCounts");
        assertEquals(1, counts.getJSONObject("GDT").getInt("interstitial"));
        assertEquals(1, counts.getJSONObject("Pangolin").getInt("interstitial"));
        // "AdMob" has no SDK here, so its slot never fills, and the empty top slot fails. The
        // round therefore ends in onInterstitialFailed.
        game.slots.put("interstitial:011", Game.slot(1, "GDT", "", "AdMob", "a-inter"));
        game.js("loadInterstitialAd", "onInterstitialFailed");
    }
}
