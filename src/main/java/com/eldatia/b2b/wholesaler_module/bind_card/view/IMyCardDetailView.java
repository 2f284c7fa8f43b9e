/*
 * Declares one IBaseView callback, onUnBindOk, which carries no data.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IMyCardDetailView extends IBaseView {

    void onUnBindOk();
}
