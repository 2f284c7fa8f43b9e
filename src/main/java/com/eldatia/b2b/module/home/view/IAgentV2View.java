/*
 * Has the same agent callbacks as the plain agent view: show or hide agent info, close the input
 * dialog and set a nickname. It adds one callback that binds a home banner.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.AgentBean;
import com.torsanix.model.home_entity.HomeV2Bean;

public interface IAgentV2View extends IBaseView {
    /**
     * 绑定代理人信息
     */
    void onBindOwnerInfo(AgentBean.AgentInfo info);

    /**
     * 隐藏代理人信息
     */
    void onHideOwnerInfo();

    /**
     * 关闭或者绑定成功的时候关闭
     */
    void onHideInputDialog();

    void setNickName(String name);

    /**
     * Receives a single banner object from the home data bean, not a list.
     */
    void onBindBannerInfo(HomeV2Bean.Banner banner);
}
