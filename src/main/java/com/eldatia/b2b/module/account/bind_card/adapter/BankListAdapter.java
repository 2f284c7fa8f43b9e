/*
 * Binds CardInfo rows for a bank-card picker. Each row shows the bank name, the card name when
 * there is one, and the last four card digits, with the bank icon loaded from a URL. The entry
 * coded "-1" gets a local add icon and its plain name instead. A row tap goes to
 * IBankSelectedListener: onAddBankCard for that entry, onBankSelected with the item for any other.
 */
package com.eldatia.b2b.module.account.bind_card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.wholesaler_entity.cash_poster.CardInfo;

import java.util.List;

public class BankListAdapter extends CommonAdapter<CardInfo> {
    /**
     * Optional; while null, row taps do nothing.
     */
    IBankSelectedListener mBankSelectedListener;

    public BankListAdapter(Context context, List<CardInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setBankSelectedListener(IBankSelectedListener bankSelectedListener) {
        mBankSelectedListener = bankSelectedListener;
    }

    @Override
    public void convert(final ViewHolder holder, final CardInfo item, int position) {
        TextView txtBankName = (TextView) holder.getView(R.id.txt_bank_name);
        SimpleDraweeView imgBankIcon = (SimpleDraweeView) holder.getView(R.id.img_bank_icon);
        if (item != null) {
            String cardNo;
            // With an empty bank name this block leaves the label text untouched.
            if (!TextUtils.isEmpty(item.getBankName())) {
                if (!TextUtils.isEmpty(item.getCardNum())) {
                    // Keeps the last four characters, e.g. "6222001234" gives "1234" and the label
                    // "Bank(尾号1234)"; the substring needs at least four characters.
                    cardNo = item.getCardNum().substring(item.getCardNum().length() - 4, item.getCardNum().length());
                } else {
                    // With no card number the suffix is just "(尾号)".
                    cardNo = "";
                }
                // The literal string "null" is treated the same as a missing card name, so "-null"
                // never shows.
                if (TextUtils.isEmpty(item.getCardName()) || "null".equals(item.getCardName())) {
                    txtBankName.setText(item.getBankName() + "(尾号" + cardNo + ")");
                } else {
                    txtBankName.setText(item.getBankName() + "-" + item.getCardName() + "(尾号" + cardNo + ")");
                }
            }
            // bank code "-1" is the "add bank card" entry
            if (!"-1".equals(item.getBankCode())) {
                holder.setImageByUrl(R.id.img_bank_icon, item.getBankIcon());
            } else {
                imgBankIcon.setImageResource(R.drawable.ic_add_bank);
                // Replaces the tail-number label with the bare bank name for the add entry.
                txtBankName.setText(item.getBankName());
            }
        }
        // The callback is picked by bank code each time the row is tapped, so a reused row follows
        // its current item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBankSelectedListener != null) {
                    if ("-1".equals(item.getBankCode())) {
                        mBankSelectedListener.onAddBankCard();
                    } else {
                        mBankSelectedListener.onBankSelected(item);
                    }
                }
            }
        });
    }

    /**
     * Implemented by the screen hosting the list to tell a card pick from the add-card entry.
     */
    public interface IBankSelectedListener {
        void onBankSelected(CardInfo item);

        void onAddBankCard();
    }
}
