package jp.norriza.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.norriza.user.service.FcmListenerService;
import jp.norriza.user.view.activity.MainActivity;

import org.robolectric.Robolectric;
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
    public static final String BASE = "https://service.example/";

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

    /** MainActivity as the app starts it. */
    public static MainActivity launchMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The object the activity's WebView offers the page under this name. */
    @SuppressWarnings("unchecked")
    public static <T> T jsInterface(MainActivity activity, String name) {
        return (T) shadowOf(webView(activity)).getJavascriptInterface(name);
    }

    public static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the stand-in answers on its own threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 15 s");
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A push as FCM delivers it to the app. */
    public static void push(Map<String, String> data) {
        Robolectric.buildService(FcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        idle();
    }
}
