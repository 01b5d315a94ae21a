/*
 * Activity that shows the bundled privacy-policy HTML page in a WebView. The layout found by name
 * is set first, then immediately replaced by the WebView as the content view.
 */
package com.mellevex.blasphemousAD;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyPolicy extends Activity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.LOGD("隐私政策-OnCreate");
        int id = getResources().getIdentifier("privacy_policy","layout",getPackageName());
        setContentView(id);
        Logger.LOGD("隐私政策ID："+id);
        webView = new WebView(this);
        // Returning true after loading the URL keeps every clicked link inside this same WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/html/PrivacyPolicy.html");
        setContentView(webView);
    }

}
