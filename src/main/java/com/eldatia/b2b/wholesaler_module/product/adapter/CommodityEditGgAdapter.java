/*
 * Binds each CommodityReleaseGgBean to an editable row and writes edits straight back into that
 * bean. MyTextChange watchers copy price, stock, code and the rate count into the bean, two
 * checkboxes set enableStatus and isGiveaway, and the radio group chooses which of the first two
 * saleUnitOptions is the allowBuy unit. mType and mCurrentBox, set from outside, change only how
 * rows look: the white backgrounds and rl_up, and whether the second unit button shows.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.product_entity.CommodityReleaseGgBean;
import com.torsanix.model.product_entity.EditProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class CommodityEditGgAdapter extends BaseQuickAdapter<CommodityReleaseGgBean, BaseViewHolder> {
    /**
     * Only compared with 1; the default 4 gives white input backgrounds with rl_up hidden.
     */
    private int mType = 4;
    /**
     * The second sale-unit button shows only while this is true and the item has at least two
     * options.
     */
    private boolean mCurrentBox;

    public CommodityEditGgAdapter(List<CommodityReleaseGgBean> data) {
        super(R.layout.item_commodity_edit_gg, data);
    }

    public void setCurrentBox(boolean mCurrentBox) {
        this.mCurrentBox = mCurrentBox;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommodityReleaseGgBean item) {
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_units, item.getUnit());
        EditText etMoney = helper.getView(R.id.et_money);
        EditText tvCount = helper.getView(R.id.et_count);
        EditText tvCode = helper.getView(R.id.et_code);
        EditText tvRateCount = helper.getView(R.id.tv_rate_count);

        // Rows are recycled, so the watcher left by the previously bound item is taken off through
        // the view tag first; otherwise typing here would also write into that earlier bean.
        if (etMoney.getTag() instanceof MyTextChange) {
            etMoney.removeTextChangedListener(((MyTextChange) etMoney.getTag()));
        }
        MyTextChange etMoneyTextChange = new MyTextChange(item, etMoney);
        etMoney.setTag(etMoneyTextChange);
        etMoney.addTextChangedListener(etMoneyTextChange);

        if (tvCount.getTag() instanceof MyTextChange) {
            tvCount.removeTextChangedListener(((MyTextChange) tvCount.getTag()));
        }
        MyTextChange tvCountTextChange = new MyTextChange(item, tvCount);
        tvCount.setTag(tvCountTextChange);
        tvCount.addTextChangedListener(tvCountTextChange);

        if (tvCode.getTag() instanceof MyTextChange) {
            tvCode.removeTextChangedListener(((MyTextChange) tvCode.getTag()));
        }
        MyTextChange tvCodeTextChange = new MyTextChange(item, tvCode);
        tvCode.setTag(tvCodeTextChange);
        tvCode.addTextChangedListener(tvCodeTextChange);

        if (tvRateCount.getTag() instanceof MyTextChange) {
            tvRateCount.removeTextChangedListener(((MyTextChange) tvRateCount.getTag()));
        }
        MyTextChange tvRate = new MyTextChange(item, tvRateCount);
        tvRateCount.setTag(tvRate);
        tvRateCount.addTextChangedListener(tvRate);

        CheckBox cb = helper.getView(R.id.cb);

        View tvMoney = helper.getView(R.id.tv_money);
        // 0 is fully transparent and 0XFFFFFFFF is opaque white.
        tvMoney.setBackgroundColor(mType == 1 ? 0 : 0XFFFFFFFF);
        tvCode.setBackgroundColor(mType == 1 ? 0 : 0XFFFFFFFF);
        etMoney.setBackgroundColor(mType == 1 ? 0 : 0XFFFFFFFF);

        helper.getView(R.id.rl_up).setVisibility(mType == 1 ? View.VISIBLE : View.GONE);

        EditProductBean.CartonUnitsBean cartonUnit = null;
        // 获取销售单位绑定的起订量
        if (!ListUtils.isEmpty(item.saleUnitOptions)) {
            int count = item.saleUnitOptions.size();
            for (int i = 0; i < count; i++) {
                EditProductBean.CartonUnitsBean unitsBean = item.saleUnitOptions.get(i);
                // The last option with quantity above 1 that allows buying wins; with none,
                // cartonUnit stays null, the rate row is hidden and the count shown is 1.
                if (unitsBean.getQuantity() > 1 && unitsBean.isAllowBuy()) {
                    cartonUnit = unitsBean;
                }
                int quantity = unitsBean.getQuantity();
            }
        }
        helper.setGone(R.id.linear_rate, cartonUnit != null);
        // The rate watcher is already attached, so this setText also runs afterTextChanged, which
        // stores the shown number in saleUnitQuantity and in the first option marked allowBuy.
        helper.setText(R.id.tv_rate_count, String.valueOf(cartonUnit != null ? cartonUnit.getQuantity() : 1));
        helper.setVisible(R.id.rb_one, true);
        // 规格没有大包装或不允许大包装时隐藏第二个销售单位
        if (item.saleUnitOptions == null || item.saleUnitOptions.size() < 2 || !mCurrentBox) {
            helper.setVisible(R.id.rb_two, false);
        } else {
            helper.setVisible(R.id.rb_two, true);
        }

        // Stock is read-only for old items; both branches leave the background transparent.
        if (item.isOld) {
            tvCount.setFocusable(false);//设置能不能获取焦点
            tvCount.setFocusableInTouchMode(false);//设置能不能改变
            tvCount.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tvCount.setFocusable(true);//设置能不能获取焦点
            tvCount.setFocusableInTouchMode(true);//设置能不能改变
            tvCount.setBackgroundColor(Color.TRANSPARENT);
        }

        // The watchers are attached before these setText calls, so each call writes the shown
        // text, trimmed, back into the bean.
        etMoney.setText(TextUtils.isEmpty(item.sellUnitPrice) ? "" : item.sellUnitPrice);
        tvCount.setText(TextUtils.isEmpty(item.stock) ? "" : item.stock);
        tvCode.setText(!TextUtils.isEmpty(item.gbCode) ? item.gbCode : "");
        cb.setChecked("1".equals(item.enableStatus));
        // The click is handled after the check state toggles, so a box that is now checked writes
        // "1", the same way "1" is shown as checked above.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb.isChecked()) {
                    item.enableStatus = "1";
                } else {
                    item.enableStatus = "0";
                }
            }
        });
        RadioGroup rg = helper.getView(R.id.rg);
        // Clears allowBuy on every option, then sets it on index 0 for rb_one or index 1 for
        // rb_two, and copies that option's name and quantity into saleUnit and saleUnitQuantity.
        // It is attached before the setChecked calls below, so those run it whenever they change
        // the checked button.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!ListUtils.isEmpty(item.saleUnitOptions)) {
                    for (EditProductBean.CartonUnitsBean cartonUnitsBean : item.saleUnitOptions) {
                        cartonUnitsBean.setAllowBuy(false);
                    }
                }
                EditProductBean.CartonUnitsBean cb = null;
                if (checkedId == R.id.rb_one) {
                    cb = item.saleUnitOptions.get(0);
                } else if (checkedId == R.id.rb_two) {
                    cb = item.saleUnitOptions.get(1);
                }
                cb.setAllowBuy(true);
                helper.setGone(R.id.linear_rate, cb.getQuantity() > 1);
                item.saleUnit = cb.getName();
                item.saleUnitQuantity = cb.getQuantity();
                helper.setText(R.id.tv_rate_count, String.valueOf(cb.getQuantity()));
            }
        });
        // Example: options piece with quantity 1 and box with quantity 12, where only box allows
        // buying, check rb_two and show the rate row because 12 is above 1. With no options both
        // the radio group and the rate row are hidden.
        if (!ListUtils.isEmpty(item.saleUnitOptions)) {
            helper.setGone(R.id.rg, true);
            helper.setText(R.id.rb_one, item.saleUnitOptions.get(0).getName());
            if (item.saleUnitOptions.size() >= 2) {
                helper.setText(R.id.rb_two, item.saleUnitOptions.get(1).getName());
                if (item.saleUnitOptions.get(0).isAllowBuy()) {
                    helper.setChecked(R.id.rb_one, true);
                    helper.setGone(R.id.linear_rate, item.saleUnitOptions.get(0).getQuantity() > 1);
                } else {
                    helper.setChecked(R.id.rb_two, true);
                    helper.setGone(R.id.linear_rate, item.saleUnitOptions.get(1).getQuantity() > 1);
                }
            } else {
                helper.setChecked(R.id.rb_one, true);
                helper.setGone(R.id.linear_rate, item.saleUnitOptions.get(0).getQuantity() > 1);
            }
        } else {
            helper.setGone(R.id.rg, false);
            helper.setGone(R.id.linear_rate, false);
        }

        CheckBox cb_isGiveaway = helper.getView(R.id.cb_isGiveaway);
        cb_isGiveaway.setChecked(1 == item.isGiveaway);
        // Reads the state after the click toggled it, so checked stores 1, matching the 1 ==
        // isGiveaway check above.
        cb_isGiveaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_isGiveaway.isChecked()) {
                    item.isGiveaway = 1;
                } else {
                    item.isGiveaway = 0;
                }
            }


        });
    }


    /**
     * 设置展示类型，为1时显示 rl_up 布局并去掉输入框的白色背景
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * One watcher per field; the id of mEditText decides which bean field it writes.
     */
    private class MyTextChange implements TextWatcher {
        private EditText mEditText;
        private CommodityReleaseGgBean mItem;

        public MyTextChange(CommodityReleaseGgBean item, EditText et) {
            mEditText = et;
            mItem = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            if (mEditText.getId() == R.id.et_money) {
                String spri = s.toString();
                // Keeps at most two decimals: for 12.345 the dot is at index 2 with three digits
                // after it, so s.delete removes index 5, leaving 12.34. Editing s runs this method
                // again, and that call stores the shortened text. A dot at index 0 is not trimmed.
                int i = spri.indexOf(".");
                if (i > 0) {

                    if (spri.length() - i - 1 > 2) {
                        s.delete(i + 3, i + 4);
                    }
                    mItem.sellUnitPrice = s.toString().trim();
                } else {
                    mItem.sellUnitPrice = s.toString().trim();
                }

            } else if (mEditText.getId() == R.id.et_count) {
                mItem.stock = str;
            } else if (mEditText.getId() == R.id.et_code) {
                mItem.gbCode = str;
            } else if (mEditText.getId() == R.id.et_code) {
                mItem.gbCode = str;
            } else if (mEditText.getId() == R.id.tv_rate_count) {
                // The new count is also written to the first option marked allowBuy, so the chosen
                // unit keeps the typed quantity.
                mItem.saleUnitQuantity = Utils.parseInt(str);
                // 销售单位起订量绑定
                if (!ListUtils.isEmpty(mItem.saleUnitOptions)) {
                    for (EditProductBean.CartonUnitsBean cartonUnitsBean : mItem.saleUnitOptions) {
                        if (cartonUnitsBean.isAllowBuy()) {
                            cartonUnitsBean.setQuantity(mItem.saleUnitQuantity);
                            break;
                        }
                    }
                }
            }

        }

    }
}
