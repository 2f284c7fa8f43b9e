/*
 * Loads trend line chart data as pages of ReportFormBean for a start and end time set beforehand.
 * The paging comes from BasePagerPresenter, and this class adds the time range to each page
 * request. Pending requests are cancelled by tag when the presenter is destroyed.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.report_forms.view.ILineView;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;

import java.util.Map;

import okhttp.request.RequestCall;

//趋势折线图
public class LinePresenter extends BasePagerPresenter<ILineView> {
    private String mStartTime;
    private String mEndTime;

    public LinePresenter(Context context, ILineView QuantityPurchasedView) {
        super(context, QuantityPurchasedView);
        // toString makes the tag differ per instance, so cancelling one presenter's requests
        // leaves others alone.
        mCancelNetTag = "line_chart"+toString();
        setPageSize(100);
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        params.put("startTime", mStartTime);
        params.put("endTime", mEndTime);
        return requestPageData(B2bInterfaceValues.WHOLESALER.GET_LINE_CHART_DATA, params, ReportFormBean.class);
    }

    /**
     * Starts again from the first page, for example after the time range changes.
     */
    public void reload() {
        getFirst(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkRestUtils.cancelRequestHandleByTag(mCancelNetTag);
    }
}
