package com.mellevex.blasphemousAD;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that the policy dialog's layout inflates by its class name.
 */
public class LWebView extends WebView {

    public LWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
