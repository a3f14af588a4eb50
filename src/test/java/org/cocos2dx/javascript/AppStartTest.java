/*
 * Starts the app under Robolectric without the stub server. It checks the application class and
 * the ad SDKs registered at startup, the permission gate in EnterActivity, that the SDKs init
 * synchronously and drop a banner when the game activity is destroyed, the splash callbacks, and
 * that the pay entry activity closes.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.SplashListener;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.third.Gdt;
import com.ads.tuyooads.thirdSDK.GdtSDK;
import com.ads.tuyooads.thirdSDK.PangolinSDK;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.cygly.wxapi.WXPayEntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Exactly the permissions EnterActivity is expected to request, in this order, because
     * assertArrayEquals compares them position by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startRegistersAdaptersAndOpensGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        // Registration is expected to happen when the application starts, before any activity is
        // built.
        assertTrue(AdSdks.get().getSDK("pangolin") instanceof PangolinSDK);
        assertTrue(AdSdks.get().getSDK("gdt") instanceof GdtSDK);
        shadowOf(app).grantPermissions(PERMISSIONS);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void enterStaysAndAsksUntilPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertFalse(enter.isFinishing());
        // The permission request itself is recorded as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(enter).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // 0 is PackageManager.PERMISSION_GRANTED. The grant comes before the callback so that any
        // check made there finds the permissions granted.
        enter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void gameLifecycleReachesTheAdapters() {
        // AppActivity is built directly, skipping EnterActivity.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Both adapters init with the activity that onActivityCreate handed them.
        final List<TuYooChannel> ready = new ArrayList<>();
        ThirdSDKManger.HInitListener listener = new ThirdSDKManger.HInitListener() {
            @Override
            public void onInitializationSuccess(TuYooChannel channel) {
                ready.add(channel);
            }

            @Override
            public void onInitializationFailed(int code, String msg, TuYooChannel channel) {
            }
        };
        ProviderConfig config = new ProviderConfig.Builder().withAppId("app").build();
        AdSdks.get().getSDK("pangolin").initSdk(config, listener);
        AdSdks.get().getSDK("gdt").initSdk(config, listener);
        // The looper is never run between the calls and this check, so both inits must report
        // success synchronously and in call order.
        assertEquals(Arrays.asList(TuYooChannel.CHUANSANJIA, TuYooChannel.GUANGDIANTONG), ready);

        final View[] banner = new View[1];
        AdSdks.get().getSDK("gdt").loadBanner(game.get(), new AdConfig.Builder().build(), "pos", new BannerListener() {
            @Override
            public void onBannerLoaded(View view) {
                banner[0] = view;
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, and 50 is the height in pixels.
                game.get().addContentView(view, new ViewGroup.LayoutParams(-1, 50));
            }

            @Override
            public void onBannerFailed(String msg, int errorCode) {
            }
        });
        // A parent here shows that onBannerLoaded ran synchronously and the view was attached.
        assertNotNull(banner[0].getParent());
        game.pause().stop().destroy();
        // Destroying the activity must detach the banner the adapter created.
        assertNull(banner[0].getParent());
    }

    @Test
    public void gdtSplashShowsThenDismisses() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Gdt gdt = new Gdt();
        // Hands the adapter its activity before any load, as AppActivity's lifecycle would.
        gdt.onActivityCreate(activity);
        final List<String> heard = new ArrayList<>();
        gdt.loadSplash(activity, new AdConfig.Builder().build(), new SplashListener() {
            @Override
            public void onAdShow() {
                heard.add("show");
            }

            @Override
            public void onError(String msg, int errorCode) {
                heard.add("error " + msg);
            }

            @Override
            public void onAdDismiss() {
                heard.add("dismiss");
            }
        });
        // Show then dismiss, with no error, all before loadSplash returns.
        assertEquals(Arrays.asList("show", "dismiss"), heard);
    }

    @Test
    public void weChatPayEntryClosesWithNothingPaid() {
        // The activity is expected to finish during setup without any payment.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
