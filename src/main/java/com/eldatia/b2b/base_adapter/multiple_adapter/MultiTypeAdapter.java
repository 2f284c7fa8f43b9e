/*
 * RecyclerView adapter over TypeItems. Each row's view type is the ItemTypePool index of its
 * content class, and that index picks the provider both to create and to bind the row. Every
 * content class shown must be registered before the list asks for view types.
 */
package com.eldatia.b2b.base_adapter.multiple_adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanix.model.basic_entity.TypeItem;

import java.util.List;

/**
 * 多类型列表适配器：每行内容的类决定由 ItemTypePool 中哪个 ItemViewProvider 显示
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<TypeItem> typeItems;

    public MultiTypeAdapter(List<TypeItem> typeItems) {
        this.typeItems = typeItems;
    }

    @Override
    public int getItemViewType(int position) {
        // content must be non-null, and its exact runtime class decides the type. An unregistered
        // class throws IllegalArgumentException.
        return ItemTypePool.indexOf(typeItems.get(position).content.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return ItemTypePool.getProviderByIndex(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeItem typeItem = typeItems.get(position);
        // The type is recomputed from the current item, so the item at this position must still
        // have the content class the holder was created for.
        ItemTypePool.getProviderByIndex(getItemViewType(position)).onBindViewHolder(holder, typeItem.content, typeItem);
    }

    @Override
    public int getItemCount() {
        return typeItems == null ? 0 : typeItems.size();
    }
}
