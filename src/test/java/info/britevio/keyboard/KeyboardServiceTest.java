/*
 * Checks the app's input method as Android sees it. The manifest protects it with
 * BIND_INPUT_METHOD. Creating it registers the AZERTY and QWERTY layouts in that order, with
 * AZERTY current. Its input view names the current layout.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.provider.Settings;
import android.widget.TextView;

import com.tavultesoft.kmea.KMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app is an input method that registers the two Ewondo layouts. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

    @Test
    public void inputMethodRegistersBothLayoutsAndShowsTheKeyboard() throws Exception {
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, Host.inputMethod().serviceInfo.permission);
        // This creates the service once, which runs onCreate and so the two addKeyboard calls that
        // the index checks below rely on.
        Host.setDefaultInputMethod(true);
        assertEquals("info.britevio.keyboard/.KeyboardService", Settings.Secure.getString(
                Host.app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        assertEquals(0, KMManager.getKeyboardIndex(Host.app(), "sil_cameroon_azerty", "ewo"));
        assertEquals(1, KMManager.getKeyboardIndex(Host.app(), "sil_cameroon_qwerty", "ewo"));
        assertEquals(0, KMManager.getCurrentKeyboardIndex(Host.app()));

        KeyboardService service = Robolectric.setupService(KeyboardService.class);
        TextView keyboard = (TextView) service.onCreateInputView();
        // The view's text has the form language/keyboard, here for index 0, the AZERTY layout.
        assertEquals("ewo/sil_cameroon_azerty", keyboard.getText().toString());
    }
}
