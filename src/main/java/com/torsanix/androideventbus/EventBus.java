/*
 * Routes posted objects to annotated one-argument methods of registered subscribers. register
 * turns each qualifying method of the subscriber's class chain into a Subscription keyed by an
 * EventType of boxed parameter class and tag, then hands it matching sticky events. post asks the
 * match policy for the event's types, looks each up in the map and dispatches by the
 * subscription's mode. The subscription map and sticky store are guarded by the bus's monitor,
 * while handlers run outside it.
 */
package com.torsanix.androideventbus;

import com.torsanix.androideventbus.handler.DefaultEventHandler;
import com.torsanix.androideventbus.handler.EventHandler;
import com.torsanix.androideventbus.handler.UIThreadEventHandler;
import com.torsanix.androideventbus.matchpolicy.DefaultMatchPolicy;
import com.torsanix.androideventbus.matchpolicy.MatchPolicy;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线
 * <p>
 * register 时收集订阅者中所有带 {@link Subscriber} 注解、只有一个参数的函数，按参数类型和 tag
 * 登记；post(event, tag) 时按匹配策略找出事件的类型（默认包括父类和接口），只交给 tag 相同的
 * 订阅函数，并按注解中的 mode 选择执行线程。
 */
public final class EventBus {

    /**
     * Volatile so the double-checked creation in getDefault hands other threads a fully built bus;
     * the lock is taken only while it is still null.
     */
    private static volatile EventBus sDefaultBus;

    /**
     * 事件类型 -> 订阅列表
     */
    private final Map<EventType, CopyOnWriteArrayList<Subscription>> mSubscriberMap = new HashMap<>();

    /**
     * 粘性事件，每种事件类型只保留最后一个
     */
    private final Map<EventType, Object> mStickyEvents = new LinkedHashMap<>();

    private final MatchPolicy mMatchPolicy = new DefaultMatchPolicy();

    private final EventHandler mUIThreadHandler = new UIThreadEventHandler();
    private final EventHandler mPostThreadHandler = new DefaultEventHandler();

    private EventBus() {
    }

    public static EventBus getDefault() {
        if (sDefaultBus == null) {
            synchronized (EventBus.class) {
                if (sDefaultBus == null) {
                    sDefaultBus = new EventBus();
                }
            }
        }
        return sDefaultBus;
    }

    /**
     * 注册订阅者；同一个对象重复注册只登记一次。注册后会收到与其订阅函数匹配的粘性事件。
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // Subscriptions are collected under the lock but their stickies are sent after it is
        // released, so handler code run at once does not hold the monitor; only subscriptions made
        // by this call get stickies.
        List<Subscription> added = new ArrayList<>();
        synchronized (this) {
            // Registration is judged by object identity across all lists; an object with no
            // subscriber methods is never recorded, so registering it again just rescans its
            // classes.
            if (isRegistered(subscriber)) {
                return;
            }
            // 子类覆写的订阅函数只登记一次，调用时走子类的实现
            Set<String> signatures = new HashSet<>();
            // Subclasses come first, and the walk stops at the first class named java., javax.,
            // android. or androidx., so platform superclasses are never scanned.
            for (Class<?> clazz = subscriber.getClass(); clazz != null && !isSystemClass(clazz); clazz = clazz.getSuperclass()) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscription subscription = createSubscription(subscriber, method);
                    if (subscription == null
                            || !signatures.add(method.getName() + subscription.eventType.paramClass.getName())) {
                        continue;
                    }
                    CopyOnWriteArrayList<Subscription> list = mSubscriberMap.get(subscription.eventType);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        mSubscriberMap.put(subscription.eventType, list);
                    }
                    list.add(subscription);
                    added.add(subscription);
                }
            }
        }
        deliverStickyEvents(added);
    }

    /**
     * 注销订阅者的全部订阅函数
     */
    public synchronized void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        Iterator<Map.Entry<EventType, CopyOnWriteArrayList<Subscription>>> iterator = mSubscriberMap.entrySet().iterator();
        while (iterator.hasNext()) {
            CopyOnWriteArrayList<Subscription> list = iterator.next().getValue();
            // Removing while iterating works because a CopyOnWriteArrayList iterator walks a
            // snapshot and never throws for concurrent change.
            for (Subscription subscription : list) {
                if (subscription.subscriber == subscriber) {
                    list.remove(subscription);
                }
            }
            // Empty lists are dropped so the map holds only event types with live subscriptions.
            if (list.isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * 以默认标签发布事件
     */
    public void post(Object event) {
        post(event, EventType.DEFAULT_TAG);
    }

    /**
     * 发布事件，只有 tag 相同且参数类型匹配的订阅函数会收到；null 事件不发布
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        // A null tag becomes DEFAULT_TAG inside EventType, so post(event, null) reaches
        // default-tag subscribers.
        EventType postType = new EventType(event.getClass(), tag);
        // 匹配策略可能给出重复的类型，去重后每个订阅函数只收到一次
        Set<EventType> types = new LinkedHashSet<>(mMatchPolicy.findMatchEventTypes(postType, event));
        for (EventType type : types) {
            List<Subscription> subscriptions;
            synchronized (this) {
                // Only the lookup is locked; the loop below runs over a copy-on-write list, so a
                // register or unregister during delivery does not disturb the current pass.
                subscriptions = mSubscriberMap.get(type);
            }
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                dispatch(subscription, event);
            }
        }
    }

    /**
     * 发布粘性事件：当前订阅者立即收到，之后注册的匹配订阅者在 register 时收到
     */
    public void postSticky(Object event, String tag) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            // Keyed by the event's own class and tag, so a later sticky of the same class and tag
            // replaces the earlier one.
            mStickyEvents.put(new EventType(event.getClass(), tag), event);
        }
        post(event, tag);
    }

    private void deliverStickyEvents(List<Subscription> subscriptions) {
        if (subscriptions.isEmpty()) {
            return;
        }
        Map<EventType, Object> stickies;
        synchronized (this) {
            if (mStickyEvents.isEmpty()) {
                return;
            }
            // Copied under the lock so delivery can run unlocked while other threads change the
            // sticky store.
            stickies = new LinkedHashMap<>(mStickyEvents);
        }
        for (Map.Entry<EventType, Object> entry : stickies.entrySet()) {
            // A subscription gets the sticky when its event type is among the types the match
            // policy yields for that sticky, the same rule post uses.
            Set<EventType> types = new LinkedHashSet<>(mMatchPolicy.findMatchEventTypes(entry.getKey(), entry.getValue()));
            for (Subscription subscription : subscriptions) {
                if (types.contains(subscription.eventType)) {
                    dispatch(subscription, entry.getValue());
                }
            }
        }
    }

    private void dispatch(Subscription subscription, Object event) {
        switch (subscription.threadMode) {
            case POST:
                mPostThreadHandler.handleEvent(subscription, event);
                break;
            case MAIN:
            // Any mode besides POST, MAIN included, goes to the main-thread handler.
            default:
                mUIThreadHandler.handleEvent(subscription, event);
                break;
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (List<Subscription> list : mSubscriberMap.values()) {
            for (Subscription subscription : list) {
                if (subscription.subscriber == subscriber) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 带注解、非静态、只有一个参数的函数才是订阅函数
     */
    private static Subscription createSubscription(Object subscriber, Method method) {
        Subscriber annotation = method.getAnnotation(Subscriber.class);
        // Annotated methods that are static, or that take zero or several parameters, yield null
        // and are skipped by register.
        if (annotation == null || Modifier.isStatic(method.getModifiers())) {
            return null;
        }
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1) {
            return null;
        }
        // Boxing lets a handler declared with int receive a posted Integer, because an event's
        // getClass is never primitive.
        EventType type = new EventType(boxed(params[0]), annotation.tag());
        return new Subscription(subscriber, method, annotation.mode(), type);
    }

    /**
     * 发布的事件都是对象，基本类型参数按包装类登记
     */
    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return type;
    }

    private static boolean isSystemClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }
}
