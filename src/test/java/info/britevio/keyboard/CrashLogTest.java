package info.britevio.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * An error caught on the setup screen goes to the crash log, not to the user. Alone in
 * its class, as Crashlytics keeps state across the tests of one JVM and surefire forks per class.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void caughtErrorGoesToTheCrashLog() throws Exception {
        // With no default input method the layout refresh fails on a null id.
        MainActivity main = Host.setupScreen();
        assertFalse(main.isFinishing());
        File log = new File(main.getFilesDir(), ".crashlytics.v3");
        for (int tries = 0; tries < 200 && !logged(log); tries++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(logged(log));
    }

    private static boolean logged(File dir) throws Exception {
        if (dir.exists()) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                for (Path path : (Iterable<Path>) files::iterator) {
                    if (path.getFileName().toString().startsWith("event")
                            && new String(Files.readAllBytes(path)).contains("NullPointerException")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
