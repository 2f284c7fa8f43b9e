/*
 * View contract for notice lists: onListData delivers the loaded MessageItemBean list, and
 * onListDataFail reports a failed load.
 */
package com.eldatia.b2b.module.common.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.MessageItemBean;

import java.util.List;

public interface INoticeListView extends IBaseView{
    void onListData(List<MessageItemBean> data);

    void onListDataFail();
}
