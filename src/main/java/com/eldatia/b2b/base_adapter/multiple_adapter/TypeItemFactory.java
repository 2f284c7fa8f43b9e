/*
 * Builder-configured factory that wraps each ItemContent in a TypeItem carrying the same extra
 * string. If setExtra is never called, that extra is null.
 */
package com.eldatia.b2b.base_adapter.multiple_adapter;

import com.torsanix.model.basic_entity.ItemContent;
import com.torsanix.model.basic_entity.TypeItem;

/**
 * 生成 TypeItem，同一个工厂生成的条目带相同的 extra
 */
public class TypeItemFactory {

    private final String extra;

    private TypeItemFactory(Builder builder) {
        this.extra = builder.extra;
    }

    public TypeItem newItem(ItemContent content) {
        return new TypeItem(content, extra);
    }

    public static class Builder {

        private String extra;

        public Builder setExtra(String extra) {
            // Calling this again before build overwrites the previous value.
            this.extra = extra;
            return this;
        }

        public TypeItemFactory build() {
            return new TypeItemFactory(this);
        }
    }
}
