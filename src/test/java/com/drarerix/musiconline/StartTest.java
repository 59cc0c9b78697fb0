/*
 * Launches the app through Host.start and checks that the first activity is MainActivity, with
 * four pages in its pager adapter and a player view.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.drarerix.musiconline.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesMainActivityWithItsTabs() throws Exception {
        Activity activity = Host.start();
        // The class is checked first, so a wrong activity fails here with a clear message rather
        // than with a ClassCastException in the casts below.
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals(4, ((MainActivity) activity).pagerAdapter.getCount());
        assertNotNull(((MainActivity) activity).mainPlayerView);
    }
}
