package com.teltavo.hitechstrip.launcher;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void setUp() throws Exception {
        DeviceSetup.prepare(76, false);
    }

    @Test
    public void firstRunOpensOnHomeWithTheTermsScreen() {
        Launcher launcher = DeviceSetup.startLauncher().get();
        SharedPreferences prefs = launcher.getSharedPreferences("com.teltavo.hitechstrip.launcher", 0);

        assertTrue(prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false));
        assertEquals("00FF00", prefs.getString("THEME_COLOR", null));
        assertEquals(View.VISIBLE, LauncherConstants.overlayPanel.getVisibility());
        assertNotNull(DeviceSetup.findText(LauncherConstants.overlayPanel,
                launcher.getString(R.string.i_agree_to_terms)));
        assertEquals(4, Launcher.pager.getAdapter().getCount());
        assertEquals(2, Launcher.pager.getCurrentItem());
    }
}
