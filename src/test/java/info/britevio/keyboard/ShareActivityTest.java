/*
 * Reaches the share screen through the setup screen's Test button. It checks that Share wraps the
 * typed text in a text/plain ACTION_SEND inside a chooser, and that an empty field starts nothing.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Test opens a field to type in, and Share sends the typed text. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareSendsTheTypedText() throws Exception {
        // The Test button is enabled only while the app's keyboard is the default, so this call
        // comes first.
        Host.setDefaultInputMethod(true);
        Activity share = Host.click(Host.setupScreen(), R.id.testButton);
        assertTrue(share instanceof ShareActivity);
        // The first sample has an accented letter, so the text must pass unchanged through the
        // intent extra.
        for (String text : new String[] {"Mbembe kirí", "Akiba"}) {
            ((EditText) share.findViewById(R.id.shareText)).setText(text);
            share.findViewById(R.id.shareButton).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        }
        ((EditText) share.findViewById(R.id.shareText)).setText("");
        share.findViewById(R.id.shareButton).performClick();
        // An empty field returns before any intent is built, so nothing is queued.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
