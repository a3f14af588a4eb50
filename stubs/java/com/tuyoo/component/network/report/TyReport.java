/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network),
 * over OkHttp: posts BI events as JSON to the configured server, synchronously (callers are
 * already on a worker thread). Failures are only logged.
 */
package com.tuyoo.component.network.report;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import com.tuyoo.component.network.request.PostRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TyReport {

    private static final String TAG = "TyReport";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static volatile ReportConfig reportConfig;

    private TyReport(Context context) {
    }

    public static void setReportConfig(ReportConfig config) {
        reportConfig = config;
    }

    public static ReportConfig getReportConfig() {
        return reportConfig;
    }

    public static TyReport newInstance(Context context) {
        return new TyReport(context);
    }

    /** Posts one event; does nothing while no config is set. */
    public void reprot(String eventId, JSONObject params) {
        ReportConfig config = reportConfig;
        if (config == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("eventId", eventId);
            event.put("clientId", config.getClientId());
            event.put("cloudId", config.getCloudId());
            event.put("gameId", config.getGameId());
            event.put("userId", config.getUserId());
            event.put("params", params);
            Request request = new Request.Builder()
                    .url(config.getUrl())
                    .post(RequestBody.create(PostRequest.JSON, event.toString()))
                    .build();
            CLIENT.newCall(request).execute().close();
        } catch (Exception e) {
            Log.w(TAG, "report " + eventId + " failed: " + e);
        }
    }
}
