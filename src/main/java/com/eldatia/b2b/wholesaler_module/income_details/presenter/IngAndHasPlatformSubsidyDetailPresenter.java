/*
 * Loads platform subsidy detail rows for one settlement through the base pager's requestPageData
 * and can unbind that settlement. The settlement id and the optional jumpForm value are set before
 * loading and go into every page request, and header JSON that reaches headData is parsed for the
 * view. unBind runs as its own request, separate from paging.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngAndHasPlatformSubsidyView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasPlatformDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.Map;

import okhttp.request.RequestCall;

import okhttp3.Call;

public class IngAndHasPlatformSubsidyDetailPresenter extends BasePagerPresenter<IIngAndHasPlatformSubsidyView> {

    private String id;
    /**
     * A negative value means unset; the value is sent under the key jumpFrom only when it is 0 or
     * more.
     */
    private int jumpForm=-1;

    public IngAndHasPlatformSubsidyDetailPresenter(Context context, IIngAndHasPlatformSubsidyView callback) {
        super(context,callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        params.put("sellteId", id);
        if(jumpForm>=0){
            params.put("jumpFrom", jumpForm);
        }
        return requestPageData(B2bInterfaceValues.SettlementInterface.ING_AND_HAS_PLATFORM_DETAIL, params, IngAndHasPlatformDetailBean.class);
    }

    @Override
    protected void headData(String data) {
        // Parses the raw header string into a SettlementHeadBean, which the view receives as is.
        SettlementHeadBean bean = GsonUtils.parseFromString(data, SettlementHeadBean.class);
        mViewCallback.onHeadData(bean);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 我确定解绑
     */
    public void unBind(final String settleId){
        // The settleId argument, not the id field, is what gets sent, so the caller chooses which
        // settlement to unbind.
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
                // The server's message is shown before the view is told. On error only a toast
                // appears, so the view hears nothing of a failed unbind.
                ToastUtils.show(context,response.getMessage());
                mViewCallback.onUnBindOk();
            }
        });
    }

    public void setJumpForm(int jumpForm) {
        this.jumpForm = jumpForm;
    }
}
