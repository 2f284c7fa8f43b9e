/*
 * Forwards subscriber registration and removal to the default EventBus instance, so every caller
 * shares one bus.
 */
package com.eldatia.b2b.utils;

import com.torsanix.androideventbus.EventBus;

/**
 * 事件总线注册的简写
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
