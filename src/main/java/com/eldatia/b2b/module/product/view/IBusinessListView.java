/*
 * V2 base view for a business list: it ends the refresh and receives the nested data entries used
 * for the banner.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;
import com.torsanix.model.product_entity.BusinessListBean;

import java.util.List;

public interface IBusinessListView extends IBaseV2View {
    void closeRefresh();
    void banner(List<BusinessListBean.DataBeanX.DataBean> dataList);
}
