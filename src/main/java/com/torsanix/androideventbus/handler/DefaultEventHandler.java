/*
 * Runs the subscription synchronously on the posting thread, so handler exceptions reach the
 * poster.
 */
package com.torsanix.androideventbus.handler;

import com.torsanix.androideventbus.Subscription;

/**
 * 在发布事件的线程直接处理
 */
public class DefaultEventHandler implements EventHandler {

    @Override
    public void handleEvent(Subscription subscription, Object event) {
        subscription.invoke(event);
    }
}
