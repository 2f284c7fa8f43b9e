/*
 * View contract that receives the share details from an agent's info.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.AgentBean;

public interface IShareView extends IBaseView {
    void setShareInfo(AgentBean.AgentInfo.Share share);
}
