/*
 * View contract that receives the report form list, which is always non-empty when delivered.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;

import java.util.List;

public interface IStatisticalReportFormsView extends IBaseView{

    void onLoadData(List<ReportFormDataBean> result);
}
