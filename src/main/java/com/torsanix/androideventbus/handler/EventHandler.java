package com.torsanix.androideventbus.handler;

import com.torsanix.androideventbus.Subscription;

/**
 * 事件处理接口类
 *
 */
public interface EventHandler {

    /**
     * 事件处理
     */
    void handleEvent(Subscription subscription, Object event);
}
