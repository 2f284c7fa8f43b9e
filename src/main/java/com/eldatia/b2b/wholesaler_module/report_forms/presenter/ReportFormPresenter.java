/*
 * Builds each page request for a paged report list. The getPageData override adds the stored start
 * and end times to the params it receives and requests the earnings endpoint, with results parsed
 * as ReportFormBean.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.view.IReportFormView;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;

import java.util.Map;

import okhttp.request.RequestCall;

/**
 * 报表表格：按天分页取商户的经营数据，三种表格用同一份数据的不同列
 */
public class ReportFormPresenter extends BasePagerPresenter<IReportFormView> {
    private String mStartTime;
    private String mEndTime;

    public ReportFormPresenter(Fragment fragment, IReportFormView viewCallback) {
        super(fragment, viewCallback);
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // The times are read when each request is built, so setters called before the next page
        // load take effect; unset times go in as null, and any existing keys with these names are
        // overwritten.
        params.put("startTime", mStartTime);
        params.put("endTime", mEndTime);
        return requestPageData(B2bInterfaceValues.Reportforms.EARNINGS_FORM, params, ReportFormBean.class);
    }
}
