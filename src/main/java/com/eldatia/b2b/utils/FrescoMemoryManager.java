/*
 * Keeps a set of the MemoryTrimmable objects registered with it, through one process-wide
 * instance.
 */
package com.eldatia.b2b.utils;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Fresco 内存缓存的回收登记处，图片缓存在这里登记可回收的内存
 */
public class FrescoMemoryManager implements MemoryTrimmableRegistry {

    private static FrescoMemoryManager instance;

    /**
     * The copy-on-write set stores a repeated registration only once, ignores removal of an object
     * that was never registered, and allows adding and removing from different threads without
     * extra locking.
     */
    private final Set<MemoryTrimmable> mTrimmables = new CopyOnWriteArraySet<>();

    private FrescoMemoryManager() {
    }

    public static FrescoMemoryManager getInstance() {
        synchronized (FrescoMemoryManager.class) {
            if (instance == null) {
                instance = new FrescoMemoryManager();
            }
            return instance;
        }
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        mTrimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        mTrimmables.remove(trimmable);
    }
}
