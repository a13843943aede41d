package jp.norriza.user;

import android.app.Application;

import dc.g_2;
import dc.l_2;

import di.DaggerAppComponent;

import n7.b_2;
import n7.c_2;
import n7.e_2;

/**
 * Application that holds the app-wide injector and fills it in at startup.
 */
public final class UserApp extends Application implements e_2 {

    public static final Companion Companion = new Companion(null);

    public c_2<Object> dispatchingAndroidInjector;

    public final c_2<Object> getDispatchingAndroidInjector() {
        c_2<Object> dispatchingAndroidInjector = this.dispatchingAndroidInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        l_2.w("dispatchingAndroidInjector");
        return null;
    }

    @Override
    public b_2<Object> b() {
        return getDispatchingAndroidInjector();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injects this application before any component asks b() for the injector. Until then
        // getDispatchingAndroidInjector finds the field null.
        DaggerAppComponent.builder().application(this).build().inject(this);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
