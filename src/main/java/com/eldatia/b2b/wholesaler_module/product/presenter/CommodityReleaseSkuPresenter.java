/*
 * Holds the editable list of SKU specification rows for a product being released, and checks
 * before submission whether any row is incomplete.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSkuView;
import com.torsanix.model.product_entity.CommodityReleaseSku;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能： 设置商品的sku.
 *
 */
public class CommodityReleaseSkuPresenter extends BasePresenter<ICommodityReleaseSkuView> {
    /**
     * These are the rows the view edits. A row counts as complete only when it has a name and at
     * least one value.
     */
    public List<CommodityReleaseSku> mDatas = new ArrayList<>();

    public CommodityReleaseSkuPresenter(Context context, ICommodityReleaseSkuView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Adds one blank row so the editor has something to fill. Calling it again appends another
     * blank row.
     */
    public void initData() {
        CommodityReleaseSku sku = new CommodityReleaseSku();
        mDatas.add(sku);
    }

    /**
     * 验证一下是否 有空的。提交时使用
     */
    public boolean checkEmpty() {
        // A single fully blank row is treated as no SKU at all: the list is emptied and false is
        // returned. Otherwise, any row missing a name or values returns true. For example, two
        // rows where the second has a name but an empty values list return true.
        if (mDatas.size() == 1 && TextUtils.isEmpty(mDatas.get(0).name) && (mDatas.get(0).values == null || mDatas.get(0).values.size() == 0)) {
            mDatas.clear();
            return false;
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                if (TextUtils.isEmpty(mDatas.get(i).name) || mDatas.get(i).values == null || mDatas.get(i).values.size() == 0) {
                    return true;
                }
            }
            return false;
        }
    }
}
