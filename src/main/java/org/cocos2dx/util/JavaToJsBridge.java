/*
 * Singleton that runs a named JavaScript function with a payload. It wraps cmd and paramData in
 * JSON, then on the GL thread base64-encodes it. It then evaluates callbackFunc("<base64>"); in
 * the Cocos2d JS engine. init must receive the Cocos2dxActivity; before that, callbacks are
 * dropped silently.
 */
package org.cocos2dx.util;

import android.content.Context;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.sdk.JsonWrapper;
import org.json.JSONException;

public class JavaToJsBridge {
    private final String TAG = "JavaToJsBridge" ;
    private static Context context_ ;

    public JavaToJsBridge() {
    }

    /**
     * The JVM initialises this holder on the first getInstance call, giving one lazily created
     * instance.
     */
    private static class JavaToJsBridgeHelper {
        private static final JavaToJsBridge instance = new JavaToJsBridge() ;
    }

    public static JavaToJsBridge getInstance() {
        return JavaToJsBridgeHelper.instance ;  // 这样初始化就是线程安全的
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        context_ = context ;
    }

    /**
     * 回调事件
     * @param cmd       cmd
     * @param paramData 带解析参数
     */
    public void callBackEvent(String cmd , String paramData , String callbackFunc) {
        JsonWrapper jsonData = new JsonWrapper();
        try
        {
            jsonData.set("cmd" , cmd) ;
            jsonData.set("paramData" , paramData) ;
        }catch (JSONException e) {
            e.printStackTrace();
        }

        onCallJSFunctionOnThread(jsonData.getJsonStr() , callbackFunc) ;
    }

    /**
     * onCallJSFunctionOnThread
     * @param dataStr call JS Function
     */
    private static void onCallJSFunctionOnThread(final String dataStr , final String callbackFunc)
    {
        if ( context_ == null ) {
            return;
        }
        ((Cocos2dxActivity) context_ ).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String basedata = StringUtil.base64String(dataStr.getBytes());

                try {
                    onCallJSFunction(basedata, callbackFunc);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onCallJSFunction
     * @param dataStr
     */
    private  static void onCallJSFunction(String dataStr , String callbackFunc)
    {
        // Base64 text holds only letters, digits, '+', '/' and '=', so it cannot close the quoted
        // literal. callbackFunc is inserted as written. For example cb with data eyJ9 yields
        // cb("eyJ9");
        String parse = callbackFunc + "(\"" + dataStr + "\");" ;

        Log.d("onCallJSFunction001", parse) ;
        Cocos2dxJavascriptJavaBridge.evalString(parse);
        Log.d("onCallJSFunction002", parse) ;
    }
}
