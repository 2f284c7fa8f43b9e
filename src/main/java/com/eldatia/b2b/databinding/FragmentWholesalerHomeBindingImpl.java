/*
 * Concrete binding that finds the home fragment's views by id and hands them to the abstract
 * parent's constructor. Construction first maps the root's view tree into an array, then stores
 * the views, tags the root with this binding and schedules a first rebind. No variables or
 * observed fields are bound, so the dirty-flag cycle only sets and clears a single bit.
 */
package com.eldatia.b2b.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldatia.b2b.R;

public class FragmentWholesalerHomeBindingImpl extends FragmentWholesalerHomeBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array; slot 0 is the root, so the seven ids fill
        // slots 1 to 7 and mapBindings is asked for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.saleMoneyRlView, 1);
        sViewsWithIds.put(R.id.tv_order_num, 2);
        sViewsWithIds.put(R.id.tv_expectAmount, 3);
        sViewsWithIds.put(R.id.tv_cashAmount, 4);
        sViewsWithIds.put(R.id.iv_take_money_tip, 5);
        sViewsWithIds.put(R.id.nearSalesTrend, 6);
        sViewsWithIds.put(R.id.productSale, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentWholesalerHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWholesalerHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields; each array index must match sViewsWithIds, e.g. slot 5 is
        // iv_take_money_tip and becomes ivTakeMoneyTip.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.eldatia.b2b.wholesaler_module.home.widget.NearlySalesTrendView) bindings[6]
            , (com.eldatia.b2b.wholesaler_module.home.widget.ProductSaleView) bindings[7]
            , (com.eldatia.b2b.wholesaler_module.home.widget.SaleMoneyRlView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag, so hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports true for every id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire batch; no views are updated here.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
