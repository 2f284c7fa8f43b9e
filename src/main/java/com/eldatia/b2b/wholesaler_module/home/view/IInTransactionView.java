/*
 * Paged list callbacks: onLoadList delivers one page of InTransactionBean items with its page
 * number, and onLoadFail reports the page that failed.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.home_entity.InTransactionBean;

import java.util.List;

public interface IInTransactionView extends IBaseView{
    void onLoadList(List<InTransactionBean> data, int pageNum);
    void onLoadFail(int pageNum);
}
