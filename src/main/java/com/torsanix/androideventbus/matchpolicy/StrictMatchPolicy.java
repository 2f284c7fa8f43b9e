/*
 * Matches only the exact type passed in: the result is a new one-element list holding that same
 * EventType, and the event object is never read.
 */
package com.torsanix.androideventbus.matchpolicy;

import com.torsanix.androideventbus.EventType;

import java.util.LinkedList;
import java.util.List;

/**
 * 严格的事件匹配策略，即事件类型必须完全匹配才会激发事件
 */
public class StrictMatchPolicy implements MatchPolicy {
    @Override
    public List<EventType> findMatchEventTypes(EventType type, Object aEvent) {
        List<EventType> list = new LinkedList<EventType>();
        list.add(type);
        return list;
    }
}
