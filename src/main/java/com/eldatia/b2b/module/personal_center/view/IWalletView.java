/*
 * Declares callbacks for bank query failure, wallet detail failure, received wallet detail entries
 * with their total page count, and bank data as GetCashBean.DataBean.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.WalletDetailBean;
import com.torsanix.model.user_entity.GetCashBean;

import java.util.List;

public interface IWalletView extends IBaseView {
    void queryBankFailure();

    void onWalletDetailFail();//获取银行钱包明细失败

    void onWalletDetail(List<WalletDetailBean.WalletDetail> detailList, int totalPages);

    void setBankData(GetCashBean.DataBean dataEntity);
}
