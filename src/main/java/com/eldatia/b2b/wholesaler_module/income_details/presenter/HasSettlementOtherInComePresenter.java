package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IHasSettlementOtherInComeView;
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

/**
 * Pager presenter for settled other income, which always asks for settlement status 4. An optional
 * date range, once set, goes with every later request.
 */
public class HasSettlementOtherInComePresenter extends BasePagerPresenter<IHasSettlementOtherInComeView> {
    private String start,end;

    public HasSettlementOtherInComePresenter(Fragment fragment, IHasSettlementOtherInComeView callback) {
        super(fragment, callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // The same endpoint serves the in-progress list; only settlementStatus tells the two
        // apart.
        String url= B2bInterfaceValues.WHOLESALER.GET_ING_OR_HAS_SETTLEMENT_OTHER_INCOME;
        params.put("settlementStatus",4);//已结算
        // A range set through setStartAndEnd is kept, so later pages and refreshes go out with
        // the same start and end. The end value is sent only when start is non-empty.
        if(!TextUtils.isEmpty(start)) {
            params.put("start",start);
            params.put("end",end);
        }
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
                            // Head data is parsed only for pages below 2, so a load-more request
                            // never overwrites the summary header.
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

    /**
     * Takes effect from the next getPageData call and stays for the pages and refreshes after it.
     */
    public void setStartAndEnd(String start, String end) {
        this.start = start;
        this.end = end;
    }
}
