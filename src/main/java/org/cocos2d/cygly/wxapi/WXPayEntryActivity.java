/*
 * Reuses the inherited payment-result activity unchanged under this app's wxapi package.
 */
package org.cocos2d.cygly.wxapi;

public class WXPayEntryActivity extends com.tuyoo.main.wxapi.WXPayEntryActivity {
}
