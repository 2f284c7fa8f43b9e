package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;

/**
 * 联盟小店
 */
public interface IUnionShopView extends IBaseV2View {
}
