/*
 * Binds each expected-income record to a single row layout. It fills the shared fields: type
 * description, amount, creation time and expected settlement time. It then fills two rows whose
 * label and value depend on the income type value "1", "2" or "3". convert calls
 * setSecondItemContent and setThirdItemContent, which each read that same type and switch between
 * paired value views (tv_type1/tv_type1_1 and tv_type2/tv_type2_2) so that only one view of each
 * pair is visible. setTag then chooses a status icon from the grant state, the detail block
 * follows the item's expand flag, and taps on the open-detail button go to the adapter's
 * child-click listener.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.torsanix.model.partner_entity.ExpectedIncomeDetailBean;

public class ExpectedIncomeDetailAdapter extends BaseQuickAdapter<ExpectedIncomeDetailBean, BaseViewHolder> {

    public ExpectedIncomeDetailAdapter() {
        // Passing null gives the base adapter an empty list to start from. No layout is given here
        // because the multi-type delegate registered below supplies it.
        super(null);
        // getItemType returns 0 for every item, so every row uses the one layout registered for
        // type 0 on the next statement. The two values must match, or the delegate has no layout
        // for the row.
        setMultiTypeDelegate(new MultiTypeDelegate<ExpectedIncomeDetailBean>() {
            @Override
            protected int getItemType(ExpectedIncomeDetailBean expectedIncomeDetailBean) {
                return 0;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_expected_income_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpectedIncomeDetailBean item) {
        helper.setText(R.id.tv_income_type, item.getIncomeType().getDescription());
        setSecondItemContent(helper, item);
        setThirdItemContent(helper, item);
        setTag(helper, item);
        // With setGone, true means VISIBLE and false means GONE. The detail container is therefore
        // laid out only while the item's expand flag is set, and it is re-read on every bind, so
        // changing the flag and refreshing the row expands or collapses it.
        helper.setText(R.id.tv_income_money, item.getIncomeAmount())
                .setText(R.id.tv_generation_time, item.getCreateTime())
                .setText(R.id.tv_estimated_settlement, item.getExpectedSettlementTime())
                .setGone(R.id.cl_detail_container, item.isExpand());
        // Routes taps on tv_open_detail to the host's OnItemChildClickListener. The button is only
        // shown for income type "1".
        helper.addOnClickListener(R.id.tv_open_detail);
    }

    /**
     * 设置图标
     */
    private void setTag(BaseViewHolder helper, ExpectedIncomeDetailBean item) {
        ImageView image = helper.getView(R.id.iv_tag);

        Drawable drawable = null;
        // Maps grant state "1" and "2" to two tag drawables (delivered and shipped, per the inline
        // notes). Any other value leaves the image untouched.
        String grantState = item.getGrantState().getValue();
        switch (grantState) {
            case "1":
                drawable = image.getContext().getResources().getDrawable(R.drawable.ic_tab_delivered);     //已收货
                break;
            case "2":
                drawable = image.getContext().getResources().getDrawable(R.drawable.ic_tag_shipped);      //已发货
                break;
        }

        if (drawable != null) image.setImageDrawable(drawable);
    }

    /**
     * 设置第二项内容
     */
    private void setSecondItemContent(BaseViewHolder helper, ExpectedIncomeDetailBean item) {
        // For type "1" the order number goes into tv_type1, together with the name, the order time
        // and a visible open-detail button. For types "2" and "3" that button is removed and a
        // name goes into tv_type1_1 instead. In every branch the unused twin view is emptied and
        // made INVISIBLE, so a recycled row cannot show a value left over from another type.
        String incomeType = item.getIncomeType().getValue();
        String tvType1Label = "";
        // Hiding the shared-warehouse views first means types "2" and "3" never show them. Only
        // the type "1" branch below can turn them back on.
        hideSharedWarehouseView(helper);
        switch (incomeType) {
            case "1":
                String label1 = item.getName();
                String label2 = item.getOrderNo();
                tvType1Label = "\u8ba2\u5355\u7f16\u53f7\uff1a";
                helper.setText(R.id.tv_name, label1)
                        .setText(R.id.tv_order_time, item.getOrderTime())
                        .setGone(R.id.tv_open_detail, true)
                        .setText(R.id.tv_type1, label2);
                helper.setText(R.id.tv_type1_1, "");
                helper.setVisible(R.id.tv_type1_1, false);
                helper.setVisible(R.id.tv_type1, true);

                //判断是否有共享仓，有共享仓就在这边设置值
                if (item.isSharedWarehouse()) {
                    helper.setGone(R.id.tv_shared_warehouse_label, true);
                    helper.setGone(R.id.tv_shared_warehouse, true);
                    helper.setText(R.id.tv_shared_warehouse, item.getShareStorageName());
                } else {
                    hideSharedWarehouseView(helper);
                }
                break;
            case "2":
                String label3 = "";
                //当为共享仓时，显示“共享仓：共享仓名字”
                if (item.isSharedWarehouse()) {
                    tvType1Label = "\u5171  \u4eab  \u4ed3\uff1a";
                    label3 = item.getShareStorageName();
                } else {//设置“批发商：批发商名字”
                    tvType1Label = "\u6279  \u53d1  \u5546\uff1a";
                    label3 = item.getName();
                }
                helper.setGone(R.id.tv_open_detail, false);
                helper.setText(R.id.tv_type1_1, label3);
                helper.setText(R.id.tv_type1, "");
                helper.setVisible(R.id.tv_type1_1, true);
                helper.setVisible(R.id.tv_type1, false);
                break;
            case "3":
                String item2Text1 = item.getName();
                tvType1Label = "\u5408  \u4f19  \u4eba\uff1a";
                helper.setGone(R.id.tv_open_detail, false);
                helper.setText(R.id.tv_type1_1, item2Text1);
                helper.setText(R.id.tv_type1, "");
                helper.setVisible(R.id.tv_type1_1, true);
                helper.setVisible(R.id.tv_type1, false);
                break;
        }
        // The label is written after the switch, so an income type outside "1" to "3" sets it to
        // the empty string.
        helper.setText(R.id.tv_type1_label, tvType1Label);
    }

    /**
     * 设置第三项内容
     */
    private void setThirdItemContent(BaseViewHolder helper, ExpectedIncomeDetailBean item) {
        // The second row mirrors the first: type "1" puts the order amount in tv_type2, while
        // types "2" and "3" put the grant remark or the total order amount in tv_type2_2. The
        // other view of the pair is cleared and made INVISIBLE.
        String incomeType = item.getIncomeType().getValue();
        String tvType2Label = "";
        switch (incomeType) {
            case "1":
                String itemText2 = item.getOrderAmount();
                tvType2Label = "\u8ba2\u5355\u91d1\u989d\uff1a";
                helper.setText(R.id.tv_type2, itemText2);
                helper.setText(R.id.tv_type2_2, "");
                helper.setVisible(R.id.tv_type2_2, false);
                helper.setVisible(R.id.tv_type2, true);
                break;
            case "2":
                String grantRemark = item.getGrantRemark();
                tvType2Label = "\u9636\u68af\u6761\u4ef6\uff1a";
                helper.setText(R.id.tv_type2_2, grantRemark);
                helper.setText(R.id.tv_type2, "");
                helper.setVisible(R.id.tv_type2_2, true);
                helper.setVisible(R.id.tv_type2, false);
                break;
            case "3":
                String totalOrderAmount = item.getTotalOrderAmount();
                tvType2Label = "\u603b\u8425\u4e1a\u989d\uff1a";
                helper.setText(R.id.tv_type2_2, totalOrderAmount);
                helper.setText(R.id.tv_type2, "");
                helper.setVisible(R.id.tv_type2_2, true);
                helper.setVisible(R.id.tv_type2, false);
                break;
        }
        // As above, an unmatched type leaves this label empty.
        helper.setText(R.id.tv_type2_label, tvType2Label);
    }

    //隐藏共享仓item（对订单编号项）
    private void hideSharedWarehouseView(BaseViewHolder helper) {
        // GONE rather than INVISIBLE, so the hidden shared-warehouse views take no space in the
        // row.
        helper.setGone(R.id.tv_shared_warehouse_label, false);
        helper.setGone(R.id.tv_shared_warehouse, false);
    }

}
