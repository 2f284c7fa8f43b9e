/*
 * Expandable multi-type list of payment ways for a flexbox RecyclerView. Type 0 entries are
 * PayWayBean groups drawn as headers, and type 1 entries are their PayWayInfoBean options drawn as
 * checkboxes. Each group stores its selection as clickPosition, an index among its options.
 * Binding an option works out its index from its adapter position relative to its group's row. A
 * click writes the option's value and name plus the new index into the group, then redraws the row
 * that was selected before. setShowHead decides whether headers show shop details or shrink to an
 * invisible 16dp spacer.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.o2o_entity.category_entity.PayWayBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class PayWaySelectV2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Defaults to false, so headers are hidden spacers until setShowHead(true) is called before
     * binding.
     */
    private boolean isShowHead;

    public PayWaySelectV2Adapter(List<MultiItemEntity> data) {
        super(data);
        // Item type 0 uses the header layout and type 1 the option layout; convert switches on the
        // same two values.
        addItemType(0, R.layout.item_pay_way_head);
        addItemType(1, R.layout.item_pay_way_v2_body);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                if (isShowHead) {
                    // The MATCH_PARENT width makes the header fill a whole line in the wrapping
                    // flexbox, so the options that follow start on a new line.
                    FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    helper.itemView.setLayoutParams(layoutParams);
                    PayWayBean bean = (PayWayBean) item;
                    helper.setText(R.id.tv_shop_name, bean.getShopName());
                    SimpleDraweeView view = helper.getView(R.id.img_warehouse_icon);
                    FrescoUtils.showThumbQiNiu(bean.getShopIconUrl(), view, 25, 25);
                    helper.itemView.setVisibility(View.VISIBLE);
                } else {
                    // A hidden header keeps a 16dp invisible row. INVISIBLE still takes up space,
                    // so groups stay separated and options still break to a new line.
                    FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(16));
                    helper.itemView.setLayoutParams(layoutParams);
                    helper.itemView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                CheckBox itemView = (CheckBox) helper.itemView;
                PayWayBean.PayWayInfoBean payWayInfo = (PayWayBean.PayWayInfoBean) item;
                itemView.setText(payWayInfo.getName());
                int parentPosition = getParentPosition(item);
                // The index within the group is the adapter position minus the group's position
                // minus 1. For example, a group at 3 with an option at 5 gives index 1. This
                // relies on the options sitting directly after their expanded group.
                int position = helper.getAdapterPosition() - parentPosition - 1;
                // An option is drawn checked only when the group's clickPosition equals its index,
                // so at most one option per group shows as checked.
                boolean isChecked = ((PayWayBean) getItem(parentPosition)).getClickPosition() == position;
                itemView.setChecked(isChecked);
                itemView.setOnClickListener(new MyClickListener(payWayInfo, position));
                break;
        }
    }

    /**
     * Holds the option and its index from bind time, so a click needs no position lookup for the
     * option itself.
     */
    final class MyClickListener implements View.OnClickListener {
        PayWayBean.PayWayInfoBean mBean;
        int mSubPosition;

        public MyClickListener(PayWayBean.PayWayInfoBean bean, int subPosition) {
            mBean = bean;
            mSubPosition = subPosition;
        }

        @Override
        public void onClick(View v) {
            // Options with empty tips can be selected. An option with tips is refused: the click's
            // own toggle is undone and the tip is shown as a toast.
            if (TextUtils.isEmpty(mBean.getTips())) {
                int parentPosition = getParentPosition(mBean);
                PayWayBean payWayBean = (PayWayBean) getItem(parentPosition);
                payWayBean.setType(mBean.getValue());
                payWayBean.setName(mBean.getName());
                // The previous index is read before it is overwritten, so its row can be redrawn
                // unchecked afterwards.
                int clickPosition = payWayBean.getClickPosition();
                payWayBean.setClickPosition(mSubPosition);
                ((CheckBox) v).setChecked(true);
                // Redraws the old row, found from the old index plus the group position plus 1.
                // For example, old index 0 with the group at 3 redraws row 4.
                notifyItemChanged(clickPosition + parentPosition + 1);
            } else {
                ((CheckBox) v).toggle();
                ToastUtils.show(mContext, mBean.getTips());
            }
        }
    }

    /**
     * Clears the isChecked flag on every option of the group. A null or empty options list leaves
     * nothing to clear.
     */
    private void reset(PayWayBean payWayBean) {
        List<PayWayBean.PayWayInfoBean> payWayInfos = payWayBean.getPayWayInfos();
        if (!ListUtils.isEmpty(payWayInfos)) {
            for (PayWayBean.PayWayInfoBean payWayInfo : payWayInfos) {
                payWayInfo.isChecked = false;
            }
        }
    }

    /**
     * Takes effect for header rows bound after the call, so set it before the adapter is attached.
     */
    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }
}
