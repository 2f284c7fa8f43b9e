/*
 * Declares one success callback that receives the inner data bean of the enterprise profile, not
 * the outer wrapper bean.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.HomeEnterpriseProfileBean;

/**
 * 描述：首页企业简介
 */

public interface IHomeEnterpriseProfileView extends IBaseView {
    public void getDataSuccess(HomeEnterpriseProfileBean.DataBean enterpriseProfileBean);
}
