/*
 * Shows a paged list of past orders as a flat list of rows built from a tree: each order gives a
 * head row, up to two product rows and a footer row. Each row is a TreeBean whose type picks the
 * layout, whose first indexes orderDetailBeans, and whose second indexes that order's product
 * list. setOrAddDataParse keeps orderDetailBeans and the rows in step, and convert reads both. The
 * footer's click inserts or removes the extra product rows in place, and an order's select button
 * reports that order through ActionListener.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.data.TreeBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

import static java.util.Locale.CHINA;

public class HistoryOrderAdapter extends BaseAdapter<TreeBean, BaseViewHolder> {
    public final int TYPE_HEAD = 0;
    public final int TYPE_PRODUCT = 1;
    public final int TYPE_FOOTER = 2;
    /**
     * Orders of all loaded pages, in load order. The first field of each row points into this
     * list, so the list only grows between first-page loads.
     */
    private List<OrderDetailBean> orderDetailBeans = new ArrayList<>();
    private ActionListener mListener;

    public HistoryOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // Each row's view type is its TreeBean type, which maps to one of the three layouts
        // registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<TreeBean>() {
            @Override
            protected int getItemType(TreeBean item) {
                return item.type;
            }
        });
        getMultiTypeDelegate().registerItemType(TYPE_HEAD, R.layout.item_history_order_head);
        getMultiTypeDelegate().registerItemType(TYPE_PRODUCT, R.layout.item_history_order_product);
        getMultiTypeDelegate().registerItemType(TYPE_FOOTER, R.layout.item_history_order_footer);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TreeBean item) {
        // Every row type looks up its order by first; product rows then pick the product by
        // second.
        final OrderDetailBean bean = orderDetailBeans.get(item.first);
        switch (helper.getItemViewType()) {
            case TYPE_HEAD:
                helper.setText(R.id.tv_time, bean.getOrderTime());
                helper.setText(R.id.tv_order_status, bean.getOrderStatus().getDescription());

                helper.setText(R.id.tv_name, String.format(CHINA, "客户名称：%s", bean.getBuyerStorageName()));
                helper.setText(R.id.tv_order_money, String.format(CHINA, "订单金额：¥ %s", TextViewUtils.getInstance().handlePrice(bean.getPayPrice())));


                // mListener is read at click time, so a listener set after binding still takes
                // effect.
                helper.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onSelectOrder(bean);
                    }
                });
                break;
            case TYPE_PRODUCT:
                DingdanItemBean detail = bean.getProductDetails().get(item.second);
                FrescoUtils.showThumbQiNiu(detail.getImage(), (SimpleDraweeView) helper.getView(R.id.sd_image), 75, 75);
                helper.setText(R.id.tv_title, detail.getSkuName());
                helper.setText(R.id.tv_price, String.format(CHINA, "¥ %.2f/%s",
                        detail.getPayPrice(), detail.getCartonUnit()));
                helper.setText(R.id.tv_sku, detail.getSkuName())
                        .setText(R.id.tv_quantity, String.format(CHINA, "x%s", detail.getQuantity()));
                break;
            case TYPE_FOOTER:
                // Orders with fewer than three products have no hidden rows, so their footer is
                // hidden. For example, two products already show as two rows.
                if (bean.getProductDetails() == null || bean.getProductDetails().size() < 3) {
                    helper.setGone(R.id.footer_container, false);
                    break;
                }
                helper.setGone(R.id.footer_container, true);
                // When expanded, only the checked toggle shows. When collapsed, the product count
                // text shows as well.
                if (bean.isExpand()) {
                    helper.setGone(R.id.tv_product_num, false);
                    helper.setChecked(R.id.ck_expand, true);
                } else {
                    helper.setGone(R.id.tv_product_num, true);
                    helper.setChecked(R.id.ck_expand, false);
                    helper.setText(R.id.tv_product_num, String.format(CHINA, "共%s款", bean.getProductQuantity()));

                }
                helper.setOnClickListener(R.id.footer_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A negative position means the row is no longer in the adapter, so the
                        // click is dropped.
                        if (helper.getAdapterPosition() < 0)
                            return;
                        List<DingdanItemBean> productDetails = bean.getProductDetails();
                        // The footer's own index anchors the edit, because in the expanded layout
                        // the n-2 extra product rows sit just before it.
                        int indexOf = mData.indexOf(item);
                        if (bean.isExpand()) {
                            // Example: head at 1, five products at 2–6, footer at 7. Then 7-5+2=4,
                            // so rows 4–6 (products 2–4) are removed and the first two remain.
                            mData.removeAll(mData.subList(indexOf - productDetails.size() + 2, indexOf));
                            notifyItemRangeRemoved(indexOf - productDetails.size() + 2, productDetails.size() - 2);
                            bean.setExpand(false);
                            helper.setChecked(R.id.ck_expand, false);
                        } else {
                            if (ListUtils.isEmpty(bean.getProductDetails()))
                                return;
                            List<TreeBean> list = new ArrayList<>();
                            for (int i = 0, size = bean.getProductDetails().size(); i < size; i++) {
                                // Products 0 and 1 are already shown, so only index 2 and above
                                // are added.
                                if (i < 2)
                                    continue;
                                TreeBean treeBean = new TreeBean();
                                treeBean.type = TYPE_PRODUCT;
                                treeBean.first = item.first;
                                treeBean.second = i;
                                list.add(treeBean);
                            }
                            // Inserting at the footer's index puts the new rows between the last
                            // visible product and the footer.
                            mData.addAll(indexOf, list);
                            notifyItemRangeInserted(indexOf, list.size());
                            bean.setExpand(true);
                            helper.setChecked(R.id.ck_expand, true);
                        }
                    }
                });
                break;
        }
    }

    public void setOrAddDataParse(List<OrderDetailBean> data, int pageIndex, int onePageSize) {
        List<TreeBean> result = new ArrayList<>();

        // A pageIndex of 1 or less replaces the order list. Later pages append to it, and an empty
        // later page leaves it unchanged.
        if (pageIndex <= 1) {
            orderDetailBeans = (data == null) ? new ArrayList<OrderDetailBean>() : data;
        } else if (!ListUtils.isEmpty(data)) {
            orderDetailBeans.addAll(data);
        }

        // An empty page still passes an empty row list to setOrAddData with the same page index.
        if (ListUtils.isEmpty(data)) {
            super.setOrAddData(result, pageIndex, onePageSize);
            return;
        }

        // New orders fill the last dataSize slots of orderDetailBeans, so order i maps to
        // originLastIndex - dataSize + i. For example, 10 existing orders plus 5 new ones give
        // size 15 and index 10 for i=0.
        int originLastIndex = orderDetailBeans.size();
        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            OrderDetailBean bean = data.get(i);
            TreeBean head = new TreeBean();
            head.type = TYPE_HEAD;
            head.first = originLastIndex - dataSize + i;
            result.add(head);

            if (!ListUtils.isEmpty(bean.getProductDetails())) {
                // At most two product rows are built per order; the footer adds the rest on
                // expand.
                for (int j = 0, size = bean.getProductDetails().size(); (j < size) && (j < 2); j++) {
                    TreeBean product = new TreeBean();
                    product.type = TYPE_PRODUCT;
                    product.first = originLastIndex - dataSize + i;
                    product.second = j;
                    result.add(product);
                }
            }

            // Every order gets a footer row, even one with few products; convert hides it in that
            // case.
            TreeBean footer = new TreeBean();
            footer.type = TYPE_FOOTER;
            footer.first = originLastIndex - dataSize + i;
            result.add(footer);
        }

        // pageIndex and onePageSize count orders, while result holds rows.
        super.setOrAddData(result, pageIndex, onePageSize);
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        void onSelectOrder(OrderDetailBean bean);
    }
}
