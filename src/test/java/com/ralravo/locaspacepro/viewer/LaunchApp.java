/*
 * Runs the app's start under Robolectric with native graphics after clearing EngineStore's
 * recorded state. It saves a screenshot of the topmost screen the start reached and, when the
 * start got that far, one of the main screen. Screenshots.write returns the file it wrote, and
 * that file's absolute path is printed.
 */
package com.ralravo.locaspacepro.viewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import globe.standin.EngineStore;

/**
 * The start command: launches the app under Robolectric with the server stand-in up, follows the
 * screens it opens, and writes target/screenshots/launch.png (the screen the user then sees) and
 * target/screenshots/main.png (the main screen). Not matched by Surefire's default includes, so
 * `mvn test` skips it; run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Cleared first so that nothing recorded earlier in the same JVM carries into this launch.
        EngineStore.reset();
        AppStart start = AppStart.launch();
        File launch = Screenshots.write(start.top(), new File("target/screenshots/launch.png"));
        System.out.println("Screens opened: " + start.screens);
        System.out.println("Screenshot of " + start.top().getLocalClassName() + ": " + launch.getAbsolutePath());
        // main is null when the start never reached the main screen, and only launch.png is
        // written then.
        if (start.main != null) {
            File main = Screenshots.write(start.main, new File("target/screenshots/main.png"));
            System.out.println("Screenshot of the main screen: " + main.getAbsolutePath());
        }
    }
}
