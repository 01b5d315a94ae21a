/*
 * Checks, on Robolectric's default 320 by 470 screen, how CustomScaleDialog sizes its window from
 * five sizing values, how it shows, hides and dismisses as a fragment, and that cloneDialog
 * carries those values to another dialog. It also checks that Logger writes under its tag only
 * while mIsDebug is set. Each sizing case goes through assertSize, which sets the values, replays
 * a configuration change and reads the window attributes via PrivacyActivityTest.assertWindowSize.
 * Tests that add the land qualifier turn the screen to 470 by 320.
 */
package com.mellevex.blasphemousAD;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomScaleDialogTest {
    /**
     * Window attributes hold these constants rather than pixel counts when a side follows its
     * content or stretches to the screen.
     */
    private static final int WRAP = LayoutParams.WRAP_CONTENT, FILL = LayoutParams.MATCH_PARENT;

    private final Activity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Builds, fills and shows a dialog; idling the main looper runs the pending fragment
     * transaction, without which getDialog would still be null.
     */
    private CustomScaleDialog shown(int type) {
        CustomScaleDialog dialog = CustomScaleDialog.newInstance(activity, type);
        dialog.setContentView("privacy_policy", false);
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** Applies the ratios as a configuration change does and checks the window's size. */
    private static void assertSize(CustomScaleDialog dialog, float[] ratios, int width, int height) {
        // Values go in the order portrait width, portrait height, landscape width, landscape
        // height, aspect, as the cases below bear out.
        dialog.setLayoutRatio(ratios[0], ratios[1], ratios[2], ratios[3], ratios[4]);
        // Replaying the current configuration makes the dialog recompute its window size from the
        // values just set.
        dialog.onConfigurationChanged(dialog.getResources().getConfiguration());
        PrivacyActivityTest.assertWindowSize(dialog.getDialog(), width, height);
    }

    @Test
    public void portraitSizingRules() {
        CustomScaleDialog dialog = shown(CustomScaleDialog.DIALOG_TYPE_NORMAL);
        // Width 0 and height -1 with no aspect leave both sides at WRAP_CONTENT.
        assertSize(dialog, new float[]{0f, -1f, 0.5f, 0.5f, 0f}, WRAP, WRAP);
        // Ratios 1.5 and 1 expect MATCH_PARENT on both sides.
        assertSize(dialog, new float[]{1.5f, 1f, 0.5f, 0.5f, 0f}, FILL, FILL);
        // Width 1 and height 0.5 give pixels: 1 × 320 = 320 and 0.5 × 470 = 235.
        assertSize(dialog, new float[]{1f, 0.5f, 0.5f, 0.5f, 0f}, 320, 235);
        // A zero height with aspect 2 is derived from the width: 0.5 × 320 = 160, then 160 / 2 =
        // 80.
        assertSize(dialog, new float[]{0.5f, 0f, 0.5f, 0.5f, 2f}, 160, 80);
        // A zero width is derived from the height instead: 0.5 × 470 = 235, then 235 × 2 = 470.
        assertSize(dialog, new float[]{0f, 0.5f, 0.5f, 0.5f, 2f}, 470, 235);
    }

    @Test
    public void landscapeSizingRules() {
        // Set before the dialog is built, so the screen is 470 wide and 320 high and the third and
        // fourth values apply.
        RuntimeEnvironment.setQualifiers("+land");
        CustomScaleDialog dialog = shown(CustomScaleDialog.DIALOG_TYPE_NORMAL);
        assertSize(dialog, new float[]{0.5f, 0.5f, 0f, -1f, 0f}, WRAP, WRAP);
        assertSize(dialog, new float[]{0.5f, 0.5f, 1.5f, 1f, 0f}, FILL, FILL);
        // 1 × 470 = 470 and 0.5 × 320 = 160; the portrait values of 0.5 play no part here.
        assertSize(dialog, new float[]{0.5f, 0.5f, 1f, 0.5f, 0f}, 470, 160);
    }

    @Test
    public void newInstanceSetsTheLandscapeWidthByType() {
        RuntimeEnvironment.setQualifiers("+land");
        // Without setLayoutRatio the type alone sets the landscape width: 376 is 0.8 × 470 for the
        // logo type and 235 is 0.5 × 470 for the normal type, with height left to content.
        PrivacyActivityTest.assertWindowSize(shown(CustomScaleDialog.DIALOG_TYPE_WITH_LOGO).getDialog(), 376, WRAP);
        PrivacyActivityTest.assertWindowSize(shown(CustomScaleDialog.DIALOG_TYPE_NORMAL).getDialog(), 235, WRAP);
    }

    @Test
    public void showHideDisplayAndDismiss() {
        CustomScaleDialog dialog = CustomScaleDialog.newInstance(activity, CustomScaleDialog.DIALOG_TYPE_NORMAL);
        dialog.setContentView("privacy_policy", false);
        // The name becomes the fragment tag, as the lookup below shows.
        dialog.setDialogName("named");
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        assertSame(dialog, activity.getFragmentManager().findFragmentByTag("named"));
        // A second show while already added must not add another fragment.
        dialog.show(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        assertTrue(dialog.isVisible() && dialog.getDialog().isShowing());
        // hide and display toggle the Dialog's visibility while the fragment stays added; dismiss
        // removes the fragment and frees its tag.
        dialog.hide();
        assertFalse(dialog.getDialog().isShowing());
        dialog.display();
        assertTrue(dialog.getDialog().isShowing());
        dialog.dismiss();
        assertFalse(dialog.isAdded());
        assertNull(activity.getFragmentManager().findFragmentByTag("named"));
    }

    @Test
    public void cloneDialogCopiesAllFiveSizingValues() {
        CustomScaleDialog source = new CustomScaleDialog();
        source.setLayoutRatio(0.5f, 0f, 0.5f, 0f, 2f);
        // A null target must be accepted without throwing.
        source.cloneDialog(null);
        CustomScaleDialog copy = CustomScaleDialog.newInstance(activity, CustomScaleDialog.DIALOG_TYPE_WITH_LOGO);
        // The copy keeps its own type but takes the source's five values, which override the logo
        // type's default landscape width of 376.
        source.cloneDialog(copy);
        copy.setContentView("privacy_policy", false);
        copy.show(activity);
        ShadowLooper.idleMainLooper();
        // Portrait: 0.5 × 320 = 160 wide and 160 / 2 = 80 high.
        PrivacyActivityTest.assertWindowSize(copy.getDialog(), 160, 80);
        RuntimeEnvironment.setQualifiers("+land");
        copy.onConfigurationChanged(copy.getResources().getConfiguration());
        // Landscape: 0.5 × 470 = 235 wide and 235 / 2 = 117.5 high, cut to 117 as a pixel count.
        PrivacyActivityTest.assertWindowSize(copy.getDialog(), 235, 117);
    }

    @Test
    public void loggerWritesUnderItsTagUnlessSilenced() {
        Logger.LOGD("d");
        Logger.LOGE("e");
        // Only the two messages are counted, since other code may log under the same tag.
        assertEquals(2, ShadowLog.getLogsForTag("EAST2WESTSDK").stream()
                .filter(log -> log.msg.equals("d") || log.msg.equals("e")).count());
        // Clearing the log makes the emptiness check see only the silenced calls.
        ShadowLog.reset();
        Logger.mIsDebug = false;
        try {
            Logger.LOGD("d");
            Logger.LOGE("e");
            assertTrue(ShadowLog.getLogsForTag("EAST2WESTSDK").isEmpty());
        } finally {
            // mIsDebug is static, so it is restored even when an assertion fails, keeping logging
            // on for later tests.
            Logger.mIsDebug = true;
        }
    }
}
