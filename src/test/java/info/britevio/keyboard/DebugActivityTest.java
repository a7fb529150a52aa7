/*
 * Drives the debug screen opened from the setup screen's menu. It checks the device facts listed
 * against Build and the display metrics, and the fonts shown. It also checks that the input method
 * field updates on an input-method-changed broadcast, and that the floating button closes the
 * screen.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

/** The debug screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void debugScreenShowsTheDeviceAndFollowsTheInputMethod() throws Exception {
        Activity debug = Host.menu(Host.setupScreen(), R.id.action_debug);
        // Host.setupScreen sets no default input method, so the field starts empty.
        assertEquals("", text(debug, R.id.textViewIME));
        assertEquals(Build.MANUFACTURER, text(debug, R.id.Manufacturer));
        assertEquals(Build.MODEL, text(debug, R.id.Device));
        // Release and SDK level share one field with a newline between them, for example "13" then
        // "33".
        assertEquals(Build.VERSION.RELEASE + "\n" + Build.VERSION.SDK_INT, text(debug, R.id.tvAndroid));
        assertEquals(String.valueOf(debug.getResources().getDisplayMetrics().densityDpi),
                text(debug, R.id.tvDPI));
        assertEquals(Typeface.DEFAULT.toString(), text(debug, R.id.tvFontTest));
        Typeface sample = ((EditText) debug.findViewById(R.id.editText)).getTypeface();
        assertEquals("fonts/andikaa.ttf",
                ((ShadowTypeface) Shadow.extract(sample)).getFontDescription().getFamilyName());

        // Making the app's keyboard the default and then broadcasting the change gives the
        // screen's receiver the event it listens for; idle runs it on the main looper.
        Host.setDefaultInputMethod(true);
        debug.sendBroadcast(new Intent("android.intent.action.INPUT_METHOD_CHANGED"));
        Host.idle();
        assertEquals("info.britevio.keyboard/.KeyboardService", text(debug, R.id.textViewIME));

        debug.findViewById(R.id.fab).performClick();
        assertTrue(debug.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
