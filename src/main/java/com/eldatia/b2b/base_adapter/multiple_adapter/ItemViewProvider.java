/*
 * Creates and fills rows for one ItemContent class. MultiTypeAdapter calls onCreateViewHolder with
 * an inflater made from the parent's context, then onBindViewHolder with the row's content and its
 * TypeItem.
 */
package com.eldatia.b2b.base_adapter.multiple_adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanix.model.basic_entity.ItemContent;
import com.torsanix.model.basic_entity.TypeItem;

/**
 * 一种内容类型的条目：创建 ViewHolder 并绑定内容，在 ItemTypePool 中按内容类登记
 */
public abstract class ItemViewProvider<C extends ItemContent, V extends RecyclerView.ViewHolder> {

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(V holder, C content, TypeItem typeItem);
}
