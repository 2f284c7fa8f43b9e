/*
 * Paged list callbacks: onLoadList delivers one page of multi-type adapter items with its page
 * number, and onLoadFail reports which page failed.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatia.b2b.basic_mvp.IBaseView;

import java.util.List;

public interface IWaitSettlementOrderView extends IBaseView {
    <T extends MultiItemEntity> void onLoadList(List<T> data, int pageNum);
    void onLoadFail(int pageNum);
}
