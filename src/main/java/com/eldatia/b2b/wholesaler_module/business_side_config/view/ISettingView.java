/*
 * View callback given the sent rate once the server accepts it.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ISettingView extends IBaseView {
    void setRateSuccess(String rate);
}
