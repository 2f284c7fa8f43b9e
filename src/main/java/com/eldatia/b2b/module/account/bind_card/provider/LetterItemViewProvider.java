/*
 * Renders a LetterContent as a section header row, inflated from item_bank_section, showing its
 * letter text. It has no click handling.
 */
package com.eldatia.b2b.module.account.bind_card.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.multiple_adapter.ItemViewProvider;
import com.eldatia.b2b.module.account.bind_card.content.LetterContent;
import com.torsanix.model.basic_entity.TypeItem;

public class LetterItemViewProvider extends ItemViewProvider<LetterContent, LetterItemViewProvider.TextHolder> {

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_bank_section, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull LetterContent content, @NonNull TypeItem typeItem) {
        holder.mLetterTv.setText(content.getLetter());
    }

    static class TextHolder extends RecyclerView.ViewHolder {

        final TextView mLetterTv;

        TextHolder(View itemView) {
            super(itemView);
            // The section layout uses R.id.title, while bank rows read R.id.content.
            mLetterTv = itemView.findViewById(R.id.title);
        }
    }
}
