package jp.norriza.user;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import webservice.WebServiceStub;

/**
 * The host's part for every Robolectric test and run (one sandbox keeps static state from test to test), loaded by
 * Robolectric as a plugin (META-INF/services) before each test's application is created: the web-service stand-in
 * runs before the app first builds its Retrofit clients, and no FirebaseApp is left from an earlier test.
 */
public class RobolectricHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            WebServiceStub.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * What a device does before UserApp.onCreate and Robolectric does not: grants the install-time permissions
     * (analytics decides once per run whether it may start) and runs FirebaseInitProvider. Registered in
     * robolectric.properties. Also lets Retrofit, which picks its platform once by java.vm.name, see Android, so
     * that it answers enqueued calls on the main thread as on a device (not on OkHttp's thread, racing the caller).
     */
    @Implements(UserApp.class)
    public static class ShadowUserApp extends ShadowApplication {
        @RealObject private UserApp app;

        @Implementation
        public void onCreate() throws ClassNotFoundException {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, UserApp.class.getClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            FirebaseApp.initializeApp(app);
            reflector(UserAppReflector.class, app).onCreate();
        }
    }

    @ForType(UserApp.class)
    interface UserAppReflector {
        @Direct
        void onCreate();
    }
}
