/*
 * Fetches the list of report form entries without any parameters and passes it to the view. The
 * view receives the data only when the list is non-empty, and both an empty result and a failed
 * request lead to onNetworkError.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;
import com.eldatia.b2b.wholesaler_module.report_forms.view.IStatisticalReportFormsView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StatisticalReportFormsPresenter extends BasePresenter<IStatisticalReportFormsView> {

    public StatisticalReportFormsPresenter(Context context, IStatisticalReportFormsView view) {
        super(context, view);
    }

    public void getData() {
        request(B2bInterfaceValues.WHOLESALER.GET_REPORT_FORM_DATA, Load.LOAD_PAGE, new CallBack<List<ReportFormDataBean>>() {
            // The request needs no parameters.
            @Override
            public void getParams(Map<String, Object> params) {
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<List<ReportFormDataBean>> result, int id) {
                // An empty list is reported like a failed request, so the view shows one error
                // state for both.
                if (ListUtils.isEmpty(result.getData())) {
                    mViewCallback.onNetworkError();
                } else {
                    mViewCallback.onLoadData(result.getData());
                }
            }
        });
    }
}
