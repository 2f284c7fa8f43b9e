/*
 * Declares home page callbacks for binding home data, an unread dot, agent info, a product list,
 * scrolling to top, an entry dialog, an error and the end of a refresh. One more callback delivers
 * high-return data.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.home_entity.HomeV2Bean;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IHomeV2View extends IBaseView {
    /**
     * 绑定首页信息
     */
    void onBindHomeInfo(HomeV2Bean.HomeData info, boolean additional);

    /**
     * 出现未读气泡
     */
    void showUnreadDot();

    /**
     * Takes no data, unlike the agent views, whose callbacks receive agent info.
     */
    void onGetAgentInfo();

    void onBindProductList(List<ProductBean> list);

    /**
     * 点击tab的时候需要滚动到顶部
     */
    void onScrollToTop();

    void showEnterDialog();

    void onGetHomeInfoError();

    /**
     * Carries no result; home data itself arrives through the bind callback with its additional
     * flag.
     */
    void onFinishRefreshing();

    void onGetHighReturnData(HighReturnEntity.HighReturnBean highReturnBean);
}
