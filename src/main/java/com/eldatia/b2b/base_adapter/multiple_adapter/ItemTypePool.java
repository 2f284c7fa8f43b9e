/*
 * Process-wide registry that maps each ItemContent class to an ItemViewProvider. It keeps two
 * parallel lists, so a class and its provider share an index, and that index is the view type
 * MultiTypeAdapter uses. All methods synchronize on the class.
 */
package com.eldatia.b2b.base_adapter.multiple_adapter;

import com.torsanix.model.basic_entity.ItemContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容类与 ItemViewProvider 的对应表，条目类型为登记的序号
 */
public class ItemTypePool {

    private static final List<Class<? extends ItemContent>> sContents = new ArrayList<>();
    private static final List<ItemViewProvider> sProviders = new ArrayList<>();

    private ItemTypePool() {
    }

    /**
     * 同一个内容类再次登记时替换原来的 provider
     */
    public static synchronized void register(Class<? extends ItemContent> contentClass, ItemViewProvider provider) {
        int index = sContents.indexOf(contentClass);
        if (index >= 0) {
            // Replacing in place keeps the index, so view types already handed out stay valid.
            sProviders.set(index, provider);
        } else {
            sContents.add(contentClass);
            sProviders.add(provider);
        }
    }

    public static synchronized void clear() {
        // After clearing, numbering restarts from 0 in the order of the next registrations.
        sContents.clear();
        sProviders.clear();
    }

    /**
     * 内容类登记的序号，未登记时抛出 IllegalArgumentException
     */
    public static synchronized int indexOf(Class<? extends ItemContent> contentClass) {
        // Lookup uses the exact class, so a subclass of a registered class is not found.
        int index = sContents.indexOf(contentClass);
        if (index < 0) {
            throw new IllegalArgumentException(contentClass.getName() + " has not been registered in ItemTypePool");
        }
        return index;
    }

    public static synchronized ItemViewProvider getProviderByIndex(int index) {
        return sProviders.get(index);
    }
}
