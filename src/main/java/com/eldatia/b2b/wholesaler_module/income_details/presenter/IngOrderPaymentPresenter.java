/*
 * Lists order payment settlements page by page, filtered by a settlementStatus derived from the
 * type field. The type is set before loading, and each page request maps it to a status code and
 * posts it. The view then gets either the page's list or a failure, and on failure the page is
 * rolled back.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngOrderPaymentView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class IngOrderPaymentPresenter extends BasePagerPresenter<IIngOrderPaymentView> {
    /**
     * This field is read on every getPageData call, so a change applies from the next page or
     * refresh.
     */
    private int type;//0正常;1驳回;2解绑

    public IngOrderPaymentPresenter(Fragment fragment, IIngOrderPaymentView callback) {
        super(fragment, callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // Type 1 maps to status 6 and type 2 maps to 9; type 0 and any value outside the switch
        // fall through with the default 3.
        int status=3;//进行中(未结算)
        switch (type){
            case 1:
                status=6;//被驳回
                break;
            case 2:
                status=9;//被解绑
                break;
        }
        params.put("settlementStatus",status);
        // This local Type shadows the type field, which is why the field is read in the switch
        // above.
        Type type= TypeUtils.getPageType(IngAndHasOrderPaymentBean.class);
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_ING_OR_HAS_ORDER_PAYMENT, params,
                new GenericsPageCallBack<IngAndHasOrderPaymentBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onLoadFail(mCurrentPage);
                        rollBackPage(page);
                    }

                    @Override
                    public void onSuccess(PageDataEntity<IngAndHasOrderPaymentBean> response, int id) {
                        // Unlike the detail presenters, no header is parsed here, and a null data
                        // body counts as a failure.
                        if(response.getData()!=null) {
                            mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
                        }else{
                            mViewCallback.onLoadFail(mCurrentPage);
                            rollBackPage(page);
                        }
                    }
                });
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
