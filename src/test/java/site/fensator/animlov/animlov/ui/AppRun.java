package site.fensator.animlov.animlov.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import site.fensator.animlov.animlov.Host;
import site.fensator.animlov.animlov.MainActivity;
import site.fensator.animlov.animlov.Splash;

/** The user's part for the home, browse and "more" tests: start the app, pull a list, find a dialog. */
public class AppRun {
    /** Starts the app as a device does: Splash loads its config, the EULA is accepted once, then MainActivity. */
    public static MainActivity launchMain() throws Exception {
        Host.server();
        Dialog before = ShadowDialog.getLatestDialog();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = Host.waitFor(() -> {
            Dialog eula = ShadowDialog.getLatestDialog();
            if (eula != null && eula != before && eula.isShowing()) {
                ((AlertDialog) eula).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return shadowOf(splash).getNextStartedActivity();
        });
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * What a pull on the pull-to-refresh view ends in: it calls the listener the screen set on it
     * (the gesture itself ends in a spinner animation that moves only on drawn frames).
     */
    public static void pull(View swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The dialog on screen that shows this message, or null. */
    public static Dialog dialogWith(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && m.getText().toString().equals(message)) {
                return d;
            }
        }
        return null;
    }
}
