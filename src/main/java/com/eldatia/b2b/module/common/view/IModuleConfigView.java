/*
 * View contract for module configuration: receives the config bean, a request to show the header
 * bar, and an int through onSetCarNum.
 */
package com.eldatia.b2b.module.common.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ModuleConfigBean;

public interface IModuleConfigView extends IBaseView{


    void showModule(ModuleConfigBean data);

    void showHeadBar();

    void onSetCarNum(int carNum);
}
