/*
 * Sends game events carrying a user id after init, then plays a rewarded video. It checks that the
 * first user id reaches the ad SDK's properties, the show-success BI event and the reward post.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.ads.tuyooads.bi.ADBoxEventEnum;
import com.appsflyer.AppsFlyerProperties;

import org.cocos2dx.Game;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEventTest {
    @Rule
    public Game game = new Game();

    @Test
    public void gameEventHandsTheUserIdToTheAdSdkOnce() throws Exception {
        game.start();
        game.js("initAdBox", "initAdBoxSuc");
        // eventParams is itself JSON text nested inside the payload, hence the escaped quotes.
        AppLoggerEvent.logSentFriendRequestEvent("{\"eventId\":3,\"userId\":10086,\"eventParams\":\"{\\\"level\\\":2}\"}");
        // The user id is taken once a process; a later one changes nothing.
        AppLoggerEvent.logSentFriendRequestEvent("{\"eventId\":4,\"userId\":7,\"eventParams\":\"{}\"}");
        // Only the first event's user id is expected here.
        assertEquals("10086", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));

        game.js("loadRewardedVideoAd", "onRewardedVideoLoadSuccess");
        game.js("showRewardedVideo", "onRewardedVideoClosed");
        JSONObject shown = game.events(ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS, 1).get(0);
        // The same user id must also appear in the ad box's own BI show event.
        assertEquals("10086", shown.getString("userId"));
        Game.await("reward post", () -> game.posts("/api/adbox/reward").size() == 1);
        // Reward post 0 is the only one, because this test plays just once.
        assertEquals("10086", game.posts("/api/adbox/reward").get(0).getString("userId"));
    }
}
