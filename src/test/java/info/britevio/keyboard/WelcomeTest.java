/*
 * Walks the welcome slides. From the launcher, Next moves through five pages and Start on the last
 * one opens the setup screen, as does Skip on the first. When Help replays the slides, Skip or
 * Start only closes them. Host.click returns the app activity that a press started, or null when
 * none, which is how each test tells the endings apart.
 */
package info.britevio.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /** The launcher opens the slides; Next walks them and Start opens setup. */
    @Test
    public void launcherShowsSlidesAndStartOpensSetupScreen() throws Exception {
        Activity welcome = Host.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        Button next = welcome.findViewById(R.id.btn_next);
        // array_dot_active gives each page's highlight colour by page index, so dot i on page i
        // must carry active[i].
        int[] active = welcome.getResources().getIntArray(R.array.array_dot_active);
        for (int page = 0; page < 4; page++) {
            assertEquals(5, dots.getChildCount());
            assertEquals(active[page], ((TextView) dots.getChildAt(page)).getCurrentTextColor());
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_skip).getVisibility());
            assertEquals("Next", next.getText().toString());
            // Next on pages 0 to 3 only turns the page and starts no activity.
            assertNull(Host.click(welcome, R.id.btn_next));
        }
        // After four Next presses the pager is on its last page, index 4, where Next reads Start
        // and Skip is hidden.
        assertEquals(4, ((ViewPager) welcome.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(active[4], ((TextView) dots.getChildAt(4)).getCurrentTextColor());
        assertEquals("Start", next.getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        assertTrue(Host.click(welcome, R.id.btn_next) instanceof MainActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void skipOnFirstSlideOpensSetupScreen() throws Exception {
        Activity welcome = Host.launch();
        assertTrue(Host.click(welcome, R.id.btn_skip) instanceof MainActivity);
        assertTrue(welcome.isFinishing());
    }

    /** Help replays the slides; Skip, or Start at their end, closes them and opens nothing. */
    @Test
    public void replayedSlidesCloseAtSkipOrStart() throws Exception {
        MainActivity main = Host.setupScreen();
        for (int button : new int[] {R.id.btn_skip, R.id.btn_next}) {
            Activity replay = Host.menu(main, R.id.action_help);
            assertTrue(replay instanceof ReplayWelcomeActivity);
            // Jumping straight to the last page makes Next act as Start.
            if (button == R.id.btn_next) {
                ((ViewPager) replay.findViewById(R.id.view_pager)).setCurrentItem(4);
            }
            assertNull(Host.click(replay, button));
            assertTrue(replay.isFinishing());
        }
    }
}
