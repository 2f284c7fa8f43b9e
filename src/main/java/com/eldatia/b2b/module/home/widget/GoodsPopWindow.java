package com.eldatia.b2b.module.home.widget;

/**
 * 商品发布方式弹窗；页面只用到它的选择回调
 */
public class GoodsPopWindow {

    public interface OnGoodsPopWindowListener {
        /* 选择的发布方式：1 普通发布，2 扫码发布 */
        void onGoodsPopWindowSelect(int result);
    }
}
