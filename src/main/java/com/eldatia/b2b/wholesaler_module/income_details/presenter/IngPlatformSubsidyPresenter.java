/*
 * Lists platform subsidy settlements page by page through the base pager's requestPageData,
 * filtered by a settlementStatus taken straight from the type field.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngPlatformSubsidyView;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Map;

import okhttp.request.RequestCall;

public class IngPlatformSubsidyPresenter extends BasePagerPresenter<IIngPlatformSubsidyView> {

    private int type;

    public IngPlatformSubsidyPresenter(Fragment fragment, IIngPlatformSubsidyView callback) {
        super(fragment, callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // Unlike the other list presenters, type is sent as the status code without any mapping,
        // and it stays 0 until setType is called.
        params.put("settlementStatus",type);
        return requestPageData(B2bInterfaceValues.SettlementInterface.GET_ING_AND_HAS_PLATFORM, params,
                SettlementOtherInComeBean.class);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
