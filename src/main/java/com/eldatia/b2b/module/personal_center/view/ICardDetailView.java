/*
 * Declares callbacks for a failed card detail load and for received card detail entries plus their
 * total page count.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.person_entity.CardDetailBean;

import java.util.List;

public interface ICardDetailView extends IBaseView {
    void onCardDetailFail();//获取银行流水信息失败

    void onCardDetail(List<CardDetailBean.CardDetailEntity> detailList, int totalPages);
}
