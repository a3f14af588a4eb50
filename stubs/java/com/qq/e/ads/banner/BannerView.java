/**
 * Stand-in for the GDT ad SDK's banner view (com.qq.e), for builds and runs without the real SDK:
 * a blue "AD" box that fills when both ids are non-empty.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends TextView {

    private final String appId;
    private final String posId;
    private int refresh;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        setBackgroundColor(0xFF1E88E5);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("AD");
    }

    /** Only stored. */
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    /** Answers at once: onADReceiv on fill, onNoAD otherwise. */
    public void loadAD() {
        if (listener == null) {
            return;
        }
        AdError error = AdError.noFill(appId, posId);
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceiv();
        }
    }
}
