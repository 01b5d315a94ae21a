/*
 * Checks the PrivacyPolicy activity, whose content is a single WebView: it opens the privacy
 * policy asset page, and its WebViewClient keeps tapped links inside that same view.
 */
package com.mellevex.blasphemousAD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void showsThePolicyAndKeepsClickedLinksInside() {
        PrivacyPolicy activity = Robolectric.setupActivity(PrivacyPolicy.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is found by position, as the first child of the content frame.
        WebView webView = (WebView) content.getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/html/PrivacyPolicy.html", shadow.getLastLoadedUrl());
        String link = "file:///android_asset/html/Protocol.html";
        // Returning true claims the link, and the client loads it itself, as the last loaded URL
        // shows.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadow.getLastLoadedUrl());
    }
}
