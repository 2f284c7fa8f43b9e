/*
 * Binds a list of bank cards to RecyclerView rows, each showing the bank icon, card name, card
 * type and card number. The list is held by reference, not copied, so changes the caller makes to
 * it show only after the adapter is notified.
 */
package com.eldatia.b2b.module.account.cash_poster.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.user_entity.BankCardBean;

import java.util.List;

/**
 * 提现银行卡列表适配器
 */

public class CashBankAdapter extends RecyclerView.Adapter<CashBankAdapter.ViewHolder> {
    /**
     * May be null. getItemCount then reports 0, so onBindViewHolder is not asked to bind any row
     * from it.
     */
    private List<BankCardBean> mBankCardList;

    public CashBankAdapter(List<BankCardBean> bankCardList) {
        mBankCardList = bankCardList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_bank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankCardBean bankCardBean = mBankCardList.get(position);
        // Each empty field is set to a blank value instead of being skipped. Rows are recycled, so
        // skipping would leave the previous card's icon or text in place.
        if (TextUtils.isEmpty(bankCardBean.getBankIcon())) {
            holder.imageCard.setImageURI("");
        } else {
            // A non-empty icon URL is loaded as a thumbnail through FrescoUtils.
            FrescoUtils.showThumb(bankCardBean.getBankIcon(), holder.imageCard);
        }
        if (TextUtils.isEmpty(bankCardBean.getCardName())) {
            holder.tvCardName.setText("");
        } else {
            holder.tvCardName.setText(bankCardBean.getCardName());
        }
        if (TextUtils.isEmpty(bankCardBean.getCardType())) {
            holder.tvCardType.setText("");
        } else {
            holder.tvCardType.setText(bankCardBean.getCardType());
        }
        if (TextUtils.isEmpty(bankCardBean.getCardNum())) {
            holder.tvCardNum.setText("");
        } else {
            holder.tvCardNum.setText(bankCardBean.getCardNum());
        }
    }

    @Override
    public int getItemCount() {
        return mBankCardList == null ? 0 : mBankCardList.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding a recycled row needs no
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView imageCard;
        private TextView tvCardName;
        private TextView tvCardType;
        private TextView tvCardNum;

        public ViewHolder(View itemView) {
            super(itemView);
            imageCard = (SimpleDraweeView) itemView.findViewById(R.id.image_card);
            tvCardName = (TextView) itemView.findViewById(R.id.tv_card_name);
            tvCardType = (TextView) itemView.findViewById(R.id.tv_card_type);
            tvCardNum = (TextView) itemView.findViewById(R.id.tv_card_num);
        }
    }
}
