/*
 * Unit checks of AppUtil's time text and of the block list that the remote config gives to the
 * player service. The duration test pins the format at the minute and hour boundaries. The
 * block-list test first checks the config defaults. It then adds entries to the config's default
 * list and creates the services again, so the player service's listBlockOnline holds them. Last,
 * it checks matching by title or by author.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.utils.ConfigApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Issue 4: the time text the lists and the player show, and the remote-config block list. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    @Test
    public void convertDurationShowsMinutesSecondsAndHours() {
        assertEquals("00:00", AppUtil.convertDuration(0));
        // 59_999 ms gives 00:59, so the seconds are truncated, not rounded.
        assertEquals("00:59", AppUtil.convertDuration(59_999));
        assertEquals("01:01", AppUtil.convertDuration(61_000));
        assertEquals("59:59", AppUtil.convertDuration(3_599_000));
        // The hour field appears only from 3_600_000 ms, with no leading zero, while minutes and
        // seconds keep two digits.
        assertEquals("1:00:00", AppUtil.convertDuration(3_600_000));
        assertEquals("1:02:03", AppUtil.convertDuration(3_723_000));
    }

    @Test
    public void blockListReachesThePlayerAndFiltersByTitleOrAuthor() throws Exception {
        ConfigApp config = ConfigApp.getInstance(RuntimeEnvironment.getApplication());
        // The app's own defaults: online allowed, the trending grid, nothing blocked.
        assertFalse(config.isBlockOnline());
        assertEquals(0, config.getDataType());
        assertTrue(config.getListBlockDefault().isEmpty());
        // The player service's list is read after the services are created, so they are created
        // again once the entries are added.
        Host.createServices();
        ArrayList<String> none = ((MusicPlayerService) Host.services.get(MusicPlayerService.class.getName())).listBlockOnline;
        assertFalse(AppUtil.isContainsBlock(none, "Pulse Runner", "Pixel Harbor"));

        // PULSE matches the title Pulse Runner and tessa vane matches the author Tessa Vane, so
        // matching ignores case and a part of the text is enough.
        config.getListBlockDefault().addAll(Arrays.asList("PULSE", "tessa vane"));
        try {
            Host.createServices();
            ArrayList<String> block = ((MusicPlayerService) Host.services.get(MusicPlayerService.class.getName())).listBlockOnline;
            assertTrue(AppUtil.isContainsBlock(block, "Pulse Runner", "Pixel Harbor"));
            assertTrue(AppUtil.isContainsBlock(block, "Laser Tide", "Tessa Vane"));
            assertFalse(AppUtil.isContainsBlock(block, "Voltage Bloom", "Pixel Harbor"));
        } finally {
            // The config singleton outlives this test, so the added entries are removed even when
            // a check fails.
            config.getListBlockDefault().clear();
        }
    }
}
