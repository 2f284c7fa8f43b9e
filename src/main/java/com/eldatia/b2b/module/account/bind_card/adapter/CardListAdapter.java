/*
 * Binds BankCardBean rows for a bound-card list. Each row shows the bank icon (its URL passed
 * through UrlUtil.wrapHttpURL), name, card type and a masked number showing the last four digits.
 * The unbind button's visibility depends on actType and the verify badge's on the card's type. A
 * tap on unbind passes the row's bean to UnBindCardListener.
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

public class CardListAdapter extends CommonAdapter<BankCardBean> {
    private UnBindCardListener mUnBindCardListener;
    /**
     * Defaults to 0, which keeps the unbind button visible until setActType sets another value.
     */
    private int actType;

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setUnBindCardListener(UnBindCardListener unBindCardListener) {
        this.mUnBindCardListener = unBindCardListener;
    }

    public CardListAdapter(Context context, List<BankCardBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final BankCardBean item, final int position) {
        holder.setImageByUrl(R.id.iv_head, UrlUtil.wrapHttpURL(item.getBankIcon()));
        holder.setText(R.id.tv_wholesale_name, item.getBankName());
        holder.setText(R.id.tv_type, item.getCardType());
        String cardNum = item.getCardNum();
        // Numbers of four characters or fewer are shown whole, e.g. "123" gives "**** **** ****
        // 123", while "6222001234567890" gives "**** **** **** 7890".
        if (cardNum.length() > 4) {
            cardNum = cardNum.substring(cardNum.length() - 4, cardNum.length());
        }
        holder.setText(R.id.tv_card_num, String.format("**** **** **** %s", cardNum));
        // unbind button is shown only for account type 0
        if (actType == 0) {
            holder.setVisible(R.id.tv_unbind_card, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            holder.setVisible(R.id.tv_unbind_card, View.INVISIBLE);
        }

        // Type 0 hides the verify badge; any other value shows it.
        if (item.getType() == 0) {
            holder.setVisible(R.id.iv_card_verify, View.INVISIBLE);
        } else {
            holder.setVisible(R.id.iv_card_verify, View.VISIBLE);

        }

        // Looks up the bean by the bound position when tapped; a listener must be set before the
        // first tap.
        holder.setOnClickListener(R.id.tv_unbind_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUnBindCardListener.unBindAction(mDatas.get(position));
            }
        });
    }

    public interface UnBindCardListener {
        void unBindAction(BankCardBean bankCardBean);
    }
}
