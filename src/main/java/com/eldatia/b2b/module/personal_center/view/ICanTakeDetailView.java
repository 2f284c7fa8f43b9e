/*
 * Declares callbacks for a failed wallet detail load and for received entries plus their total
 * page count.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.WalletDetailBean;

import java.util.List;

public interface ICanTakeDetailView extends IBaseView{
    void onWalletDetailFail();

    void onWalletDetail(List<WalletDetailBean.WalletDetail> detailList, int totalPages);
}
