/*
 * View contract that adds one callback for the client list's total record count.
 */
package com.eldatia.b2b.wholesaler_module.client.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IClientListView extends IBaseView {
    void  DataMode(int  total);
}
