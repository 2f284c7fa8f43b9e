/*
 * View contract that receives message center counts on top of the base view callbacks.
 */
package com.eldatia.b2b.module.common.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.MessageCenterCountBean;

public interface IMessageCenterView  extends IBaseView{
    void onMessageCount(MessageCenterCountBean data);
}
