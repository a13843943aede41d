/*
 * The application class builds the Dagger component in onCreate, which injects
 * dispatchingAndroidInjector. androidInjector() then hands that injector to dagger.android, which
 * uses it to inject activities and other Android components.
 */
package jp.norriza.user;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import di.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

public final class UserApp extends Application implements HasAndroidInjector {

    @Inject
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when injection has not
     * run yet.
     */
    public final DispatchingAndroidInjector<Object> getDispatchingAndroidInjector() {
        DispatchingAndroidInjector<Object> dispatchingAndroidInjector = this.dispatchingAndroidInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dispatchingAndroidInjector");
        return null;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return getDispatchingAndroidInjector();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injects this application before any component asks androidInjector() for the injector.
        // Until then getDispatchingAndroidInjector finds the field null.
        DaggerAppComponent.builder().application(this).build().inject(this);
    }
}
