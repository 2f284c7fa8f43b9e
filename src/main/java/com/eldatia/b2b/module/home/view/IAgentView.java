/*
 * Declares callbacks for showing or hiding agent details, closing the input dialog and setting a
 * nickname string.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.AgentBean;

public interface IAgentView extends IBaseView {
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
}
