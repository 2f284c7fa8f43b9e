package com.eldatia.b2b.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp.OkHttpUtils;
import okhttp3.Dispatcher;

/**
 * Waiting for the app's asynchronous work under Robolectric's PAUSED looper: network answers
 * arrive on OkHttp threads and are posted to the main looper, which only runs when the test idles
 * it. These helpers idle the main looper while polling, up to TIMEOUT_MS.
 */
public final class Async {

    public static final long TIMEOUT_MS = 10_000;

    private Async() {
    }

    /** Idles the main looper until the condition holds; fails after TIMEOUT_MS. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Each round idles and checks the condition before looking at the deadline, so the round
        // that passes the deadline still gets its check.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + TIMEOUT_MS + " ms waiting for " + what);
            }
            // The 10 ms sleep gives OkHttp threads time to deliver answers between idles.
            pause(10);
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil("the condition", condition);
    }

    /**
     * Lets chains of requests finish: returns once no request has been queued or running on the
     * shared OkHttp client (both of the app's HTTP stacks use it) for five checks in a row, the
     * main looper idled before each; fails after TIMEOUT_MS.
     */
    public static void settle() {
        final Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // An array, because the lambda cannot assign a captured local.
        final int[] quiet = {0};
        waitUntil("the app's requests to finish", () -> {
            boolean idle = dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
            // Any running or queued call resets the count, since an answer handled during the idle
            // may start the next request of a chain. Five quiet checks with 10 ms sleeps between
            // them span at least 40 ms.
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 5;
        });
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
