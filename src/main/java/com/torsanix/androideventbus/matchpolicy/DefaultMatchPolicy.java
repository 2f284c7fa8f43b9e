/*
 * Expands one event into every type it can be delivered as: the event's runtime class, each
 * superclass up to Object, and the interfaces reached from each of them, all carrying the tag of
 * the type passed in.
 */
package com.torsanix.androideventbus.matchpolicy;

import com.torsanix.androideventbus.EventType;

import java.util.LinkedList;
import java.util.List;

/**
 * 默认的事件匹配策略。
 * <p>
 * 该匹配策略会沿着事件类型的继承体系向上查找，收集事件对象的类、所有父类以及它们实现的接口对应的事件类型。
 */
public class DefaultMatchPolicy implements MatchPolicy {

    /**
     * 找出与事件类型相匹配的事件类型列表
     */
    @Override
    public List<EventType> findMatchEventTypes(EventType type, Object aEvent) {
        // Only the tag of type is used; the walk starts from the event's runtime class, and a null
        // aEvent throws NullPointerException here.
        Class<?> c = aEvent.getClass();
        List<EventType> list = new LinkedList<EventType>();
        while (null != c) {
            list.add(new EventType(c, type.tag));
            // Each class is listed before its interfaces, and those before its superclass.
            addInterfaces(list, c, type.tag);
            c = c.getSuperclass();
        }
        return list;
    }

    /**
     * 对接口的继承体系进行深度优先搜索，并将接口列表添加到指定的列表中
     *
     * @param eventTypes 事件类型列表
     * @param eventClass 事件类型
     * @param tag        事件标签
     */
    private void addInterfaces(List<EventType> eventTypes, Class<?> eventClass, String tag) {

        if (null == eventClass) {
            return;
        }

        Class<?>[] interfaces = eventClass.getInterfaces();

        for (Class<?> c : interfaces) {
            // An interface already collected, as judged by EventType.equals, is skipped along with
            // its own parents, so one reached by several paths is listed once.
            if (eventTypes.contains(new EventType(c, tag))) {
                continue;
            }
            eventTypes.add(new EventType(c, tag));
            addInterfaces(eventTypes, c, tag);
        }

    }

}
