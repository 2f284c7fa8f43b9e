package com.torsanix.androideventbus.matchpolicy;

import com.torsanix.androideventbus.EventType;

import java.util.List;

/**
 * 事件匹配策略接口类，负责查找所有匹配的事件类型。
 */
public interface MatchPolicy {

    /**
     * 查找匹配事件类型
     *
     * @param type   事件类型
     * @param aEvent 指定的事件对象
     * @return 返回找到的事件类型列表
     */
    List<EventType> findMatchEventTypes(EventType type, Object aEvent);
}
