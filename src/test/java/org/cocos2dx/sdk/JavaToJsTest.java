package org.cocos2dx.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.AdBox.AdBoxInterface;
import org.cocos2dx.Game;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.util.JavaToJsBridge;
import org.cocos2dx.util.StringUtil;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JavaToJsTest {

    private static List<ShadowLog.LogItem> scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void javaCallbacksReachTheJsAsBase64Json() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        JavaToJsBridge.getInstance().callBackEvent("share", "{\"ok\":1}", "app.onShare");
        SDKResponseCallback.sendFailedInfo("not sent", SDKResponseCallback.SDKResponseType.buy_failed_ret);
        SDKResponseCallback.onCallJSDelay("{\"cmd\":\"later\",\"tips\":\"中Я\"}", 500);
        Game.await("three scripts", () -> scripts().size() == 3);

        String share = scripts().get(0).msg;
        assertTrue(share, share.startsWith("app.onShare(\""));
        assertEquals("{\"ok\":1}", Game.payload(share).getString("paramData"));
        String failed = scripts().get(1).msg;
        assertTrue(failed, failed.startsWith("app.SDKInterface.acceptanceMessage(\""));
        JSONObject payload = Game.payload(failed);
        assertEquals("buy_failed_ret", payload.getString("cmd"));
        assertEquals(-1, payload.getInt("errorCode"));
        // Non-Latin text goes out as \\u escapes, which the JS's JSON.parse reads back.
        assertEquals("中Я", Game.payload(scripts().get(2).msg).getString("tips"));
    }

    @Test
    public void textThatIsNotJsonIsIgnored() {
        assertTrue(SDKManager.jsonToHaskMap("{\"cmd\":").isEmpty());
        assertEquals("initAdBox", SDKManager.jsonToHaskMap("{\"cmd\":\"initAdBox\",\"n\":1}").get("cmd"));
        AdBoxInterface.jsCall("hello");
        assertTrue(Game.heard().isEmpty());
    }

    @Test
    public void encodingsConvertAsWritten() throws Exception {
        assertEquals("41 42", StringUtil.str2HexStr("AB"));
        assertEquals("AB", StringUtil.hexStr2Str("4142"));
        assertEquals("FF 0A", StringUtil.byte2HexStr(new byte[]{-1, 10}));
        assertArrayEquals(new byte[]{0x41, 0x7F, (byte) 0xAB}, StringUtil.hexStr2Bytes("417FAB"));
        assertEquals("\\u0061\\u000a\\u042f\\u4e2d", StringUtil.strToUnicode("a\nЯ中"));
        assertEquals("a中", StringUtil.unicodeToString("\\u0061\\u4e2d"));
        assertEquals("\\u4e2d\\u0061", StringUtil.toUnicode("中a"));
        assertEquals("a\\u4e2d", StringUtil.toUnicodeString("a中"));
        File file = File.createTempFile("cygly", ".txt");
        Files.write(file.toPath(), "hi".getBytes(StandardCharsets.UTF_8));
        assertEquals("aGk=", StringUtil.convertToBase64(file.getPath()));
        assertTrue(file.delete());
        assertNull(StringUtil.convertToBase64(file.getPath()));
    }
}
