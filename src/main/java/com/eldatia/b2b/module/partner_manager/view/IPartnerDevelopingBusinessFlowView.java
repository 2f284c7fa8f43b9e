/*
 * A single loosely typed callback that passes any number of untyped values to the screen.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IPartnerDevelopingBusinessFlowView extends IBaseView {
    void viewState(Object... objects);
}
