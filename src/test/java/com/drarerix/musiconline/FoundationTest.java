package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.transition.CanvasUtils;

import com.drarerix.musiconline.service.MusicPlayerService;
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
        assertEquals("00:00", CanvasUtils.convertDuration(0));
        assertEquals("00:59", CanvasUtils.convertDuration(59_999));
        assertEquals("01:01", CanvasUtils.convertDuration(61_000));
        assertEquals("59:59", CanvasUtils.convertDuration(3_599_000));
        assertEquals("1:00:00", CanvasUtils.convertDuration(3_600_000));
        assertEquals("1:02:03", CanvasUtils.convertDuration(3_723_000));
    }

    @Test
    public void blockListReachesThePlayerAndFiltersByTitleOrAuthor() throws Exception {
        ConfigApp config = ConfigApp.getInstance(RuntimeEnvironment.getApplication());
        // The app's own defaults: online allowed, the trending grid, nothing blocked.
        assertFalse(config.isBlockOnline());
        assertEquals(0, config.getDataType());
        assertTrue(config.getListBlockDefault().isEmpty());
        Host.createServices();
        ArrayList<String> none = ((MusicPlayerService) Host.services.get(MusicPlayerService.class.getName())).listBlockOnline;
        assertFalse(CanvasUtils.isContainsBlock1(none, "Pulse Runner", "Pixel Harbor"));

        config.getListBlockDefault().addAll(Arrays.asList("PULSE", "tessa vane"));
        try {
            Host.createServices();
            ArrayList<String> block = ((MusicPlayerService) Host.services.get(MusicPlayerService.class.getName())).listBlockOnline;
            assertTrue(CanvasUtils.isContainsBlock1(block, "Pulse Runner", "Pixel Harbor"));
            assertTrue(CanvasUtils.isContainsBlock1(block, "Laser Tide", "Tessa Vane"));
            assertFalse(CanvasUtils.isContainsBlock1(block, "Voltage Bloom", "Pixel Harbor"));
        } finally {
            config.getListBlockDefault().clear();
        }
    }
}
