/*
 * View contract that SharePresenter calls with fetched share info and the caller's gotoType.
 */
package com.eldatia.b2b.module.common.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ShareInfoBean;

public interface IShareView  extends IBaseView {
    void shareInfo(ShareInfoBean shareInfo, int gotoType);
}
