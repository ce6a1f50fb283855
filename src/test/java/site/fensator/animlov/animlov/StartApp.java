/*
 * Runs the full start path under Robolectric with native graphics so the captured screens hold
 * real pixels. The splash, the first dialog and MainActivity are each captured through
 * Host.screen, with waitFor bridging the async steps between them.
 */
package site.fensator.animlov.animlov;

import static org.robolectric.Shadows.shadowOf;
import static site.fensator.animlov.animlov.Host.screen;
import static site.fensator.animlov.animlov.Host.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        Host.server();
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        screen("splash", splash.getWindow().getDecorView());
        // The first dialog Splash shows is the EULA; waitFor returns it once it exists.
        Dialog eula = waitFor(() -> ShadowDialog.getLatestDialog());
        screen("eula", eula.getWindow().getDecorView());
        ((AlertDialog) eula).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric only records the intent Splash starts, so MainActivity is built from that
        // intent by hand on the next line.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView updates = main.findViewById(R.id.recycler_view_update);
        // The capture waits until the update list has an adapter holding at least one item from
        // the server.
        waitFor(() -> updates.getAdapter() != null && updates.getAdapter().getItemCount() > 0);
        // One more second of idle lets work posted after the list filled run before the screen is
        // saved.
        Host.idle(1000);
        screen("main", main.getWindow().getDecorView());
    }
}
