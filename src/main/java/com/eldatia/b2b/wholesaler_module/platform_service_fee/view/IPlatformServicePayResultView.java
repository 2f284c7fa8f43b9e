/*
 * A view contract for the pay result screen that adds nothing to the base view.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IPlatformServicePayResultView extends IBaseView {
}
