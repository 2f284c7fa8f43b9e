package com.eldatia.b2b.module.shop.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.CommonTabLayout;

/**
 * Binds the activity's three views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class StoreListActivity_ViewBinding implements Unbinder {
    /**
     * This field is null after unbind and doubles as the already-unbound check.
     */
    private StoreListActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are cleared.
     */
    private View viewIvAdd;

    public StoreListActivity_ViewBinding(StoreListActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final constructor parameter, so it keeps reaching the
                // activity until unbind removes it.
                target.onClick();
            }
        });
        target.tbCommon = Utils.findRequiredViewAsType(source, R.id.tb_common, "field 'tbCommon'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StoreListActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the same fields the constructor set; a new binding must be cleared here as
        // well.
        target.ivAdd = null;
        target.tbCommon = null;
        target.viewPager = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
