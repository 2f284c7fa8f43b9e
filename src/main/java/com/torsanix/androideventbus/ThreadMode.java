package com.torsanix.androideventbus;

/**
 * 事件处理函数执行的线程
 */
public enum ThreadMode {
    /**
     * 主线程（UI 线程），默认模式
     */
    MAIN,
    /**
     * 发布事件的线程
     */
    POST
}
