/*
 * Holds the spec rows of a product form, each with name, unit, price, stock, code and two
 * checkboxes, and writes every edit straight back into the bound CommodityReleaseGgBean, so the
 * data list itself carries the form state. convert fills the views from the bean, then gives each
 * of the three EditTexts its own MyTextChange through bindWatcher, which keeps the current watcher
 * in a view tag. The checkboxes update enableStatus and isGiveaway on click. setType switches the
 * row styling, and because convert reads it on every bind, call it before the list is bound or
 * refreshed.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.product_entity.CommodityReleaseGgBean;

import java.util.List;

public class CommodityReleaseGgAdapter extends BaseQuickAdapter<CommodityReleaseGgBean,
        BaseViewHolder> {

    /**
     * Mode read by convert: 1 gives transparent fields, a visible rl_up block and a focusable
     * stock field; any other value gives white fields, hides rl_up and blocks stock input.
     */
    private int mType = 1;

    public CommodityReleaseGgAdapter(@Nullable List<CommodityReleaseGgBean> data) {
        super(R.layout.item_commodity_release_gg, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommodityReleaseGgBean item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_units, item.minUnit);

        EditText etMoney = helper.getView(R.id.et_money);
        EditText etCount = helper.getView(R.id.et_count);
        EditText etCode = helper.getView(R.id.et_code);

        // Each bind replaces the watcher left by the previous bind, so a recycled EditText only
        // writes into the current item.
        bindWatcher(etMoney, item);
        bindWatcher(etCount, item);
        bindWatcher(etCode, item);

        final CheckBox cb = helper.getView(R.id.cb);

        // ARGB colours: 0x00000000 is fully transparent and 0xffffffff is opaque white.
        helper.getView(R.id.tv_money).setBackgroundColor(mType == 1 ? 0x00000000 : 0xffffffff);
        etCode.setBackgroundColor(mType == 1 ? 0x00000000 : 0xffffffff);
        etMoney.setBackgroundColor(mType == 1 ? 0x00000000 : 0xffffffff);
        helper.getView(R.id.rl_up).setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        etCount.setFocusable(mType == 1);

        // The watchers are already attached here, so each setText fires the new watcher, which
        // writes the trimmed text back into this same item; null or empty fields become "".
        etMoney.setText(TextUtils.isEmpty(item.sellUnitPrice) ? "" : item.sellUnitPrice);
        etCount.setText(TextUtils.isEmpty(item.stock) ? "" : item.stock);
        etCode.setText(TextUtils.isEmpty(item.gbCode) ? "" : item.gbCode);

        // "1".equals keeps a null enableStatus from throwing; any value other than "1" shows
        // unchecked.
        cb.setChecked("1".equals(item.enableStatus));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked inside onClick already reflects the toggled state, so the bean follows
                // what the user sees.
                if (cb.isChecked()) {
                    item.enableStatus = "1";
                } else {
                    item.enableStatus = "0";
                }
            }
        });
        final CheckBox cbIsGiveaway=  helper.getView(R.id.cb_isGiveaway);
        cbIsGiveaway.setChecked(1==item.isGiveaway);
        cbIsGiveaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbIsGiveaway.isChecked()){
                    item.isGiveaway=1;
                }else{
                    item.isGiveaway=0;
                }
            }
        });
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Uses the view id as the tag key, so each EditText holds one watcher slot: the watcher from
     * the last bind is removed before the new one is added and stored, and a recycled view never
     * writes into an old item.
     */
    private void bindWatcher(EditText et, CommodityReleaseGgBean item) {
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
        MyTextChange watcher = new MyTextChange(item, et);
        et.addTextChangedListener(watcher);
        et.setTag(et.getId(), watcher);
    }

    private class MyTextChange implements TextWatcher {
        private CommodityReleaseGgBean mItem;
        private EditText mEditText;

        public MyTextChange(CommodityReleaseGgBean item, EditText et) {
            this.mEditText = et;
            this.mItem = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String content = s.toString().trim();

            // One watcher class serves all three fields, so the EditText id decides which bean
            // field gets the text.
            if (mEditText.getId() == R.id.et_money) {
                String temp = s.toString();

                int posDot = temp.indexOf(".");

                // No dot (-1) or a leading dot (0) skips the decimal limit, and the text is stored
                // as typed.
                if (posDot <= 0) {
                    mItem.sellUnitPrice = s.toString().trim();
                    return;
                }
                // Removes one character past the second decimal, and the delete runs this method
                // again until two decimals are left; e.g. "1.2345" (dot at 1) loses index 4 and
                // becomes "1.235", then "1.23", which is stored.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
                mItem.sellUnitPrice = s.toString().trim();
            } else if (mEditText.getId() == R.id.et_count) {
                mItem.stock = content;
            } else if (mEditText.getId() == R.id.et_code) {
                mItem.gbCode = content;
            }
        }
    }
}
