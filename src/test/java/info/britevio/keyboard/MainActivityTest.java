/*
 * Exercises the setup screen reached through Host.setupScreen, with the licence accepted. The
 * tests cover its two buttons and the layout radios and Test button, which depend on whether the
 * app's keyboard is the default input method. They also cover the layout choice stored in
 * KMManager, the flag remembered on the first activation of the app's keyboard, and each menu
 * item.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.tavultesoft.kmea.KMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The setup screen, behind the accepted licence. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Button 1 opens the system's input method settings. */
    @Test
    public void button1OpensInputMethodSettings() throws Exception {
        MainActivity main = Host.setupScreen();
        // Only the action is checked; the settings screen does not belong to the app, so it is not
        // followed.
        main.findViewById(R.id.button1).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(main).getNextStartedActivity().getAction());
    }

    /** The device's input method picker: it records that it was shown. */
    @Implements(InputMethodManager.class)
    public static class ShadowPicker extends ShadowInputMethodManager {
        /**
         * Static so the test can read it after the activity's own manager set it; the test resets
         * it first because statics outlive a single test.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    /** Button 2 shows the input method picker. */
    @Test
    @Config(shadows = ShadowPicker.class)
    public void button2ShowsInputMethodPicker() throws Exception {
        ShadowPicker.shown = false;
        Host.setupScreen().findViewById(R.id.button2).performClick();
        assertTrue(ShadowPicker.shown);
    }

    /** The layout radios and Test follow whether the app's keyboard is the default. */
    @Test
    public void layoutChoiceFollowsTheDefaultInputMethod() throws Exception {
        // Set before setupScreen, so the screen's first refresh already sees the app's keyboard as
        // the default.
        Host.setDefaultInputMethod(true);
        MainActivity main = Host.setupScreen();
        RadioButton azerty = main.findViewById(R.id.radioButtonA);
        RadioButton qwerty = main.findViewById(R.id.radioButtonQ);
        Button test = main.findViewById(R.id.testButton);
        TextView choose = main.findViewById(R.id.tvChoose);
        // With the app's keyboard as default, all three controls are enabled and AZERTY,
        // KMManager's first layout, is checked.
        assertTrue(azerty.isEnabled() && qwerty.isEnabled() && test.isEnabled());
        assertTrue(azerty.isChecked());
        assertEquals(main.getString(R.string.choose_your_layout), choose.getText().toString());

        Host.setDefaultInputMethod(false);
        // The focus callback is what makes the screen check the default input method again, so it
        // is called directly after the change.
        main.onWindowFocusChanged(true);
        assertFalse(azerty.isEnabled() || qwerty.isEnabled() || test.isEnabled());
        assertEquals(Color.GRAY, test.getCurrentTextColor());
        assertEquals(main.getString(R.string.cannot_choose), choose.getText().toString());
        assertEquals(Color.RED, choose.getCurrentTextColor());
    }

    /** Picking a layout makes it KMManager's current keyboard, and back. */
    @Test
    public void pickingALayoutSwitchesTheKeyboard() throws Exception {
        Host.setDefaultInputMethod(true);
        MainActivity main = Host.setupScreen();
        // Indices are read from KMManager rather than assumed, so the test does not depend on the
        // order of registration.
        int azerty = KMManager.getKeyboardIndex(main, "sil_cameroon_azerty", "ewo");
        int qwerty = KMManager.getKeyboardIndex(main, "sil_cameroon_qwerty", "ewo");
        ((RadioButton) main.findViewById(R.id.radioButtonQ)).setChecked(true);
        // Checking the radio alone switches the keyboard; no button press is needed.
        assertEquals(qwerty, KMManager.getCurrentKeyboardIndex(main));
        // A later start shows QWERTY as the current layout.
        main = (MainActivity) Host.click(Host.launch(), R.id.btn_skip);
        assertTrue(((RadioButton) main.findViewById(R.id.radioButtonQ)).isChecked());
        // Relaunching does not reset KMManager's current index back to the AZERTY one.
        assertEquals(qwerty, KMManager.getCurrentKeyboardIndex(main));
        ((RadioButton) main.findViewById(R.id.radioButtonA)).setChecked(true);
        assertEquals(azerty, KMManager.getCurrentKeyboardIndex(main));
    }

    /** A change to the app's keyboard is remembered once; another one is not. */
    @Test
    public void inputMethodChangeIsRememberedOnlyForTheAppsKeyboard() throws Exception {
        MainActivity main = Host.setupScreen();
        Intent changed = new Intent("android.intent.action.INPUT_METHOD_CHANGED");
        // With another keyboard as the default, opening settings and the picker and then
        // broadcasting the change must leave the flag unset.
        Host.setDefaultInputMethod(false);
        main.findViewById(R.id.button1).performClick();
        main.findViewById(R.id.button2).performClick();
        main.sendBroadcast(changed);
        Host.idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main)
                .getBoolean("HasActivatedCamKeyOnce", false));

        Host.setDefaultInputMethod(true);
        main.sendBroadcast(changed);
        Host.idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main)
                .getBoolean("HasActivatedCamKeyOnce", false));
        // The same broadcast also refreshes the screen, so the radios are enabled without a focus
        // change.
        assertTrue(main.findViewById(R.id.radioButtonA).isEnabled());
    }

    /** Each menu item opens its screen. */
    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        MainActivity main = Host.setupScreen();
        // The two arrays are parallel: item i must start the class at screens[i].
        int[] items = {R.id.action_help, R.id.action_share, R.id.action_debug, R.id.action_about};
        Class<?>[] screens = {ReplayWelcomeActivity.class, ShareActivity.class,
                DebugActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Reading the next started intent does not start that screen, so main stays in front
            // for the next item.
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The site item leaves the app, so only the ACTION_VIEW intent and its address are
        // checked.
        shadowOf(main).clickMenuItem(R.id.action_site);
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("https://keyboard-support.example"), site.getData());
    }
}
