package com.torsanix.androideventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记事件接收函数。函数只能有一个参数，参数类型和 tag 一起决定接收哪些事件。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * 事件标签，与 post 时的 tag 相同才会收到
     */
    String tag() default EventType.DEFAULT_TAG;

    /**
     * 执行线程，默认主线程
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
