/*
 * Robolectric test that a default banner load adds one TextView at the bottom centre of the
 * activity's content view and logs a load-success event carrying its slot id. It also checks that
 * hide removes the banner and that later loads never stack a second one.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.tuyooads.bi.ADBoxEventEnum;

import org.cocos2dx.Game;
import org.cocos2dx.javascript.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Rule
    public Game game = new Game();

    @Test
    public void bannerShowsAtTheBottomAndHideTakesItOff() throws Exception {
        AppActivity activity = game.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        game.js("initAdBox", "initAdBoxSuc");
        // Counted after init, so the later checks see only the views the banner adds.
        int before = content.getChildCount();

        game.js("loadBannerViewAd", "onBannerLoaded");
        assertEquals(before + 1, content.getChildCount());
        TextView banner = (TextView) content.getChildAt(before);
        assertEquals("AD", banner.getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("901121246", game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS, 1).get(0).getString("slotId"));

        game.js("hideBannerViewAd", null);
        assertEquals(before, content.getChildCount());
        game.js("loadBannerViewAd", "onBannerLoaded");
        assertEquals(before + 1, content.getChildCount());
        // A reload after hide builds a new view rather than reusing the old one.
        assertTrue(content.getChildAt(before) != banner);
        // A second load replaces the banner on screen.
        game.js("loadBannerViewAd", "onBannerLoaded");
        assertEquals(before + 1, content.getChildCount());
    }
}
