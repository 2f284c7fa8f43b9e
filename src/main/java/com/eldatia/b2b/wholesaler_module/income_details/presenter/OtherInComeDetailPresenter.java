/*
 * Fetches paged income detail records for one settlement id and can unbind a settlement.
 * getPageData sends the stored id under the key sellteId and adds jumpFrom only when it is zero or
 * more. It decodes pages of OtherInComeDetailBean and, on the first page, also parses a settlement
 * header from the page's data string. Failures or a missing data object report onLoadFail and roll
 * back the page. unBind posts a separate request with a loading dialog, toasts the server message
 * either way and calls onUnBindOk on success. setId should be called before a page loads so the id
 * is sent.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IOtherInComeDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OtherInComeDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class OtherInComeDetailPresenter extends BasePagerPresenter<IOtherInComeDetailView> {
    /*归属ID*/
    private String id;
    /*小于0时不传该参数*/
    private int jumpFrom=-1;

    public OtherInComeDetailPresenter(Context context, IOtherInComeDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // The field id is sent here; the callbacks below declare their own int id parameter, which
        // hides this field inside them.
        params.put("sellteId",id);
        // With the default of -1, jumpFrom is left out entirely; for example, setJumpFrom(0) makes
        // it sent as 0.
        if (jumpFrom>=0){
            params.put("jumpFrom",jumpFrom);
        }
        Type type = TypeUtils.getPageType(OtherInComeDetailBean.class);
        // Captured so rollBackPage receives the page this request was for, not whatever
        // mCurrentPage holds when the callback runs.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_OTHRE_IN_COME_DETAIL, params, new GenericsPageCallBack<OtherInComeDetailBean>(type){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<OtherInComeDetailBean> response, int id) {
                if (response.getData()!=null){
                    if (mCurrentPage<2){
                        SettlementHeadBean settlementHeadBean = GsonUtils.parseFromString(response.getData().getData(), SettlementHeadBean.class);
                        mViewCallback.onHeadData(settlementHeadBean);
                    }
                    mViewCallback.onLoadList(response.getData().getList(),mCurrentPage,getPageSize());
                }else {
                    mViewCallback.onLoadFail(mCurrentPage);
                    rollBackPage(page);
                }
            }
        });
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //解绑
    public void unBind(final String settleId){
        // Uses the settleId argument rather than the id field, so the settlement unbound need not
        // be the one being listed.
        request(B2bInterfaceValues.SettlementInterface.UN_BIND_SETTLEMENT, Load.LOAD_DIALOG, new BasePresenter.CallBack<Object>() {
            @Override
            public void getParams(Map<String, Object> params) {
                params.put("sellteId",settleId);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                ToastUtils.show(context,response.getMessage());
                mViewCallback.onUnBindOk();
            }
        });

    }

    public void setJumpFrom(int jumpFrom) {
        this.jumpFrom = jumpFrom;
    }
}
