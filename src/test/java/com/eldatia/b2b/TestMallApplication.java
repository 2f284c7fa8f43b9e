package com.eldatia.b2b;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric starts this subclass in place of the manifest's MallApplication (its "Test" name
 * convention); the start itself is MallApplication's own. Two things differ on this host:
 * <ul>
 * <li>there are no native libraries and ApplicationInfo has no native library folder, so SoLoader,
 * which Fresco initialises on start, is put in its test mode first;</li>
 * <li>screens wrap their resources in theme.MyResources, built with the public Resources
 * constructor, which takes the JVM's system class loader for inflating drawable classes; here that
 * loader is outside Robolectric's sandbox, so the Resources' own (sandbox) loader is put in its
 * place before each activity is created.</li>
 * </ul>
 */
public class TestMallApplication extends MallApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                useSandboxClassLoader(activity.getResources());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        super.onCreate();
    }

    private static void useSandboxClassLoader(Resources resources) {
        try {
            Field field = Resources.class.getDeclaredField("mClassLoader");
            field.setAccessible(true);
            if (field.get(resources) == ClassLoader.getSystemClassLoader()) {
                field.set(resources, Resources.class.getClassLoader());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
