package com.eldatia.b2b.module.account.user_register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's four views to its fields and sends the clicks of two of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class RequestInShopResultActivity_ViewBinding implements Unbinder {
    private RequestInShopResultActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewBtnBackBuy;
    private View viewBtnShopList;

    public RequestInShopResultActivity_ViewBinding(RequestInShopResultActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public RequestInShopResultActivity_ViewBinding(final RequestInShopResultActivity target, View source) {
        // Kept for unbind; a null here marks the binding as already released.
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tvTip2'", TextView.class);
        // The description text is only used in the exception message when the view is missing or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_back_buy, "field 'btnBackBuy' and method 'onClick'");
        target.btnBackBuy = Utils.castView(view, R.id.btn_back_buy, "field 'btnBackBuy'", Button.class);
        viewBtnBackBuy = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shop_list, "field 'btnShopList' and method 'onClick'");
        // Cast to TextView, so the layout may hold a plain TextView or any subclass of it, such as
        // a Button.
        target.btnShopList = Utils.castView(view, R.id.btn_shop_list, "field 'btnShopList'", TextView.class);
        viewBtnShopList = view;
        // ButterKnife's debounce flag is shared by all its debouncing listeners, so a tap here
        // right after a tap on btnBackBuy is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RequestInShopResultActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null; code running after unbind must not
        // read them.
        target.tvTip = null;
        target.tvTip2 = null;
        target.btnBackBuy = null;
        target.btnShopList = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBtnBackBuy.setOnClickListener(null);
        viewBtnBackBuy = null;
        viewBtnShopList.setOnClickListener(null);
        viewBtnShopList = null;
    }
}
