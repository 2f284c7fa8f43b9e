/*
 * Binds BankCardBean rows with the bank icon, name, card type and a masked number showing the last
 * four digits. The unbind button has no visibility rules here, and a tap on it sends the row's
 * bean to UnBindCardListener.
 */
package com.eldatia.b2b.module.account.bind_card.adapter;

import android.content.Context;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.user_entity.BankCardBean;

import java.util.List;

public class CardListOldAdapter extends CommonAdapter<BankCardBean> {
    private UnBindCardListener mUnBindCardListener;

    public void setUnBindCardListener(UnBindCardListener unBindCardListener) {
        this.mUnBindCardListener = unBindCardListener;
    }

    public CardListOldAdapter(Context context, List<BankCardBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, BankCardBean item, final int position) {
        holder.setImageByUrl(R.id.iv_head, UrlUtil.wrapHttpURL(item.getBankIcon()));
        holder.setText(R.id.tv_wholesale_name, item.getBankName());
        holder.setText(R.id.tv_type, item.getCardType());
        String cardNum = item.getCardNum();
        // If taking the last four characters throws, for example on "123", the exception is logged
        // and the number is shown unchanged.
        try {
            cardNum = cardNum.substring(cardNum.length() - 4, cardNum.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A number like "6222001234567890" is shown as "**** **** **** 7890".
        holder.setText(R.id.tv_card_num, String.format("**** **** **** %s", cardNum));
        holder.setOnClickListener(R.id.tv_unbind_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the bean by position at tap time; the listener has to be set before a
                // tap.
                mUnBindCardListener.unBindAction(mDatas.get(position));
            }
        });
    }

    public interface UnBindCardListener {
        void unBindAction(BankCardBean bankCardBean);
    }
}
