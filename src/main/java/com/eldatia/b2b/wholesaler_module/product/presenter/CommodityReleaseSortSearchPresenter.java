/*
 * Searches product categories by keyword and keeps the latest matches for the view. request shows
 * a loading dialog and posts the keyword under the field key. When the reply arrives it hides the
 * dialog. Errors appear as a toast carrying the error message, while a reply with data replaces
 * mDatas and passes that same list to the view.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSortSearchView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 *  功能： 提供搜索分类时的数据.
 *
 */
public class CommodityReleaseSortSearchPresenter extends BasePresenter<ICommodityReleaseSortSearchView> {
    public List<CommodityReleaseSortSearchBean.DataBean> mDatas = new ArrayList<>();
    public List<CommodityReleaseSortSearchBean.DataBean> mHistoryDatas = new ArrayList<>();

    public CommodityReleaseSortSearchPresenter(Context context, ICommodityReleaseSortSearchView viewCallback) {
        super(context, viewCallback);
    }

    public void request(String name) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing.
        map.put("key", "" + name);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.SEARCH_CATEGORIES, map, new GenericsCallback<CommodityReleaseSortSearchBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(CommodityReleaseSortSearchBean data, int id) {
                mViewCallback.hideLoadingDialog();
                // When the reply's data is null, the earlier results stay in place and the view
                // gets no callback, so the only visible effect is that the dialog closes.
                if (data.data == null) return;
                mDatas.clear();
                mDatas.addAll(data.data);
                mViewCallback.viewSuccess(data.data);

            }
        });
    }


}
