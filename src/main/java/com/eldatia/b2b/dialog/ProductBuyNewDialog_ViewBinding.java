package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the dialog fragment's ten views to its fields and sends the clicks of three of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class ProductBuyNewDialog_ViewBinding implements Unbinder {
    private ProductBuyNewDialog target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewIvClose;
    private View viewBtnAddToCart;
    private View viewBuyNow;

    /**
     * The views are looked up in field order. If a lookup throws, the fields assigned before it
     * stay set and no later listener is attached.
     */
    public ProductBuyNewDialog_ViewBinding(final ProductBuyNewDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The untyped view is kept as well as the cast field, because the listener and unbind need
        // it after the target fields are cleared.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        // The field names differ from the ids. The original price comes from tv_old_price and the
        // sale price from tv_price.
        target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOriginalPrice'", ShowPriceByStateView.class);
        target.mTvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvSalePrice'", ShowPriceByStateView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_to_cart, "field 'btnAddToCart' and method 'onViewClicked'");
        target.btnAddToCart = Utils.castView(view, R.id.btn_add_to_cart, "field 'btnAddToCart'", Button.class);
        viewBtnAddToCart = view;
        // Add to cart, close and buy now all call onViewClicked. The handler must branch on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id is camelCase, unlike the other ids, and must match the layout exactly.
        view = Utils.findRequiredView(source, R.id.buyNow, "field 'buyNow' and method 'onViewClicked'");
        target.buyNow = Utils.castView(view, R.id.buyNow, "field 'buyNow'", Button.class);
        viewBuyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled. That null is what
        // makes a second call throw.
        ProductBuyNewDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.ivClose = null;
        target.ivImage = null;
        target.tvTitle = null;
        target.tvLabel = null;
        target.mTvOriginalPrice = null;
        target.mTvSalePrice = null;
        target.btnAddToCart = null;
        target.buyNow = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the dialog fragment.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnAddToCart.setOnClickListener(null);
        viewBtnAddToCart = null;
        viewBuyNow.setOnClickListener(null);
        viewBuyNow = null;
    }
}
