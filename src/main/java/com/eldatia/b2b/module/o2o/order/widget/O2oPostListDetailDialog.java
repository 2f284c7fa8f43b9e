/*
 * Dialog listing freight charges per shop. A setContentList overload filters shop messages into
 * mContentList, keeping those with delivery method 1 and a freight above zero, then binds a new
 * DialogListAdapter to the ListView. Each row shows the shop name, its freight description and the
 * formatted freight, plus a horizontal RecyclerView of the shop's products. The constructor runs
 * initDialog first, which both setters rely on because it finds the list and description views.
 */
package com.eldatia.b2b.module.o2o.order.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.DividerItemDecoration;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.module.o2o.order.adapter.O2oPostProductDetailAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.OrderMessageBean;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class O2oPostListDetailDialog extends BaseDialog {
    private ListView mContentListView;
    /**
     * Rows shown by the adapter; each setContentList call clears and refills this same list before
     * a new adapter wraps it.
     */
    private List<OrderMessageBean.ShopMessage> mContentList = new ArrayList<>();
    /**
     * Freight is always shown with two decimals, for example 5 becomes "5.00" and 0.5 becomes
     * "0.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    private TextView mTvFeightDesc;

    public O2oPostListDetailDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        View contentView = View.inflate(getContext(), R.layout.dialog_list, null);
        mContentListView = (ListView) contentView.findViewById(R.id.list_dialog);
        mContentListView.setDivider(new ColorDrawable(0xffe1e1e1));
        mContentListView.setDividerHeight(1);
        // mContentLayout comes from BaseDialog; 15dp of side padding keeps the list off the dialog
        // edges.
        mContentLayout.setPadding(UIHelper.dip2px(15), 0, UIHelper.dip2px(15), 0);
        mTvFeightDesc = (TextView) contentView.findViewById(R.id.tv_feightdesc);

        setContent(contentView);
        setTitleText("运费详情");
        setSingleBtnText("我知道了");
        setSingleBtnTextColor(0xff007aff);
    }

    /**
     * Single-shop variant: the freight description is set even when the shop fails the filter and
     * the list ends up empty; a null shop leaves the dialog unchanged.
     */
    public void setContentList(OrderMessageBean.ShopMessage list){
        if(list != null) {
            mContentList.clear();
            // The 0.00001 threshold treats a double freight of zero, or one within rounding error
            // of zero, as no charge, so 0.0 is dropped while 0.01 is kept.
            if(list.getPsMehtod()==1&&list.getFreight()>0.00001) {
                mContentList.add(list);
            }
            mTvFeightDesc.setText(list.getFreightDesc());
            DialogListAdapter adapter = new DialogListAdapter(getContext(), mContentList, R.layout.item_post_product_detail);
            mContentListView.setAdapter(adapter);
        }
    }

    /**
     * Multi-shop variant: a null or empty list leaves the previous rows in place, and the freight
     * description view is not touched.
     */
    public void setContentList(List<OrderMessageBean.ShopMessage> list){
        if(!ListUtils.isEmpty(list)) {
            mContentList.clear();
            for(OrderMessageBean.ShopMessage message:list){
                if(message.getPsMehtod()==1&&message.getFreight()>0.00001) {
                    mContentList.add(message);
                }
            }
            DialogListAdapter adapter = new DialogListAdapter(getContext(), mContentList, R.layout.item_post_product_detail);
            mContentListView.setAdapter(adapter);
        }
    }

    /**
     * Binds one shop per ListView row; the row layout holds the title, freight text and a product
     * RecyclerView.
     */
    private class DialogListAdapter extends CommonAdapter<OrderMessageBean.ShopMessage>{

        /**
         * Product cell size in pixels, used to size the product strip's height.
         */
        int mCellWidth = UIHelper.dip2px(55);
        /**
         * One decoration instance per adapter, shared by every row's RecyclerView.
         */
        DividerItemDecoration dividerItemDecoration;
        public DialogListAdapter(Context context, List<OrderMessageBean.ShopMessage> datas, int layoutId) {
            super(context, datas, layoutId);

            dividerItemDecoration = new DividerItemDecoration(mContext,
                    LinearLayoutManager.HORIZONTAL);
            dividerItemDecoration.setDrawable(R.drawable.shape_recyclerview_divider);
        }

        @Override
        public void convert(ViewHolder holder, OrderMessageBean.ShopMessage item, int position) {
            // The description is appended in parentheses, so shop "A" with description "X" shows
            // as "A(X)", and with no description just "A".
            holder.setText(R.id.tv_full_reduction, item.getShopName()+getContent(item.getFreightDesc()));
            holder.setText(R.id.tv_post,"运费" + "¥" + mFormat.format(item.getFreight()));
            if (ListUtils.isEmpty(item.getProducts())) {
                // Hiding the strip matters because ListView reuses row views, and a reused row may
                // still show another shop's products.
                holder.getView(R.id.recyclerView).setVisibility(View.GONE);
            } else {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                // Strip height is the 55dp cell plus 21dp, 76dp in all.
                params.height = mCellWidth + UIHelper.dip2px(21);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);

                // Removing before adding stops a reused row's RecyclerView from stacking the same
                // divider once per bind.
                recyclerView.removeItemDecoration(dividerItemDecoration);
                recyclerView.addItemDecoration(dividerItemDecoration);
                O2oPostProductDetailAdapter adapter = new O2oPostProductDetailAdapter(mContext, item.getProducts());
                recyclerView.setAdapter(adapter);
            }
        }
        /**
         * Wraps a non-empty description in parentheses; null or empty gives an empty string, so
         * nothing is appended.
         */
        private String getContent(String content){
            if(TextUtils.isEmpty(content)){
                return "";
            }else{
                return "("+content+")";
            }
        }
    }
}
