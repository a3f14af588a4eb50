/*
 * Launch activity that hides the system bars and moves on to AppActivity once the AloneSdk
 * permission check passes. goToGameActivity is tried from onCreate, onRestart and
 * onRequestPermissionsResult. Returning from the permission dialog, or coming back after leaving
 * the app, therefore re-runs the check. When the check returns true, this activity starts the game
 * and finishes itself. hideNavigationBar runs in both onCreate and onResume, so the bars are
 * hidden again each time the activity returns to the front.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tuyoo.alonesdk.AloneSdk;

public class EnterActivity extends FragmentActivity {

    private Context mContext = this;

    /**
     * Every entry here is passed to checkPermissions, so adding one makes launch wait on it too.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE// 存储权限
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        goToGameActivity();
    }

    private void goToGameActivity() {
        //申请权限
        if (AloneSdk.getAloneApi().checkPermissions(this, mPermissions, "需要申请权限")) {
            //跳转到主游戏Activity
            startActivity(new Intent(mContext, AppActivity.class));
            // Finishing removes this activity from the back stack, so Back in the game does not
            // return here.
            EnterActivity.this.finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        goToGameActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read; the SDK check is evaluated again instead.
        goToGameActivity();
    }


    /**
     * 隐藏虚拟按键, 并且全屏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again on their
            // own.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void hideNavigationBar() {
        // From API 19 the flags are written into the window attributes rather than onto the decor
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19, 4.4
            // 隐藏状态和导航栏需要这样子设置
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.setAttributes(attrs);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// 14, 4.0
            // 隐藏状态和导航栏需要这样子设置
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Below API 19 only HIDE_NAVIGATION is set, because FULLSCREEN and IMMERSIVE_STICKY
            // come from API 16 and 19.
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(attrs);
        }
    }
}
