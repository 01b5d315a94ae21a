/*
 * Tests the full-text policy dialog that PrivacyPolicyDialog shows under the tag privacyDialog: a
 * WebView loading an asset HTML page below a title bar, with either a button panel or a back
 * arrow. It is reached from the prompt's link or built directly with a title and show(boolean,
 * int). Its JavaScript bridge, protocolObject, lets pages switch document and title. The helpers
 * policy, title and page read its state after idling the looper.
 */
package com.mellevex.blasphemousAD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    private static Dialog policy(Activity activity) {
        // Idling first applies any pending show or dismiss transaction, so a closed dialog reads
        // as null.
        ShadowLooper.idleMainLooper();
        return PrivacyActivityTest.dialog(activity, "privacyDialog");
    }

    private static String title(Dialog dialog) {
        return ((TextView) PrivacyActivityTest.view(dialog, "tv_title")).getText().toString();
    }

    private static String page(Dialog dialog) {
        // Reads the URL recorded by Robolectric's WebView shadow, which renders no page.
        return shadowOf((WebView) PrivacyActivityTest.view(dialog, "webview")).getLastLoadedUrl();
    }

    @Test
    public void promptLinkOpensThePolicyAndTheBackArrowClosesIt() {
        PrivacyActivity activity = PrivacyActivityTest.launch();
        PrivacyActivityTest.view(PrivacyActivityTest.prompt(activity), "protocol_text").performClick();
        Dialog dialog = policy(activity);
        assertEquals("示例公司网络游戏隐私政策", title(dialog));
        assertEquals("file:///android_asset/html/PrivacyPolicy.html", page(dialog));
        // Opened from the prompt it takes the same 288 by 329 portrait size.
        PrivacyActivityTest.assertWindowSize(dialog, (int) (320 * 0.9f), (int) (470 * 0.7f));
        // This route hides the button panel and offers the back arrow, which closes only this
        // dialog and leaves the prompt showing.
        assertEquals(View.GONE, PrivacyActivityTest.view(dialog, "ll_button_panel").getVisibility());
        View back = PrivacyActivityTest.view(dialog, "iv_back");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertNull(policy(activity));
        assertTrue(PrivacyActivityTest.prompt(activity).isShowing());
    }

    @Test
    public void userAgreementTypeWithButtonsOpensProtocol() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Built with this title and true as first argument, the dialog loads Protocol.html, shows
        // the button panel and hides the back arrow.
        new PrivacyPolicyDialog(activity, "良心游戏用户服务协议").show(true, 1);
        Dialog dialog = policy(activity);
        assertEquals("示例公司网络游戏用户协议", title(dialog));
        assertEquals("file:///android_asset/html/Protocol.html", page(dialog));
        assertEquals(View.VISIBLE, PrivacyActivityTest.view(dialog, "ll_button_panel").getVisibility());
        assertEquals(View.GONE, PrivacyActivityTest.view(dialog, "iv_back").getVisibility());
    }

    @Test
    public void pageLinksSwitchPageAndTitleThroughTheBridge() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        new PrivacyPolicyDialog(activity, "良心游戏隐私保护协议").show(false, 1);
        Dialog dialog = policy(activity);
        WebView webView = PrivacyActivityTest.view(dialog, "webview");
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The bridge is taken from the shadow and called directly, as page script would through
        // window.protocolObject; each call replaces both the title and the loaded page.
        PrivacyPolicyDialog.ProtocolObject bridge =
                (PrivacyPolicyDialog.ProtocolObject) shadowOf(webView).getJavascriptInterface("protocolObject");
        bridge.toPrivacyPolicyChild();
        assertEquals("良心游戏儿童隐私保护协议", title(dialog));
        assertEquals("file:///android_asset/html/PrivacyPolicy-child.html", page(dialog));
        bridge.toProtocol();
        assertEquals("良心游戏用户服务协议", title(dialog));
        assertEquals("file:///android_asset/html/Protocol.html", page(dialog));
        bridge.toPrivacyPolicy();
        assertEquals("良心游戏隐私保护协议", title(dialog));
        assertEquals("file:///android_asset/html/PrivacyPolicy.html", page(dialog));
    }
}
