/*
 * Lists other income entries page by page from the other income endpoint, which the settled other
 * income presenter queries with status 4. Here the type field picks the status instead. The first
 * page's header is parsed for the view, and every failure or empty body reports onLoadFail and
 * rolls back the page.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngSettlementOtherInComeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class IngSettlementOtherInComePresenter extends BasePagerPresenter<IIngSettlementOtherInComeView> {

    /**
     * Set through setType before loading. It is read each time a page is requested, so a change
     * applies from the next load.
     */
    private int type;

    public IngSettlementOtherInComePresenter(Fragment fragment, IIngSettlementOtherInComeView callback) {
        super(fragment, callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        String url=B2bInterfaceValues.WHOLESALER.GET_ING_OR_HAS_SETTLEMENT_OTHER_INCOME;
        // For example, type 1 sends 6, type 2 sends 9, and type 0 or any unmatched value keeps the
        // default 3.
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
        // This local shadows the type field from here on; the field has already been turned into
        // status above.
        Type type= TypeUtils.getPageType(SettlementOtherInComeBean.class);
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, url, params,
                new GenericsPageCallBack<SettlementOtherInComeBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onLoadFail(mCurrentPage);
                        rollBackPage(page);
                    }

                    @Override
                    public void onSuccess(PageDataEntity<SettlementOtherInComeBean> response, int id) {
                        if(response.getData()!=null) {
                            // The header is parsed only while mCurrentPage is below 2; later pages
                            // only forward their list.
                            if(mCurrentPage<2){
                                SettlementHeadBean bean = GsonUtils.parseFromString(response.getData().getData(),
                                        SettlementHeadBean.class);
                                mViewCallback.onHeadData(bean);
                            }
                            mViewCallback.onLoadList(response.getData().getList(),mCurrentPage,getPageSize());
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
