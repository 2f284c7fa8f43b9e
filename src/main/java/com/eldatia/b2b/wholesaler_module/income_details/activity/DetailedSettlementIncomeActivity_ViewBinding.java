package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the activity's eight views to its fields and sends the clicks of one of them to
 * target.onViewClicked. Each binding is released by exactly one unbind call.
 */
public class DetailedSettlementIncomeActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and nulled by unbind. A null here means the bindings are already
     * released.
     */
    private DetailedSettlementIncomeActivity target;

    /**
     * Kept only so unbind can detach the click listener. The target's own back field is cleared
     * separately.
     */
    private View viewBack;

    public DetailedSettlementIncomeActivity_ViewBinding(DetailedSettlementIncomeActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public DetailedSettlementIncomeActivity_ViewBinding(final DetailedSettlementIncomeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // The same view object serves as the back field and as the click source, so a type
        // mismatch fails here, before any listener is attached.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the final target captured by the constructor, not this.target. Clearing
                // that field alone would not stop clicks; only removing the listener does.
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.idIvSearch = Utils.findRequiredViewAsType(source, R.id.id_iv_search, "field 'idIvSearch'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.forgetZhifu = Utils.findRequiredViewAsType(source, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailedSettlementIncomeActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity code that reads these fields after unbind gets null.
        target.back = null;
        target.title = null;
        target.idIvSearch = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.forgetZhifu = null;
        target.search = null;
        target.txtNum = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
