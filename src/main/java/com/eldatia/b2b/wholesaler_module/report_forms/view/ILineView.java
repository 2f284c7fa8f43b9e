/*
 * View contract for the line chart: base view behaviour plus paged ReportFormBean results.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;

public abstract class ILineView extends SimpleBaseView implements IPagerView<ReportFormBean> {
}
