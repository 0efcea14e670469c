/*
 * Launches the app from its launcher with AppStart and checks the path it takes. The main screen
 * must be reached. Its globe must have opened the locaspaceviewer.gws workspace under a SolneVia
 * folder. The login screen must be on top, started with request code 0. The bundled resources must
 * have been copied out to external storage. EngineStore is reset first so that globe records from
 * other tests do not leak in.
 */
package com.ralravo.locaspacepro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import globe.standin.EngineStore;

/** The app starts from its launcher to the main screen, whose globe opens the workspace and asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetEngine() {
        EngineStore.reset();
    }

    @Test
    public void launcherLeadsToTheMainScreenWhoseGlobeOpensTheWorkspaceThenTheLogin() throws Exception {
        AppStart start = AppStart.launch();

        assertNotNull("the main screen was not reached: " + start.screens, start.main);
        EngineStore.Globe globe = EngineStore.globe(MainActivity.globeControl.getGlobe().mInnerObject);
        // the main screen keeps the root path of the storage it saw first, and a test earlier in
        // the run may have given it another (each test has its own storage folder)
        assertTrue(globe.openedWorkspaces.get(0).endsWith("/SolneVia/locaspaceviewer.gws"));
        assertTrue("the login screen was not opened: " + start.screens, start.top() instanceof LoginAct);
        // The last request code AppStart recorded is the one the login screen was started with.
        assertEquals(0, (int) start.requestCodes.get(start.requestCodes.size() - 1));
        // the bundled SolneVia folder is copied out, a template's .json and the icons as files
        File root = new File(Environment.getExternalStorageDirectory(), "SolneVia");
        assertTrue(new File(root, "Resource/UserMode/waterMode.json").isFile());
        assertTrue(new File(root, "Resource/AppIcon/Mark36.png").isFile());
    }
}
