/*
 * View contract that receives the order funnel data once loaded.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.report_form.OrderFunnelBean;

public interface IOrderFunnelView extends IBaseView {

    void onOrderFunnelData(OrderFunnelBean orderFunnelBean);
}
