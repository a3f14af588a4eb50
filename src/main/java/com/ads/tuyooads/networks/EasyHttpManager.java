/*
 * Builds HTTP requests to the ad-box config server through the TyEasyHttp client. A single lazily
 * created instance reads the app context from ThirdSDKManger. init stores the server root, and
 * requestInitConfig fills the device and config parameters for the init GET. Every request from
 * get or post carries a ty_domain header. The getHostIntercept interceptor removes that header
 * before sending and swaps the URL's scheme, host and port for the stored root or the report
 * server.
 */
package com.ads.tuyooads.networks;

import android.content.Context;
import android.util.Log;

import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;
import com.google.gson.Gson;
import com.tuyoo.component.network.TyEasyHttp;
import com.tuyoo.component.network.android.TyDeviceInfo;
import com.tuyoo.component.network.report.TyReport;
import com.tuyoo.component.network.request.GetRequest;
import com.tuyoo.component.network.request.PostRequest;
import com.tuyoo.component.network.utils.SDKLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EasyHttpManager {

    private Context mContext;
    /**
     * Server root from init; the interceptor reads it when each request is sent, so init must run
     * before any ty_adConfig request goes out.
     */
    private String baseUrl;
    private SdkConfig mConfig;
    private final TyDeviceInfo deviceInfo;

    /**
     * Holder idiom: the instance is created on the first call, and class initialization makes that
     * happen once, even across threads.
     */
    public static EasyHttpManager newInstance() {
        return Holder.instance;
    }

    private static final class Holder {
        private static final EasyHttpManager instance = new EasyHttpManager();
    }

    /**
     * Runs on the first newInstance call, so ThirdSDKManger must already hold its context by then.
     */
    private EasyHttpManager() {
        mContext = ThirdSDKManger.getInstance().getContext();
        deviceInfo = TyDeviceInfo.newInstance(mContext);
        SDKLog.debug(true);
    }

    public void init(String domain) {
        baseUrl = domain;
        TyEasyHttp.getDefault().setBaseUrl(domain);
    }

    /**
     * Keeps config in mConfig and returns an unsent GET to the init path with these parameters
     * attached; the caller executes it.
     */
    public GetRequest requestInitConfig(SdkConfig config) {
        mConfig = config;

        Map params = new HashMap<>();
        // Strips dashes: for example, a UUID 1234-abcd becomes 1234abcd.
        params.put("uuid", deviceInfo.getLocalUUID().replace("-", ""));
        params.put("adid", config.getAdid());
        params.put("osVersion", deviceInfo.getOsVersion());
        params.put("osName", deviceInfo.getDeviceType());
        params.put("screenDensity", deviceInfo.getScreenDensity());
        params.put("screenWidth", deviceInfo.getDisplayWidth());
        params.put("screenHeight", deviceInfo.getDisplayHeight());
        params.put("cpuCores", deviceInfo.getDeviceCpuCores());

        params.put("extStorageSize", "");//未获取
        params.put("avlStorageSize", "");//未获取
        params.put("idfa", "");//未获取
        params.put("trackingEnabled", "true");
        params.put("bundleId", mContext.getPackageName());
        params.put("bundleVersion", "");//未获取
        params.put("bundleShortVersion", "");//未获取

        // Sends "" when no tracking device id was set, because getTrackDeviceId never returns
        // null.
        params.put("deviceId",config.getTrackDeviceId());
        com.ads.tuyooads.utils.SDKLog.i("adbox request params ====>>>" + new Gson().toJson(params));
        return get().params(params);
    }

    /**
     * Always targets ADBOX_INIT; the ty_domain value ty_adConfig routes it to the root given to
     * init.
     */
    public GetRequest get() {
        return TyEasyHttp
                .getDefault()
                .get(Api.ADBOX_INIT)
                .hearder("Content-type", "application/json")
                .hearder("ty_domain", "ty_adConfig")
                .addInterceptor(getHostIntercept());
    }

    /**
     * Same headers and interceptor as get, for whatever path is passed in.
     */
    public PostRequest post(String api) {
        return TyEasyHttp
                .getDefault()
                .post(api)
                .hearder("Content-type", "application/json")
                .hearder("ty_domain", "ty_adConfig")
                .addInterceptor(getHostIntercept());
    }

    // 按 ty_domain 请求头把请求改写到对应的服务器地址
    public Interceptor getHostIntercept() {
        return new Interceptor() {
            String header_domain = "ty_domain";

            @Override
            public Response intercept(Chain chain) throws IOException {
                Log.i("EasyHttpManager", "EasyHttpManager getHostIntercept: ");
                Request oldRequest = chain.request();
                Request.Builder newBuilder = oldRequest.newBuilder();
                HttpUrl oldHttpUrl = oldRequest.url();

                // Only the first ty_domain value picks the target; the header is removed so it
                // never reaches the server.
                List<String> domains = oldRequest.headers(header_domain);
                if (domains != null && domains.size() > 0) {
                    newBuilder.removeHeader(header_domain);
                    HttpUrl baseHttpUrl;
                    // ty_adConfig selects the root from init; any other value selects the URL of
                    // TyReport's report config.
                    if (domains.get(0).equals("ty_adConfig")) {
                        baseHttpUrl = HttpUrl.parse(baseUrl);
                    } else {
                        baseHttpUrl = HttpUrl.parse(TyReport.getReportConfig().getUrl());
                    }

                    // Path and query stay as built: a request for /api/adbox/1.4/init keeps that
                    // path and its parameters and only moves to the chosen root's scheme, host and
                    // port.
                    HttpUrl newHttpUrl = oldHttpUrl.newBuilder()
                            .scheme(baseHttpUrl.scheme())
                            .host(baseHttpUrl.host())
                            .port(baseHttpUrl.port())
                            .build();

                    SDKLog.i("EasyHttpManager getHostIntercept : " + "newHttpUrl" + newHttpUrl);
                    Request newRequest = newBuilder.url(newHttpUrl).build();
                    return chain.proceed(newRequest);
                } else {
                    // Requests without the header pass through unchanged.
                    return chain.proceed(oldRequest);
                }

            }
        };
    }

    public static final String SERIAL = "serial";
    public static final String PARALLEL = "parallel";
}
