/*
 * Drives the consent gate that PrivacyActivity puts before MainActivity. On first launch it shows
 * a prompt dialog under the tag privacyTipDialog that Back does not close; accepting stores agree
 * under PrivacyPolicy in the myData preferences and starts MainActivity, and an already stored
 * agree skips the prompt. The static helpers launch, dialog, prompt, view and assertWindowSize are
 * shared with the other dialog tests, which find dialogs by fragment tag and views by resource
 * name.
 */
package com.mellevex.blasphemousAD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /** Starts the app as a launcher does, through the manifest's MAIN/LAUNCHER activity. */
    static PrivacyActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry resolves to any class but PrivacyActivity.
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the launcher intent; idling the looper then
        // commits the prompt's fragment transaction.
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Dialog dialog(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Null when no fragment holds the tag, which the tests use to confirm a dialog was
        // dismissed.
        return fragment == null ? null : fragment.getDialog();
    }

    static Dialog prompt(PrivacyActivity activity) {
        return dialog(activity, "privacyTipDialog");
    }

    static void assertWindowSize(Dialog dialog, int width, int height) {
        assertEquals(width, dialog.getWindow().getAttributes().width);
        assertEquals(height, dialog.getWindow().getAttributes().height);
    }

    static <T extends View> T view(Dialog dialog, String name) {
        Context context = dialog.getContext();
        // Resolves the id from its resource name in the dialog's package, then searches the
        // dialog's window for it.
        return dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private static SharedPreferences myData() {
        // Same file name and mode as the consent store, so tests can preset or read the stored
        // value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myData", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchShowsThePromptAtItsSize() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Dialog dialog = prompt(launch());
        assertTrue(dialog.isShowing());
        // Portrait size is 90% of the 320 width and 70% of the 470 height, 288 by 329, computed
        // with the same float-to-int cast.
        assertWindowSize(dialog, (int) (320 * 0.9f), (int) (470 * 0.7f));
        // Back leaves the prompt showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The link text carries the underline paint flag, the second link line is hidden but keeps
        // its space, and the body text scrolls by itself.
        TextView link = view(dialog, "protocol_text");
        assertEquals("《隐私保护协议》", link.getText().toString());
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(View.INVISIBLE, view(dialog, "protocol1_text").getVisibility());
        assertTrue(((TextView) view(dialog, "privacy_policy_tip_content")).getMovementMethod() instanceof ScrollingMovementMethod);
    }

    @Test
    public void acceptStoresAgreeAndGoesOnToMainActivity() {
        PrivacyActivity activity = launch();
        // Accepting removes the prompt, writes agree, starts MainActivity with
        // FLAG_ACTIVITY_SINGLE_TOP and finishes the gate.
        view(prompt(activity), "btn_positive").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getFragmentManager().findFragmentByTag("privacyTipDialog"));
        assertEquals("agree", myData().getString("PrivacyPolicy", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchSkipsThePrompt() {
        // Presetting the value before launch takes the returning-user path.
        myData().edit().putString("PrivacyPolicy", "agree").commit();
        PrivacyActivity activity = launch();
        assertNull(activity.getFragmentManager().findFragmentByTag("privacyTipDialog"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationResizesTheOpenPrompt() {
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog dialog = prompt(controller.get());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // The same Dialog object must still be registered under the tag, so the prompt is resized
        // in place rather than rebuilt.
        assertSame(dialog, prompt(controller.get()));
        // In landscape the factors trade sides: 470 × 0.7 = 329 wide and 320 × 0.9 = 288 high.
        assertWindowSize(dialog, (int) (470 * 0.7f), (int) (320 * 0.9f));
    }
}
