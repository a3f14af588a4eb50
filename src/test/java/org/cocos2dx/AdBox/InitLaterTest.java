/*
 * Checks that ad-box init still ends in initAdBoxSuc when the init answer lists a provider with no
 * SDK here next to one whose SDK answers late. Before the JS asks for init, the test swaps the
 * registered SDK for its channel with a wrapper that runs the real init 300 ms later on the main
 * looper. The success queue must then hold that one channel.
 */
package org.cocos2dx.AdBox;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.queue.InitQueue;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.thirdSDK.GdtSDK;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2dx.Game;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitLaterTest {
    @Rule
    public Game game = new Game();

    @Test
    public void initSkipsAnUnknownProviderAndWaitsForOneThatAnswersLater() throws Exception {
        game.init = "{\"providers\":[{\"provider\":\"Unmapped\",\"params\":{}},"
                + "{\"provider\":\"GDT\",\"params\":{\"appId\":\"1101152570\"}}]}";
        game.start();
        String channel = TuYooChannel.GUANGDIANTONG.getChannel();
        // Fetched before the swap so that the wrapper can hand the call to the SDK it replaces
        // under the same channel key.
        AdSdk gdt = AdSdks.get().getSDK(channel);
        AdSdks.get().regist(channel, new GdtSDK() {
            @Override
            public void initSdk(ProviderConfig config, ThirdSDKManger.HInitListener listener) {
                // This runs only as Game.await moves the Robolectric main looper ahead in 10 ms
                // steps, so the success callback comes about thirty steps after the JS call.
                new Handler(Looper.getMainLooper()).postDelayed(() -> gdt.initSdk(config, listener), 300);
            }
        });

        game.js("initAdBox", "initAdBoxSuc");
        ArrayList<TuYooChannel> ready = new ArrayList<>();
        InitQueue.getInstance().getSuccessQueue(ready);
        assertEquals(Collections.singletonList(TuYooChannel.GUANGDIANTONG), ready);
    }
}
