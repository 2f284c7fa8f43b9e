/*
 * Renders one BankItemContent as a row inflated from item_bank_content, showing the bank name. A
 * tap on that name is forwarded to the BankItemClickListener given to the constructor.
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
import com.torsanix.model.basic_entity.TypeItem;
import com.torsanix.model.serch_bank_entity.BankItemContent;

public class BankItemViewProvider extends ItemViewProvider<BankItemContent, BankItemViewProvider.TextHolder> {

    /**
     * Can be null; taps are then ignored.
     */
    public BankItemClickListener mListener;

    public BankItemViewProvider(BankItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_bank_content, parent, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull final BankItemContent content, @NonNull TypeItem typeItem) {
        holder.mBankNameTv.setText(content.getBankName());
        // The listener sits on the name text, not the whole row. It captures this bind's content,
        // so each rebind replaces it and a tap reports the bank currently shown.
        holder.mBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onBankClick(content);
                }
            }
        });
    }

    static class TextHolder extends RecyclerView.ViewHolder {

        final TextView mBankNameTv;

        TextHolder(View itemView) {
            super(itemView);
            mBankNameTv = itemView.findViewById(R.id.content);
        }
    }


    /**
     * Receives the BankItemContent of the tapped row.
     */
    public interface BankItemClickListener {
        void onBankClick(BankItemContent bank);
    }
}
