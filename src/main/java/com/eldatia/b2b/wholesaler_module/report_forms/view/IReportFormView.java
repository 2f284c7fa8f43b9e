/*
 * Paged view contract for ReportFormBean results.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;

public interface IReportFormView extends IPagerView<ReportFormBean> {

}
