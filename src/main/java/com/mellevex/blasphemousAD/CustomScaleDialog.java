/*
 * A DialogFragment that inflates a layout looked up by name at runtime and sizes its window as a
 * fraction of the screen. Callers configure it with setContentView, setLayoutRatio and
 * setOnCreateViewListener before showing it. onCreateView then runs SetWidthHeight, inflates the
 * layout and passes the root view and orientation to the listener so the owner can bind its
 * widgets. onStart and onConfigurationChanged apply the shared mWidth and mHeight to the dialog
 * window, so the size follows rotation.
 */
package com.mellevex.blasphemousAD;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CustomScaleDialog extends DialogFragment {

    /**
     * In newInstance the two types differ only in the landscape width ratio: 0.8 for this type,
     * 0.5 otherwise.
     */
    public static final int DIALOG_TYPE_WITH_LOGO = 0;
    public static final int DIALOG_TYPE_NORMAL = 1;

    public interface IOnCreateViewListener {
        void setViewAction(View view, int orientation);
    }

    /**
     * Resolves a resource by name and type within the activity's package, so layouts and ids need
     * no compile-time R reference; getIdentifier returns 0 when nothing matches.
     */
    public static int GetItemID(Activity activity, String name, String def_type) {
        return activity.getResources().getIdentifier(name, def_type, activity.getPackageName());
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. A
     * portrait height of -1 falls into the "<= 0" rule and means wrap content. Example: type 0 on
     * a 2000 px wide landscape screen gives a width of 1600 px.
     */
    public static CustomScaleDialog newInstance(Context context, int type) {
        CustomScaleDialog commonDialog = new CustomScaleDialog();
        int style = GetItemID((Activity) context, "LtCommonDialog", "style");
        commonDialog.setStyle(DialogFragment.STYLE_NO_FRAME, style);
        if (type == DIALOG_TYPE_WITH_LOGO) {
            commonDialog.setLayoutRatio(0.85f, -1f, 0.8f, -1f);
        } else {
            commonDialog.setLayoutRatio(0.85f, -1f, 0.5f, -1f);
        }
        return commonDialog;
    }

    public int mScreenOrientation;
    private int mWidth, mHeight;
    private IOnCreateViewListener mOnCreateViewListener;
    private String mContentViewName;

    private boolean isAutoAdaptLayout = false;

    protected String mDialogName = "";


    /**
     * The zero theme here is replaced when newInstance calls setStyle again with the named style.
     */
    public CustomScaleDialog() {
        Logger.LOGD("CustomScaleDialog");
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);

    }

    /**
     * Copies this dialog's four ratios and its aspect ratio onto the other dialog; the content
     * name and listener are not copied.
     */
    public void cloneDialog(CustomScaleDialog dialog) {
        if (dialog != null) {
            dialog.setLayoutRatio(mPortraitWidthRatio, mPortraitHeightRatio, mLandscapeWidthRatio, mLandscapeHeightRatio, mRatio);
        }
    }

    /**
     * Does nothing unless the fragment is added. On API 24 and later the removal commits
     * synchronously, so the fragment is gone when this returns. Older versions fall back to
     * dismissAllowingStateLoss. Both paths tolerate being called after the activity has saved its
     * state.
     */
    public void dismiss() {
        if (isAdded()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitNowAllowingStateLoss();
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Re-shows an existing Dialog without touching the fragment transaction; this does nothing
     * before the dialog exists.
     */
    public void display() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Hides the window but keeps the fragment added, so display() can bring it back.
     */
    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With no content name set, no view is created at all.
        if (mContentViewName == null) {
            return null;
        }
        // Runs before inflation so that mScreenOrientation is current when the listener receives
        // it.
        SetWidthHeight();
        Activity activity = getActivity();
        Logger.LOGD("mContentViewName-" + mContentViewName);
        Logger.LOGD("mContentViewName this-" + this);
        int contentViewID = GetItemID(activity, mContentViewName, "layout");
        Logger.LOGD("mContentViewName-" + contentViewID);
        View root = View.inflate(activity, contentViewID, null);
        if (mOnCreateViewListener != null) {
            mOnCreateViewListener.setViewAction(root, mScreenOrientation);
        }
        return root;
    }

    public void onResume() {
        super.onResume();
        Logger.LOGD("mContentViewName-" + mContentViewName);
    }

    /**
     * The size is applied here and not in onCreateView because the dialog window exists by
     * onStart.
     */
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(mWidth, mHeight);
        }
    }

    /**
     * This must be called before the fragment creates its view, because onCreateView reads the
     * name.
     */
    public void setContentView(String name, boolean autoAdaptLayout) {
        isAutoAdaptLayout = autoAdaptLayout;
        mContentViewName = name;
    }

    public void setDialogName(String dialogName) {
        mDialogName = dialogName;
    }

    /**
     * A ratio <= 0 means wrap content. A width ratio > 1, or a height ratio >= 1, means match
     * parent. Anything else is a fraction of the screen in pixels.
     */
    private float mLandscapeHeightRatio = 0.7f, mLandscapeWidthRatio = 0.7f;
    private float mPortraitHeightRatio = 0, mPortraitWidthRatio = 0.9f;
    /**
     * This is the width-to-height aspect ratio, used only when it is > 0 to derive a wrapped
     * dimension from the other one.
     */
    private float mRatio = 0;

    /**
     * This overload leaves mRatio unchanged.
     */
    public void setLayoutRatio(float PortraitWidth, float PortraitHeight, float LandscapeWidth, float LandscapeHeight) {
        mPortraitWidthRatio = PortraitWidth;
        mPortraitHeightRatio = PortraitHeight;
        mLandscapeWidthRatio = LandscapeWidth;
        mLandscapeHeightRatio = LandscapeHeight;
    }

    public void setLayoutRatio(float PortraitWidth, float PortraitHeight, float LandscapeWidth, float LandscapeHeight, float ratio_hw) {
        mPortraitWidthRatio = PortraitWidth;
        mPortraitHeightRatio = PortraitHeight;
        mLandscapeWidthRatio = LandscapeWidth;
        mLandscapeHeightRatio = LandscapeHeight;
        mRatio = ratio_hw;
    }

    public void setOnCreateViewListener(IOnCreateViewListener listener) {
        mOnCreateViewListener = listener;
    }

    /**
     * If the fragment is already added, the transaction only shows it. Otherwise a remove is
     * committed and then the fragment is added under mDialogName. Any exception is printed and
     * swallowed, so a failed show is silent to the caller.
     */
    public void show(Activity activity) {

        try {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (isAdded()) {
                fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                fragmentManager.beginTransaction().add(this, mDialogName).commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the size because the width and height swap on rotation and a different ratio
        // pair applies.
        SetWidthHeight();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(mWidth, mHeight);
        }
    }


    /**
     * Needs getActivity() to be non-null, so this is only valid while the fragment is attached.
     * Example: on a 1080x1920 portrait screen with ratios 0.9 and 0.7, the width is 972 and the
     * height is 1344.
     */
    void SetWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (mLandscapeWidthRatio <= 0)
                mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            else if (mLandscapeWidthRatio > 1)
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                mWidth = (int) (dm.widthPixels * mLandscapeWidthRatio);
            if (mLandscapeHeightRatio <= 0)
                mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            else if (mLandscapeHeightRatio >= 1)
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                mHeight = (int) (dm.heightPixels * mLandscapeHeightRatio);
        } else {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (mPortraitWidthRatio <= 0)
                mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            else if (mPortraitWidthRatio > 1)
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                mWidth = (int) (dm.widthPixels * mPortraitWidthRatio);
            if (mPortraitHeightRatio <= 0)
                mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            else if (mPortraitHeightRatio >= 1)
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                mHeight = (int) (dm.heightPixels * mPortraitHeightRatio);
        }
        // Example: with a width of 972, a wrapped height and mRatio 1.5, the height becomes 648.
        // MATCH_PARENT is negative, so it never serves as the source dimension.
        if (mRatio > 0) {
            if (mWidth > 0 && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mHeight = (int) (mWidth / mRatio);
            } else if (mHeight > 0 && mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mWidth = (int) (mHeight * mRatio);
            }
        }

    }

}
