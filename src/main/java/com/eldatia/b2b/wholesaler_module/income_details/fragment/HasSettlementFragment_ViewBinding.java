package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Sets the fragment's two bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class HasSettlementFragment_ViewBinding implements Unbinder {
    private HasSettlementFragment target;

    /**
     * There is no decor-view constructor here, so the caller must pass the fragment's inflated
     * root, and only after inflation.
     */
    public HasSettlementFragment_ViewBinding(HasSettlementFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HasSettlementFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails the null check.
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
    }
}
