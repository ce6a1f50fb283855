/*
 * Runs as the test application, so every Robolectric environment starts with Firebase and Facebook
 * set up. Firebase's instances are cleared first, because initializeApp fails when a default app
 * from an earlier test in the same process still exists.
 */
package site.fensator.animlov.animlov;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * The host's part at process start: Robolectric creates no content provider on its own, so this
 * does what the manifest's Firebase and Facebook init providers do on a device, once per fresh
 * application.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
    }
}
