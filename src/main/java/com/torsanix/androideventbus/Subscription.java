/*
 * Binds one subscriber object to one handler Method, its thread mode and the EventType it listens
 * for; the event handlers call invoke to run the method reflectively.
 */
package com.torsanix.androideventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个订阅：订阅者对象、接收函数、执行线程和事件类型
 */
public class Subscription {

    /**
     * 订阅者对象
     */
    public final Object subscriber;

    /**
     * 接收事件的函数
     */
    public final Method targetMethod;

    /**
     * 执行线程
     */
    public final ThreadMode threadMode;

    /**
     * 接收的事件类型
     */
    public final EventType eventType;

    public Subscription(Object subscriber, Method targetMethod, ThreadMode threadMode, EventType eventType) {
        this.subscriber = subscriber;
        this.targetMethod = targetMethod;
        this.threadMode = threadMode;
        this.eventType = eventType;
        // Making the method accessible up front lets invoke call private handler methods.
        this.targetMethod.setAccessible(true);
    }

    /**
     * 在当前线程调用接收函数；函数内抛出的异常原样向外抛出
     */
    public void invoke(Object event) {
        try {
            targetMethod.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the handler's own exception; only
            // checked exceptions get wrapped in a new RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
