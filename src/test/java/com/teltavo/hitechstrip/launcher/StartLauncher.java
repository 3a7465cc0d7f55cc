package com.teltavo.hitechstrip.launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: `mvn -q test -Dtest=StartLauncher` opens Launcher inside Robolectric, as HOME would, and writes
 * its screen to target/launcher-screen.png. Its name matches none of surefire's test patterns, so the plain
 * test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        DeviceSetup.prepare(76, false);
        Launcher launcher = DeviceSetup.startLauncher().get();
        File out = DeviceSetup.screenshot(launcher.getWindow().getDecorView(),
                new File("target/launcher-screen.png"));
        System.out.println("Launcher screen written to " + out.getAbsolutePath());
    }
}
