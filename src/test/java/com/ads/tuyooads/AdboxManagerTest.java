/*
 * Robolectric tests of AdboxManager's load parameters and of EasyHttpManager's host interceptor.
 * The first test initialises the singleton over the app context, marks a channel as failed, then
 * records plays through PlayCache and reads them back from prepareLoadParams. The second test
 * routes requests to two MockWebServers by their ty_domain header. Singletons keep their state
 * from step to step within a test, so the order of the steps matters.
 */
package com.ads.tuyooads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ads.tuyooads.cache.KVCache.PlayCache;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.networks.EasyHttpManager;
import com.ads.tuyooads.queue.InitQueue;
import com.tuyoo.component.network.report.ReportConfig;
import com.tuyoo.component.network.report.TyReport;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdboxManagerTest {

    /**
     * Parses a fresh prepareLoadParams answer on every call and returns its providerCounts entry
     * for the provider. Those entries use capitalised names such as Pangolin and GDT, while the
     * cache keys are lower-case.
     */
    private static JSONObject counts(String provider) throws Exception {
        return new JSONObject(AdboxManager.getInstance().prepareLoadParams("slot"))
                .getJSONObject("providerCounts").getJSONObject(provider);
    }

    @Test
    public void loadParamsCarryInitBadAndTheDaysCounts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdboxManager manager = AdboxManager.getInstance();
        manager.init(context, new SdkConfig.Builder().withAdid("adid").build());
        InitQueue.getInstance().addInitFailedChannel(TuYooChannel.GUANGDIANTONG);
        // A failed GUANGDIANTONG init is reported in initBad under the name GDT.
        assertEquals("[\"GDT\"]", new JSONObject(manager.prepareLoadParams("slot")).getJSONArray("initBad").toString());

        PlayCache cache = manager.getAdCache();
        // Two reward plays and one banner play give counts of 2 and 1, and the untouched
        // interstitial is still reported as 0.
        cache.addCount("pangolin", PlayCache.AdType.REWARD);
        cache.addCount("pangolin", PlayCache.AdType.REWARD);
        cache.addCount("pangolin", PlayCache.AdType.BANNER);
        assertEquals("{\"banner\":1,\"interstitial\":0,\"rewardedVideo\":2}", counts("Pangolin").toString());

        // An entry from an earlier day reads as zeros, and the day's plays count anew.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("gdt",
                "{\"channel\":\"gdt\",\"adType\":{\"reward\":5,\"interstitial\":0,\"banner\":0},"
                        + "\"createTime\":20200101,\"expireTime\":20200102,\"updateTime\":20200101}").commit();
        // The stored entry's expiry day has already passed, so isCacheItemAlive is false and its
        // five reward plays read as 0.
        assertEquals(0, counts("GDT").getInt("rewardedVideo"));
        cache.addCount("gdt", PlayCache.AdType.REWARD);
        // The new play lands in a fresh day's count, 0 + 1, not 5 + 1.
        assertEquals(1, counts("GDT").getInt("rewardedVideo"));
    }

    @Test
    public void hostInterceptorSendsEachRequestToItsServer() throws Exception {
        MockWebServer adbox = new MockWebServer();
        MockWebServer bi = new MockWebServer();
        adbox.enqueue(new MockResponse());
        bi.enqueue(new MockResponse());
        bi.enqueue(new MockResponse());
        // The adbox base URL points at one mock server and the BI server at the other, so each
        // takeRequest shows which way a call went.
        EasyHttpManager.newInstance().init(adbox.url("/").toString());
        TyReport.setReportConfig(new ReportConfig.Builder().withBIServer(bi.url("/bi").toString()).build());
        // The client holds only the interceptor under test, so any rerouting must come from it.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(EasyHttpManager.newInstance().getHostIntercept()).build();

        client.newCall(new Request.Builder().url("http://ads.invalid/api/adbox/1.4/load?a=1").header("ty_domain", "ty_adConfig").build()).execute().close();
        RecordedRequest request = adbox.takeRequest();
        // The path and query survive the host swap, while the ty_domain header is stripped before
        // sending.
        assertEquals("/api/adbox/1.4/load?a=1", request.getPath());
        assertNull(request.getHeader("ty_domain"));
        client.newCall(new Request.Builder().url("http://ads.invalid/event").header("ty_domain", "ty_report").build()).execute().close();
        assertEquals("/event", bi.takeRequest().getPath());
        // A request with no ty_domain header goes out unchanged, here straight to the bi server.
        client.newCall(new Request.Builder().url(bi.url("/plain")).build()).execute().close();
        assertEquals("/plain", bi.takeRequest().getPath());
        adbox.shutdown();
        bi.shutdown();
    }
}
