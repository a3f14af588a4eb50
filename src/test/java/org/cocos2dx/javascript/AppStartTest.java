package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.thirdSDK.GdtSDK;
import com.ads.tuyooads.thirdSDK.PangolinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersAdaptersAndOpensGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        assertTrue(AdSdks.get().getSDK("pangolin") instanceof PangolinSDK);
        assertTrue(AdSdks.get().getSDK("gdt") instanceof GdtSDK);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }
}
