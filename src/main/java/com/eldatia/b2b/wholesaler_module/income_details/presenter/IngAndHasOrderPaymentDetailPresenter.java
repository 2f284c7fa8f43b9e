/*
 * Loads one settlement's order payment details page by page, posting the settlement id and an
 * optional jumpFrom value to the order payment detail endpoint. Call setId, and setJumpFrom if
 * needed, before the first load, because each request reads these fields as they stand at that
 * moment. On the first page, the response header is parsed into a SettlementHeadBean and passed to
 * the view before the list.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngAndHasOrderPaymentDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class IngAndHasOrderPaymentDetailPresenter extends BasePagerPresenter<IIngAndHasOrderPaymentDetailView> {

    private String id;
    /**
     * Here -1 means unset: getPageData puts jumpFrom only when the value is 0 or more, and any
     * negative value leaves the key out.
     */
    private int jumpFrom=-1;

    public IngAndHasOrderPaymentDetailPresenter(Context context,IIngAndHasOrderPaymentDetailView callback) {
        super(context,callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        params.put("sellteId", id);
        if(jumpFrom>=0){
            params.put("jumpFrom", jumpFrom);
        }
        Type type= TypeUtils.getPageType(IngAndHasOrderPaymentDetailBean.class);
        // The page is captured now so that a failed or empty response rolls back the page this
        // request asked for, even if mCurrentPage has moved on by the time the callback runs.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_ING_AND_HAS_ORDER_PAYMENT_DETAIL, params,
                new GenericsPageCallBack<IngAndHasOrderPaymentDetailBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onLoadFail(mCurrentPage);
                        rollBackPage(page);
                    }

                    @Override
                    public void onSuccess(PageDataEntity<IngAndHasOrderPaymentDetailBean> response, int id) {
                        if(response.getData()!=null) {
                            // The header is parsed only while mCurrentPage is below 2, so later
                            // pages pass just their list to the view.
                            if (mCurrentPage < 2) {
                                SettlementHeadBean bean = GsonUtils.parseFromString(
                                        response.getData().getData(), SettlementHeadBean.class);
                                mViewCallback.onHeadData(bean);
                            }
                            mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
                        }else{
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

    public void setJumpFrom(int jumpFrom) {
        this.jumpFrom = jumpFrom;
    }
}
