/*
 * Robolectric test of banner fallback using the Game rule's scripted slots. The first slot gives
 * Pangolin an empty string and GDT "g-banner"; the load reports onBannerLoaded with GDT's blue
 * strip on screen. When GDT's string is emptied too, the load reports onBannerFailed and no view
 * is added.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import org.cocos2dx.Game;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerFallbackTest {
    @Rule
    public Game game = new Game();

    @Test
    public void bannerFallsBackInOrderAndFailsWhenNoneFills() throws Exception {
        AppActivity activity = game.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        game.js("initAdBox", "initAdBoxSuc");
        int before = content.getChildCount();

        game.slots.put("banner:012", Game.slot(0, "Pangolin", "", "GDT", "g-banner"));
        game.js("loadBannerViewAd", "onBannerLoaded");
        // GDT's stand-in banner is the blue strip.
        assertEquals(0xFF1E88E5, ((ColorDrawable) content.getChildAt(before).getBackground()).getColor());
        // Hiding removes the banner, so the second load starts from the same child count.
        game.js("hideBannerViewAd", null);

        game.slots.put("banner:012", Game.slot(0, "Pangolin", "", "GDT", ""));
        game.js("loadBannerViewAd", "onBannerFailed");
        assertEquals(before, content.getChildCount());
    }
}
