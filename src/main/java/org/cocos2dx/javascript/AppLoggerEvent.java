/*
 * Sends a JSON-described game event to AppsFlyer and, the first time a nonzero user id arrives,
 * binds that id to an ad SDK through reflection and to AppsFlyer as the customer id.
 * logSentFriendRequestEvent parses the payload, tracks the event, then calls startSession. init
 * must store a context first: without it both tracking and the customer-id step are skipped. State
 * lives in static fields, so the singleton and the static entry point share it.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.sdk.SDKManager;

public class AppLoggerEvent {
    private static Context context_;
    /**
     * Once true, later user ids are ignored for the rest of the process.
     */
    private static boolean setUserId; // 是否设置userId
    private final String TAG = "AppLoggerEvent";

    public AppLoggerEvent() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once by the JVM's class initialisation.
     */
    private static class AppLoggerEventHelper {
        private static final AppLoggerEvent instance = new AppLoggerEvent();
    }

    public static AppLoggerEvent getInstance() {
        return AppLoggerEventHelper.instance; // 这样初始化就是线程安全的
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        context_ = context;
    }

    /**
     * logSentFriendRequestEvent
     *
     * @param dataStr
     */
    public static void logSentFriendRequestEvent(String dataStr) {
        Log.d("logSentFriendRequest", dataStr);
        try {
            Map<String, Object> maps = SDKManager.jsonToHaskMap(dataStr);
            // An empty parse result is logged and the event is dropped.
            if (maps.isEmpty()) {
                Log.e("logSentFriendRequest", "callJavaFunction-dataStr:NULL");
                return;
            }

            // Numbers are read through Double so "1001" and "1001.0" both give "1001"; fractions
            // are truncated, e.g. 12.9 gives "12". A missing key throws NullPointerException,
            // which the catch below logs.
            String eventId = Integer.toString(Double.valueOf(maps.get("eventId").toString()).intValue());
            String userId = Integer.toString(Double.valueOf(maps.get("userId").toString()).intValue());
            String eventParams = maps.get("eventParams").toString();
            Log.d("AppLoggerEvent","eventId : " + eventId);
            Log.d("AppLoggerEvent","eventParams : " + eventParams);
            // eventParams is itself a JSON string nested in the outer payload and is parsed a
            // second time.
            Map<String, Object> eventParamsMap = SDKManager.jsonToHaskMap(eventParams);

            AppLoggerEvent.getInstance().appsFlyerLoggerEvent(eventId, eventParamsMap);
            AppLoggerEvent.getInstance().startSession(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * logEvent
     *
     * @param eventName
     * @param eventParams
     */

    private void  appsFlyerLoggerEvent(String eventName, Map<String, Object> eventParams) {
        if (context_ == null)
            return;
        Map<String, Object> eventValue = new HashMap<String, Object>();

        for (String mapKey : eventParams.keySet()) {
            Log.d("AppLoggerEvent", "Key = " + mapKey + "，Value = " + eventParams.get(mapKey));
            // Every value is stored as its string form, so a null value becomes "null".
            eventValue.put(mapKey, "" + eventParams.get(mapKey));
        }
        Context appContext = context_.getApplicationContext();
        AppsFlyerLib.getInstance().trackEvent(appContext, eventName, eventValue);
    }

    /**
     * startSession
     *
     * @param userId
     */
    private void startSession(String userId) {
        // The id "0" never binds, so binding waits for the first nonzero id.
        if (setUserId || userId.equals("0"))
            return;
        // The flag is set before the reflection and context checks, so a failure in either step is
        // not retried on a later call.
        setUserId = true;
        Log.d("AppLoggerEvent", "初始化userId:" + userId);
// =============================   反射代码 ===========================================
        try {
            // Loading the class by name lets this code run when that SDK is absent:
            // ClassNotFoundException lands in the catch and only the AppsFlyer step follows.
            Class adsLoggerClazz = Class.forName("com.ads.tuyooads.TYAdSdk");
            Method method1 = adsLoggerClazz.getMethod("getInstance");
            // getInstance is static, so invoke ignores its receiver argument.
            Object object = method1.invoke(adsLoggerClazz);
            Method method2 = adsLoggerClazz.getMethod("setUserId", String.class);
            method2.invoke(object, userId);
            Log.d("反射调用成功", "初始化userId:" + userId);
        } catch (Exception e) {
            Log.d("反射调用失败", "初始化userId:" + userId);
            e.printStackTrace();
        }
// ==================================================================================
        if (context_ == null)
            return;
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }
}
