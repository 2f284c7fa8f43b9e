/*
 * Does the same job as BankListAdapter for GetCashBean.DataBean.CardListBean rows. Each row shows
 * the bank name, the optional card name and the last four digits. Entries coded "-1" show the
 * local add icon. Row taps go to IBankSelectedListener, either as a card pick or as a request to
 * add a card.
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
import com.torsanix.model.user_entity.GetCashBean;

import java.util.List;

public class BankListOldAdapter extends CommonAdapter<GetCashBean.DataBean.CardListBean> {
    /**
     * Optional; while null, row taps do nothing.
     */
    IBankSelectedListener mBankSelectedListener;

    public BankListOldAdapter(Context context, List<GetCashBean.DataBean.CardListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setBankSelectedListener(IBankSelectedListener bankSelectedListener) {
        mBankSelectedListener = bankSelectedListener;
    }

    @Override
    public void convert(final ViewHolder holder, final GetCashBean.DataBean.CardListBean item, int position) {
        TextView txtBankName = (TextView) holder.getView(R.id.txt_bank_name);
        SimpleDraweeView imgBankIcon = (SimpleDraweeView) holder.getView(R.id.img_bank_icon);
        if (item != null) {
            // Starts empty, so a missing card number yields a label like "Bank(尾号)".
            String bankNumber = "";
            // With an empty bank name the label text is not set here at all.
            if (!TextUtils.isEmpty(item.getBankName())) {
                if (!TextUtils.isEmpty(item.getCardNum())) {
                    // Takes the last four characters, e.g. "6222009876" gives "9876"; this needs a
                    // number of at least four characters.
                    bankNumber = item.getCardNum().substring(item.getCardNum().length() - 4, item.getCardNum().length());

                }
                // A card name that is empty or the literal "null" is left out of the label.
                if (TextUtils.isEmpty(item.getCardName()) || "null".equals(item.getCardName())) {
                    txtBankName.setText(item.getBankName() + "(尾号" + bankNumber + ")");
                } else {
                    txtBankName.setText(item.getBankName() + "-" + item.getCardName() + "(尾号" + bankNumber + ")");

                }
            }
            // bank code "-1" is the "add bank card" entry
            if (!"-1".equals(item.getBankCode())) {
                holder.setImageByUrl(R.id.img_bank_icon, item.getBankIcon());
            } else {
                imgBankIcon.setImageResource(R.drawable.ic_add_bank);
                // The add entry shows only the bank name, overwriting the label built above.
                txtBankName.setText(item.getBankName());
            }
        }
        // The bank code is checked at tap time to choose between the add-card and select
        // callbacks.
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
     * The callback types match this adapter's bean, so it cannot be used with BankListAdapter's
     * listener.
     */
    public interface IBankSelectedListener {
        void onBankSelected(GetCashBean.DataBean.CardListBean item);

        void onAddBankCard();
    }
}
