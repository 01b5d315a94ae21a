/*
 * Presents one of three bundled HTML agreements inside a CustomScaleDialog with a title bar. The
 * constructor configures the dialog and its listener. show() stores the button mode and adds the
 * fragment. When the fragment builds its view, the listener calls initViewAction. That method
 * binds the widgets, picks the starting page from the title passed in, and registers
 * ProtocolObject so links in the pages can switch title and page. Because the fragment commit is
 * asynchronous, mshowBtn set in show() is already in place when initViewAction reads it.
 */
package com.mellevex.blasphemousAD;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyPolicyDialog {
    private CustomScaleDialog mDialog;
    private WebView mWebView;

    private Activity mActivity;
    private String titleType;


    /**
     * Read in initViewAction to choose between the button panel and the back arrow.
     */
    private boolean mshowBtn = false;
    private int mType = 1;
    private ImageView iv_logo,backBtn;
    private LinearLayout buttonPanel;

    private TextView title;


    public final String PrivacyPolicyURL  = "file:///android_asset/html/PrivacyPolicy.html";
    public final String PrivacyPolicyChildURL    = "file:///android_asset/html/PrivacyPolicy-child.html";
    public final String ProtocolURL  = "file:///android_asset/html/Protocol.html";

    public PrivacyPolicyDialog(Activity activity, String _titleType) {
        mActivity = activity;
        titleType = _titleType;
        // The ratios from newInstance are overridden two lines below: 0.9 by 0.7 in portrait and
        // 0.8 by 0.9 in landscape.
        mDialog =  CustomScaleDialog.newInstance(activity, CustomScaleDialog.DIALOG_TYPE_NORMAL);
        mDialog.setContentView("east_privacy_policy",false);
        mDialog.setLayoutRatio(0.9f, 0.7f, 0.8f, 0.9f);
        mDialog.setOnCreateViewListener(new CustomScaleDialog.IOnCreateViewListener() {
            @Override
            public void setViewAction(View view, int orientation) {
                initViewAction(view, orientation);
            }
        });
    }



    /**
     * Runs from the fragment's onCreateView, so mDialog.getActivity() is attached here.
     */
    private void initViewAction(final View view, int orientation) {
        final Activity activity = mDialog.getActivity();

        int webviewID = CustomScaleDialog.GetItemID(activity, "webview", "id");
        int titleID = CustomScaleDialog.GetItemID(activity, "tv_title", "id");
        int backBtnID = CustomScaleDialog.GetItemID(activity, "iv_back", "id");
        int buttonPanelID = CustomScaleDialog.GetItemID(activity, "ll_button_panel", "id");

        title = view.findViewById(titleID);
        backBtn = view.findViewById(backBtnID);
        mWebView = view.findViewById(webviewID);
        buttonPanel = view.findViewById(buttonPanelID);
        iv_logo = view.findViewById(CustomScaleDialog.GetItemID(activity, "iv_logo", "id"));
        String url;
        // Only an exact match on the agreement title loads the protocol page. Every other title
        // falls through to the privacy policy. A null title would throw here.
        if(titleType.equals("良心游戏用户服务协议")){
            url = ProtocolURL;
            title.setText("示例公司网络游戏用户协议");
        }else{
            url = PrivacyPolicyURL;
            title.setText("示例公司网络游戏隐私政策");
        }
        // The pages' links call this bridge by name.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The HTML pages call ProtocolObject under the name "protocolObject", and JavaScript must
        // be enabled first for them to reach it.
        mWebView.addJavascriptInterface(new ProtocolObject(activity), "protocolObject");
        mWebView.loadUrl(url);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);

        // With buttons shown, the back arrow is hidden. Otherwise the arrow is the way to close
        // the dialog, since show() makes it non-cancelable.
        if(mshowBtn){
            backBtn.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.VISIBLE);


        }else{
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }});
            buttonPanel.setVisibility(View.GONE);
        }
    }
    class ProtocolObject {
        private Activity activity;

        public ProtocolObject(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void toPrivacyPolicy() {
            Logger.LOGD("click toPrivacyPolicy-1");
            if(mWebView == null){
                return;
            }
            Logger.LOGD("click toPrivacyPolicy-2");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.LOGD("click toPrivacyPolicy");
                    title.setText("良心游戏隐私保护协议");
                    mWebView.loadUrl(PrivacyPolicyURL);
                }
            });
        }

        @JavascriptInterface
        public void toPrivacyPolicyChild() {
            Logger.LOGD("click toPrivacyPolicyChild-1");
            if(mWebView == null){
                return;
            }
            Logger.LOGD("click toPrivacyPolicyChild-1");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.LOGD("click toPrivacyPolicyChild");
                    title.setText("良心游戏儿童隐私保护协议");
                    mWebView.loadUrl(PrivacyPolicyChildURL);
                }
            });
        }


        @JavascriptInterface
        public void toProtocol() {
            Logger.LOGD("click toProtocol-1");
            if(mWebView == null){
                return;
            }
            Logger.LOGD("click toProtocol-1");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.LOGD("click toProtocol");
                    title.setText("良心游戏用户服务协议");
                    mWebView.loadUrl(ProtocolURL);
                }
            });
        }
    }


    /**
     * Allowing state loss lets dismissal proceed even after the activity has saved its state.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * mType is recorded alongside the button mode. Setting the dialog non-cancelable means back
     * presses and outside touches do not close it. The fragment is added under the tag
     * "privacyDialog".
     */
    public void show(boolean showBtn, int type) {
        mshowBtn = showBtn;
        mType = type;
        mDialog.setCancelable(false);

        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
        transaction.add(mDialog,"privacyDialog");
        transaction.commitAllowingStateLoss();
    }
}
