package com.eldatia.b2b.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the fragment's single view field from the inflated layout and clears it again on unbind.
 * Each binding is released by exactly one unbind call.
 */
public class ProductBuyCommonFragment_ViewBinding implements Unbinder {
    private ProductBuyCommonFragment target;

    /**
     * The source must be a view tree that holds R.id.rv. The field rv is only valid between this
     * call and unbind.
     */
    public ProductBuyCommonFragment_ViewBinding(ProductBuyCommonFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductBuyCommonFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this call the fragment must not touch rv.
        target.rv = null;
    }
}
