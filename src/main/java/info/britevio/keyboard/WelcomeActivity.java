package info.britevio.keyboard;

import android.content.Intent;

/**
 * The welcome slides that the launcher opens: the same slides as ReplayWelcomeActivity, but their
 * end opens the setup screen.
 */
public class WelcomeActivity extends ReplayWelcomeActivity {

    @Override
    protected void skipToEnd() {
        startActivity(new Intent(this, MainActivity.class));
        super.skipToEnd();
    }
}
