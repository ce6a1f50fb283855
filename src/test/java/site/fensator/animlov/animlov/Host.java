/*
 * Static helpers that let Robolectric tests step the main looper in 50 ms slices while Volley's
 * own threads get answers from a local ApiServer. Tests poll for results instead of sleeping a
 * fixed time. launch and launchMain go through Splash and its EULA, so later screens see the same
 * stored config as on a device.
 */
package site.fensator.animlov.animlov;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * What the device, the network and the user do around the app in a run: the server, time,
 * starting the app, pulls and screens.
 */
public class Host {
    /**
     * One server serves the whole process, so later tests reuse its port and its fetch counts keep
     * adding up.
     */
    private static ApiServer server;

    /** The stand-in API server on the port the app's config names, started once per run. */
    public static ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start(ApiServer.PORT);
        }
        return server;
    }

    /** Lets the main looper run, its clock moving on, while the network threads answer. */
    public static void idle(long millis) {
        // Each step moves the looper clock 50 ms, then sleeps 5 ms of real time so network threads
        // can post their replies. millis is rounded up to a multiple of 50, so idle(100) runs two
        // steps and idle(1) runs one.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles until the condition gives a value other than null or false, for 20 s at the most. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        // 400 tries of idle(50) give 20 s of looper time but only about 2 s of real sleep. The
        // condition is checked before the first idle, so a state that is already true returns at
        // once.
        for (int i = 0; i < 400; i++) {
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            idle(50);
        }
        throw new AssertionError("timed out");
    }

    /** How many of Volley's network threads are running. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** Saves what the view shows as target/screen-NAME.png. */
    public static void screen(String name, View root) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + name + " -> target/screen-" + name + ".png");
    }

    /**
     * Starts the app from its launcher activity as a device does: Splash loads its config, the
     * EULA is accepted when it shows, and this gives the intent that Splash then sends.
     */
    public static Intent launch() throws Exception {
        server();
        // The latest dialog from before the start is remembered, so an older dialog is not taken
        // for the EULA.
        Dialog before = ShadowDialog.getLatestDialog();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        return waitFor(() -> {
            Dialog eula = ShadowDialog.getLatestDialog();
            if (eula != null && eula != before && eula.isShowing()) {
                ((AlertDialog) eula).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return shadowOf(splash).getNextStartedActivity();
        });
    }

    /** The main screen that the app's start opens. */
    public static MainActivity launchMain() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
    }

    /**
     * What a pull on the pull-to-refresh view ends in: it calls the listener the screen set on it
     * (the gesture itself ends in a spinner animation that moves only on drawn frames).
     */
    public static void pull(View swipe) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read by reflection. This depends on
        // that field name in the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
