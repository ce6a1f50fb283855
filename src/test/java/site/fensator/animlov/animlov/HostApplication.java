package site.fensator.animlov.animlov;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The host's part at process start: Robolectric creates no content provider on its own, so this
 * does what the manifest's FirebaseInitProvider does on a device, once per fresh application.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
    }
}
