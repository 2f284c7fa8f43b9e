/*
 * Marker view contract that adds no methods beyond those inherited from IBaseView.
 */
package com.eldatia.b2b.module.account.cash_poster.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ICashBankList extends IBaseView {
}
