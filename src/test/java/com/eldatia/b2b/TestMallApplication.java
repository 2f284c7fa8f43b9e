package com.eldatia.b2b;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;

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
 * A real start is a new process with fresh statics, while Robolectric keeps the classes, and so the
 * statics, of one sandbox from test to test. The singletons that hold screens of an earlier test (the
 * event bus with its subscribed presenters, the activity stack, FileProvider's folders, the WeChat share helper) are dropped here, and ButterKnife's
 * click debouncing, whose re-enabling post an earlier test may have left in its main looper, is on again.
 */
public class TestMallApplication extends MallApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, where Fresco initialises SoLoader.
        SoLoader.setInTestMode();
        // Android's runtime always starts a process with a default handler that logs an uncaught
        // exception, and MyCrashHandler hands on to it; a plain JVM has none, and an earlier test
        // left MyCrashHandler itself there (handing on to itself).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
        });
        // Singletons left by earlier tests are reset before MallApplication starts, so its start
        // builds fresh ones.
        resetStatic("com.torsanix.androideventbus.EventBus", "sDefaultBus", null);
        resetStatic("com.eldatia.b2b.app_manager.ActivityManager", "instance", null);
        // true re-enables clicks that an earlier test's pending post left disabled.
        resetStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // FileProvider keeps the folders of the first data directory it saw; each test has its own.
        resetStatic("androidx.core.content.FileProvider", "sCache", new java.util.HashMap<>());
        // The WeChat share helper keeps the context of the screen that first shared.
        resetStatic("com.eldatia.b2b.shareSdk.widget_dialog.ShareUtil", "INSTANCT", null);
        // A device has an ANDROID_ID, which the request headers carry; Robolectric's is empty.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric0001");
        // Registered before super.onCreate, so it covers every activity the start opens.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // The pre-created callback runs before onCreate, where the screen first inflates
                // its layout.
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
        // The app's own start runs last, after all the host adjustments above.
        super.onCreate();
    }

    private static void resetStatic(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A missing class or field stops the start instead of leaving stale statics behind.
            throw new IllegalStateException(e);
        }
    }

    private static void useSandboxClassLoader(Resources resources) {
        try {
            Field field = Resources.class.getDeclaredField("mClassLoader");
            field.setAccessible(true);
            // Replaces only the system loader; any other loader already set is left as it is.
            if (field.get(resources) == ClassLoader.getSystemClassLoader()) {
                field.set(resources, Resources.class.getClassLoader());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
