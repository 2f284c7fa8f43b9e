/*
 * Renders one page of recommended products as a three-column grid inside a convenientbanner
 * carousel. createView builds the GridView and keeps it in a field, and UpdateUI later gives it an
 * adapter over that page's list, so createView must run first on the same instance. Tapping a cell
 * reads the bean back from the adapter and opens the product detail screen with its product and
 * shop ids.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bigkoo.convenientbanner.Holder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.RecommendBean;

import java.util.List;

public class RecommendHolderView implements Holder<List<RecommendBean>> {
    private GridView gridView;
    private boolean isO2o;

    @Override
    public View createView(final Context context) {
        gridView = new GridView(context);
        gridView.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(10), UIHelper.dip2px(10), 0);
        gridView.setNumColumns(3);
        gridView.setSelector(R.drawable.item_list_selector);
        gridView.setVerticalSpacing(UIHelper.dip2px(10));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, so this cast holds only while the
                // adapter set in UpdateUI returns RecommendBean items.
                final RecommendBean item = (RecommendBean) parent.getItemAtPosition(position);
                ProductDetailActivity.startMe(context, item.gettPid(),item.gettShopId());
            }
        });
        return gridView;
    }


    @Override
    public void UpdateUI(Context context, int position, List<RecommendBean> data) {
        gridView.setAdapter(new RecommendGridViewAdapter(context, data));
    }

    public void setO2o(boolean o2o) {
        isO2o = o2o;
    }
}
