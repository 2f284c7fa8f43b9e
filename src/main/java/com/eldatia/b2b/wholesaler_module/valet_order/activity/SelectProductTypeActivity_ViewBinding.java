package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Sets the activity's two bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class SelectProductTypeActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how unbind tells a second call from the first.
     */
    private SelectProductTypeActivity target;

    public SelectProductTypeActivity_ViewBinding(SelectProductTypeActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectProductTypeActivity_ViewBinding(SelectProductTypeActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tab, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SelectProductTypeActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind throws at the check above.
        this.target = null;

        // No listener was attached in this binding, so clearing the two fields is all that is
        // needed.
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
