/*
 * Abstract SimpleBaseView subclass whose one callback hands the loaded AreaDataBean result to the
 * concrete view for display.
 */
package com.eldatia.b2b.module.second_page.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.torsanix.model.shop_entity.AreaDataBean;

public abstract class IAreaProductListView extends SimpleBaseView {

    /**
     * 获取广告根据区域划分（去除顶部头部后的广告列表）
     */
    public abstract void getAreaProductListResult(AreaDataBean resultData);
}
