package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Readiness of the submit's timestamp and token. The submit form carries neither (see
 * FormData.getBaseParams), so they are ready at once: the callback runs on the main thread.
 */
public class TimestampAndTokenUtil {

    public interface TimeastampAndTokenBack {
        void onSuccess();

        void onFailure();
    }

    public static void requestTimestampAndToken(Context context, final TimeastampAndTokenBack back) {
        // The callback is always posted, never run inline, so it runs after the caller returns,
        // even on the main thread. onFailure is never called here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (back != null) {
                    back.onSuccess();
                }
            }
        });
    }
}
