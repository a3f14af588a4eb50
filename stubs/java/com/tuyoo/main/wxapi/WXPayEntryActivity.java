/**
 * Plain stand-in for the maker's WeChat pay entry activity (com.tuyoo.main.wxapi): billing is
 * not part of this build, so it never pays anything and closes at once.
 */
package com.tuyoo.main.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXPayEntryActivity", "no payment made (billing not available); finishing");
        finish();
    }
}
