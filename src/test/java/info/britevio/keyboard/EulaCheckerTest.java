/*
 * Checks the licence dialog shown before the setup screen: once it is accepted, a later launch
 * does not show it, and declining it finishes the setup screen.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The licence agreement on the setup screen. */
@RunWith(RobolectricTestRunner.class)
public class EulaCheckerTest {

    @Test
    public void acceptedOnceIsNotShownAgain() throws Exception {
        MainActivity main = Host.setupScreen();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        // Clearing the recorded dialogs lets the null check below prove that the second launch
        // showed none.
        ShadowDialog.reset();
        Host.click(Host.launch(), R.id.btn_skip);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineClosesTheSetupScreen() throws Exception {
        MainActivity main = (MainActivity) Host.click(Host.launch(), R.id.btn_skip);
        // Back must leave the dialog showing, as it is not cancelable.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.licenceButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }
}
