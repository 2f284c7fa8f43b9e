/*
 * Keys subscriptions and stickies by parameter class plus tag. Classes compare by identity and
 * tags by equals. A null tag is stored as DEFAULT_TAG, so equals and hashCode call tag methods
 * without a null check.
 */
package com.torsanix.androideventbus;

/**
 * 事件类型：参数类型加标签，两者都相同才是同一种事件
 */
public final class EventType {

    /**
     * 不指定标签时使用的默认标签
     */
    public static final String DEFAULT_TAG = "default_tag";

    /**
     * 事件参数类型
     */
    public final Class<?> paramClass;

    /**
     * 事件标签
     */
    public final String tag;

    public EventType(Class<?> aClass) {
        this(aClass, DEFAULT_TAG);
    }

    public EventType(Class<?> aClass, String aTag) {
        paramClass = aClass;
        tag = aTag == null ? DEFAULT_TAG : aTag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventType)) {
            return false;
        }
        EventType other = (EventType) obj;
        return paramClass == other.paramClass && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        // A null paramClass hashes as 0, and equal keys give equal hashes because both fields
        // enter.
        return 31 * (paramClass == null ? 0 : paramClass.hashCode()) + tag.hashCode();
    }

    @Override
    public String toString() {
        return "EventType [paramClass=" + (paramClass == null ? null : paramClass.getName()) + ", tag=" + tag + "]";
    }
}
