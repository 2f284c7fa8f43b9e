/*
 * A post from the main thread runs the handler inside that call; a post from another thread
 * returns at once, and the handler runs later from the main queue.
 */
package com.torsanix.androideventbus.handler;

import android.os.Handler;
import android.os.Looper;

import com.torsanix.androideventbus.Subscription;

/**
 * 在主线程处理事件：已在主线程时直接处理，否则投递到主线程的消息队列
 */
public class UIThreadEventHandler implements EventHandler {

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handleEvent(final Subscription subscription, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscription.invoke(event);
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                subscription.invoke(event);
            }
        });
    }
}
