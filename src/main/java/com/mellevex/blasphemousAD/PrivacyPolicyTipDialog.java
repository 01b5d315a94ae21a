/*
 * Consent prompt shown by PrivacyActivity, built on a non-cancelable CustomScaleDialog. Once
 * show() adds the fragment, the create-view listener runs initViewAction to wire the widgets. The
 * underlined link opens PrivacyPolicyDialog in view-only mode. Accept dismisses the dialog and
 * passes true to the callback. Decline dismisses, finishes the activity and exits the process
 * without calling the callback, so this class never passes false.
 */
package com.mellevex.blasphemousAD;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Paint;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PrivacyPolicyTipDialog {
    private CustomScaleDialog mDialog;
    private Activity mActivity;
    private Callable<Boolean> callable;
    public PrivacyPolicyTipDialog(Activity activity,Callable<Boolean> callable){
        mActivity = activity;
        this.callable = callable;
        mDialog = CustomScaleDialog.newInstance(activity,CustomScaleDialog.DIALOG_TYPE_NORMAL);
        mDialog.setCancelable(false);
        mDialog.setContentView("east_privacy_policy_tip_dialog",false);
        // Overrides the newInstance ratios: 0.9 by 0.7 in portrait and 0.7 by 0.9 in landscape.
        mDialog.setLayoutRatio(0.9f,0.7f,0.7f,0.9f);
        mDialog.setOnCreateViewListener(new CustomScaleDialog.IOnCreateViewListener() {
            @Override
            public void setViewAction(View view, int orientation) {
                initViewAction(view, orientation);
            }
        });
    }

    private void initViewAction(final View view,int orientation) {
        // Every widget is found through an id name resolved at runtime, so the layout must define
        // all five names.
        TextView tvPrivacyPolicy = view.findViewById(CustomScaleDialog.GetItemID(mActivity,"protocol_text","id"));
        TextView protocolText = view.findViewById(CustomScaleDialog.GetItemID(mActivity,"protocol1_text","id"));
        TextView contentTv = view.findViewById(CustomScaleDialog.GetItemID(mActivity,"privacy_policy_tip_content","id"));
        Button positiveBtn = view.findViewById(CustomScaleDialog.GetItemID(mActivity,"btn_positive","id"));
        TextView negativeBtn = view.findViewById(CustomScaleDialog.GetItemID(mActivity,"btn_negative","id"));
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.getPaint().setAntiAlias(true);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mActivity,"良心游戏隐私保护协议");
                // false selects the back-arrow mode, so the policy dialog opens on top of this
                // prompt and closes back to it.
                privacyPolicyDialog.show(false, 1);

            }
        });

        tvPrivacyPolicy.setText("《隐私保护协议》");
        // INVISIBLE rather than GONE keeps the second link's space in the layout.
        protocolText.setVisibility(View.INVISIBLE);
        // Lets the long consent text scroll inside its TextView.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the callback runs, so the activity can start
                // MainActivity and finish without the dialog still attached.
                dismiss();
                if(callable != null){
                    callable.functionrun(true);
                }
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mActivity.finish();
                System.exit(0);
            }
        });

    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismissAllowingStateLoss();
    }

    /**
     * Adds the fragment under the tag "privacyTipDialog", allowing state loss, so showing does not
     * throw if state is already saved.
     */
    public void show() {
        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
        transaction.add(mDialog,"privacyTipDialog");
        transaction.commitAllowingStateLoss();
    }
}
