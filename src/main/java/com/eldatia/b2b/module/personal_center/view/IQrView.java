/*
 * Declares one callback that hands an AgentBean.AgentInfo to the view for binding QR details.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.AgentBean;

/**
 * Description: 二维码
 */
public interface IQrView extends IBaseView {

    void onBindQrInfo(AgentBean.AgentInfo agentInfo);
}
