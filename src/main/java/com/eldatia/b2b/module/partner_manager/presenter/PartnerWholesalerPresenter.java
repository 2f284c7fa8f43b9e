/*
 * Requests one page of partner storages and passes the raw result, together with the load-more
 * flag, to the view, which does the parsing. The overloads all end in the four-argument
 * requestDatas, with the storage name defaulting to empty and the dialog to off. Paging and sort
 * settings live in public fields that callers set beforehand; the presenter reads mPageIndex but
 * never changes it.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerWholesalerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerStorageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerWholesalerPresenter extends BasePresenter<IPartnerWholesalerView> {

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;

    public PartnerWholesalerPresenter(Context context, IPartnerWholesalerView
            viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Picks sortOrder: true sends "0", false sends "1".
     */
    public boolean isUp = false;
    public int mStatus =1;
    public int mPageIndex =1;
    public List<PartnerStorageBean.ListBean> mDatas=new ArrayList<>();
    /**
     * Sent through string concatenation, so an unset field goes out as the text null.
     */
    public String sortField;

    public void requestDatas(final boolean isLoadMore, int type, boolean isDialog) {
        requestDatas(isLoadMore,"",type,isDialog);

    }
    /**
     * The three-argument overload this calls adds isDialog as false.
     */
    public void requestDatas(final boolean isLoadMore,int type) {
        requestDatas(isLoadMore,"",type);

    }

    public void requestDatas(final boolean isLoadMore,String storageName, int type) {
        requestDatas(isLoadMore,storageName,type,false);


    }


    public void requestDatas(final boolean isLoadMore, String storageName, int type, boolean isDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + mPageIndex);
        map.put("pageSize", "10");
        map.put("sortField", ""+sortField);
        map.put("sortOrder", isUp ? "0" : "1");
        // The storage name is sent only when it is non-empty, so calls that pass "" send no name
        // filter.
        if (!TextUtils.isEmpty(storageName)){
            map.put("storageName", ""+storageName);
        }
        if (isDialog){
            mViewCallback.showLoadingDialog();
        }

        // type is sent as text under isShareStorage; for example, 1 becomes "1".
        map.put("isShareStorage",""+type);
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_STORAGE, map,
                new GenericsCallback<PartnerStorageBean>() {
                    // The dialog is hidden even when this request never showed it, and the view
                    // gets isLoadMore so it can tell a failed refresh from a failed load-more.
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.viewFetchDataError(isLoadMore);
                    }

                    @Override
                    public void onSuccess(PartnerStorageBean data, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.viewParserData(data, isLoadMore);

                    }
                });

    }
}
