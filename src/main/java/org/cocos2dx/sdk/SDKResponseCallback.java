package org.cocos2dx.sdk;

import android.content.Context;
import android.os.Handler;

import org.cocos2dx.javascript.FrameworkHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.util.StringUtil;

public class SDKResponseCallback {
    /**
     * Must be the Cocos2dxActivity; it is used only to reach runOnGLThread.
     */
    private static Context context_;

    public static void init(Context context){
        context_ = context;
    }

    /**
     * Every failure payload has the same shape: errorCode -1 and empty errorInfo, content and
     * tips. Callers on the JS side can tell failures apart only by the command.
     */
    public static void sendFailedInfo(String message, SDKResponseType callbackName ){
        try {
            JsonWrapper jsonData = new JsonWrapper();
            jsonData.setCmd(callbackName);
            jsonData.set("errorCode",  -1);
            jsonData.set("errorInfo",  "");
            jsonData.set("content",  "");
            jsonData.set("tips",  "");
            onCallJSFunction(jsonData.getJsonStr());
        }catch (Exception a){
            a.printStackTrace();
        }
    }

    public static void onCallJSFunction(final String dataStr)
    {
        ((Cocos2dxActivity)context_).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FrameworkHelper.onSDKCallJSFunction(StringUtil.base64String(StringUtil.toUnicodeString(dataStr).getBytes()));
            }
        });
    }

    public static void onCallJSDelay(final String dataStr, int time)
    {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The delay is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCallJSFunction(dataStr);
            }
        }, time);
    }

    /**
     * Names of the responses sent to JS. A constant is passed to setCmd as the command of a
     * payload, as sendFailedInfo does.
     */
    public enum SDKResponseType {
        login_success_ret,
        login_failed_ret,
        login_cancel_ret,
        login_offline_game_ret,
        login_out_ret,
        switchaccount_success_ret,
        set_password_success_ret,
        set_password_failed_ret,
        upgrade_account_success_ret,
        upgrade_account_failed_ret,
        upgrade_account_cancel_ret,
        set_user_info_success_ret,
        set_user_info_failed_ret,
        get_platform_user_success_ret,
        get_platform_user_failed_ret,
        set_pre_head_success_ret,
        set_pre_head_failed_ret,
        set_user_avatar_success_ret,
        set_user_avatar_failed_ret,
        post_life_pic_success_ret,
        post_life_pic_failed_ret,
        add_friend_success_ret,
        add_friend_failed_ret,
        delete_friend_success_ret,
        delete_friend_failed_ret,
        send_friend_request_verify_success_ret,
        send_friend_request_verify_failed_ret,
        get_friend_list_success_ret,
        get_friend_list_failed_ret,
        get_friend_req_list_success_ret,
        get_friend_req_list_failed_ret,
        get_nearby_player_success_ret,
        get_nearby_player_failed_ret,
        get_contact_list_success_ret,
        get_contact_list_failed_ret,
        invite_contact_friend_success_ret,
        invite_contact_friend_failed_ret,
        get_rank_list_success_ret,
        get_rank_list_failed_ret,
        report_lbs_success_ret,
        report_lbs_failed_ret,
        show_bbs_cancel_ret,
        buy_success_ret,
        buy_failed_ret,
        buy_cancel_ret,
        consume_diamond_success_ret,
        consume_diamond_failed_ret,
        pay_diamond_success_ret,
        pay_diamond_failed_ret,
        pay_diamond_cancel_ret,
        buy_coin_direct_success_ret,
        buy_coin_direct_failed_ret,
        buy_danji_product_success_ret,
        buy_danji_product_failed_ret,
        buy_danji_product_cancel_ret,
        pay_process_timeout,
        pay_processing_ret,
        third_extend_success_ret,
        third_extend_failed_ret,
        complain_the_other_user_succ,
        complain_the_other_user_fail,
        third_app_install_ret,
        user_click_exit_in_sdk,
        check_accountmobile,
        check_accountthirdsdk,
        get_authcode_result_ret,
        delete_phone_record_success_ret,
        delete_phone_record_failed_ret,
        recharge_success_ret,
        recharge_failed_ret,
        recharge_cancel_ret,
        recharge_exchange_success_ret,
        recharge_exchange_failed_ret,
        recharge_exchange_cancel_ret,
        getLocaleLanguage_success_ret,
        getLocaleLanguage_failed_ret,
        setLocaleLanguage_success_ret,
        setLocaleLanguage_failed_ret,
        isIronSourceAvailable,
        IronSourceEvent,
        onRewardedVideoAdRewarded,
        onADSWatchFinished,
        firebase_callback,
        LoginByToken_success_ret,
        LoginByToken_failed_ret,
        getSystermLanguage_success,

        //ad
        getAppinFo,

        initAdBoxFail,
        initAdBoxSuc,
        onInterstitialLoaded,
        onInterstitialFailed,
        onInterstitialClosed,
        onRewardedVideoLoadSuccess,
        onRewardedVideoLoadFailure,
        onRewardedVideoClosed,
        onRewardedVideoCompleted,
        onBannerLoaded,
        onBannerFailed
    }

}
