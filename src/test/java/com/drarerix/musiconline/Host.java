/*
 * Shared harness for the app's Robolectric tests. startCatalogue runs the catalogue HTTP server
 * once per JVM. createServices resets process-wide state an earlier test may leave: the EventBus
 * default instance, the player's running flag and ButterKnife's click switch. It then creates both
 * app services and registers them to answer binds. start goes from the launcher activity to the
 * activity it opens. Robolectric does not run started services on its own, so deliverStarts
 * forwards their intents, and idleUntil calls it on every round while it runs the main looper.
 * screen turns a view tree into text for comparison.
 */
package com.drarerix.musiconline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.musiconline.service.DownloadMp3Service;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test side of the host: the catalogue server on this machine, the app's start, and waiting on the main looper. */
public final class Host {
    /**
     * Kept static so one server serves every test in the JVM.
     */
    static HttpServer server;
    public static final Map<String, Service> services = new HashMap<>();

    /** Starts the catalogue server once and points the app's online setting at it. */
    public static void startCatalogue() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is then read back into the base URL.
            server = catalogue.CatalogueServer.start(0);
            System.setProperty("musiconline.base_url", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    /** Creates the app's services and answers their binds, as the system would. A new app gets a new event bus. */
    public static void createServices() throws Exception {
        // Clearing EventBus's default instance by reflection drops the subscribers and sticky
        // events of earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A player service an earlier test left running was never destroyed, which is what clears this in the app.
        MusicPlayerService.isServiceRunning = false;
        // An earlier test that ended before a bound click re-enabled clicks would keep ButterKnife's clicks off.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Services are keyed by class name, the same name a start intent's component carries.
        services.clear();
        for (Class<? extends Service> type : java.util.List.of(MusicPlayerService.class, DownloadMp3Service.class)) {
            Service service = Robolectric.buildService(type).create().get();
            Intent intent = new Intent(app, type);
            services.put(type.getName(), service);
            // Binds to this service type get this instance's binder, so the app's binds reach the
            // same object the tests hold.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** Hands each started service intent to its service's onStartCommand, as the system would. */
    public static void deliverStarts() {
        // Every pending start is taken off the queue; intents for other services are consumed
        // without being run.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Service service = services.get(i.getComponent().getClassName());
            if (service != null) service.onStartCommand(i, 0, 1);
        }
    }

    /** Launches the manifest's launcher activity and follows it to the activity it starts. */
    public static Activity start() throws Exception {
        createServices();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is only built to learn which activity it starts next; that next
        // activity is built and returned.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; answers the condition. */
    public static boolean idleUntil(BooleanSupplier done) {
        // The ten-second limit is measured in wall-clock time, not on the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            deliverStarts();
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is read again at the deadline, so a false result lets the caller's
            // assertTrue report the timeout.
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return done.getAsBoolean();
            // Under Robolectric, SystemClock.sleep also moves the simulated clock on by 20 ms each
            // round, so long waits move app timers forward.
            SystemClock.sleep(20);
        }
    }

    /** The texts that the view tree shows, one line each. */
    public static String screen(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that isn't VISIBLE, including GONE, adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Empty texts are skipped, so blank fields leave no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are read depth-first in child order, which fixes the line order the tests
            // expect.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
