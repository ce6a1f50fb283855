package site.fensator.animlov.animlov;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * The start: the host's part of a device. Starts the stand-in API server, launches the launcher
 * activity, accepts the EULA and follows the app to MainActivity, printing each screen reached and
 * saving a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.PORT);
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            screen("splash", splash.getWindow().getDecorView());
            Dialog eula = waitFor(() -> ShadowDialog.getLatestDialog());
            screen("eula", eula.getWindow().getDecorView());
            ((AlertDialog) eula).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            waitFor(() -> server.fetches("/home") > 0 ? true : null);
            idle(2000);
            screen("main", main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            idle(50);
        }
        throw new AssertionError("timed out");
    }

    static void screen(String name, View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + name + " -> target/screen-" + name + ".png");
    }
}
