/*
 * Two no-argument callbacks that tell the screen whether results arrived or came back empty.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IPartnerInfoPushMoneyView extends IBaseView {
    void viewSuccess();
    void viewEmpty();
}
