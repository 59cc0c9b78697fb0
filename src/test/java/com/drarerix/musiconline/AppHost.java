/*
 * Starts the catalogue server, launches the app's first screen, lets it settle, then prints that
 * screen's class name and visible content to standard output; it asserts nothing.
 */
package com.drarerix.musiconline;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the catalogue server, the app from its launcher, and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        Host.startCatalogue();
        Activity activity = Host.start();
        // The condition is never true, so idling runs its full length.
        Host.idleUntil(() -> false);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(Host.screen(activity.getWindow().getDecorView()));
    }
}
