/*
 * Checks that the about screen, reached from the setup screen's menu, shows the manifest's
 * versionName.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About shows the manifest's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersion() throws Exception {
        // Host.menu follows the intent the About item starts, so this is the AboutActivity itself.
        Activity about = Host.menu(Host.setupScreen(), R.id.action_about);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.aboutVersion)).getText().toString());
    }
}
