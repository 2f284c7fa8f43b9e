/*
 * Abstract SimpleBaseView with one callback that receives the new price after a price change
 * succeeds; ChangeSalePriceDialog implements it anonymously.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;

/**
 * Description：设置商品售价
 */
public abstract class IChangeSalePriceView extends SimpleBaseView {

    public abstract void onChangePriceSuccess(String price);
}
