/*
 * Data-binding base for the wholesaler home fragment layout that holds its tip image, three text
 * views and three custom sales widgets as public final fields. The fields are set once, by the
 * constructor that a concrete subclass calls. The static inflate methods create the layout, and
 * the bind methods wrap an existing view. Each short overload forwards to a deprecated overload
 * with DataBindingUtil's default component.
 */
package com.eldatia.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldatia.b2b.R;
import com.eldatia.b2b.wholesaler_module.home.widget.NearlySalesTrendView;
import com.eldatia.b2b.wholesaler_module.home.widget.ProductSaleView;
import com.eldatia.b2b.wholesaler_module.home.widget.SaleMoneyRlView;

@SuppressWarnings("unchecked")
public abstract class FragmentWholesalerHomeBinding extends ViewDataBinding {
	public final ImageView ivTakeMoneyTip;
	public final NearlySalesTrendView nearSalesTrend;
	public final ProductSaleView productSale;
	public final SaleMoneyRlView saleMoneyRlView;
	public final TextView tvCashAmount;
	public final TextView tvExpectAmount;
	public final TextView tvOrderNum;
	/**
	 * localFieldCount goes to ViewDataBinding to size its tracking of observed fields; the view
	 * arguments are stored unchanged, so the subclass must pass them in this exact order.
	 */
	protected FragmentWholesalerHomeBinding(Object bindingComponent, View root, int localFieldCount,
			ImageView ivTakeMoneyTip, NearlySalesTrendView nearSalesTrend, ProductSaleView productSale,
			SaleMoneyRlView saleMoneyRlView, TextView tvCashAmount, TextView tvExpectAmount, TextView tvOrderNum) {
		super(bindingComponent, root, localFieldCount);
		this.ivTakeMoneyTip = ivTakeMoneyTip;
		this.nearSalesTrend = nearSalesTrend;
		this.productSale = productSale;
		this.saleMoneyRlView = saleMoneyRlView;
		this.tvCashAmount = tvCashAmount;
		this.tvExpectAmount = tvExpectAmount;
		this.tvOrderNum = tvOrderNum;
	}
	/**
	 * Passing attachToRoot true adds the inflated root to root; with false the parent only
	 * supplies layout parameters.
	 */
	public static FragmentWholesalerHomeBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentWholesalerHomeBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return ViewDataBinding.<FragmentWholesalerHomeBinding>inflateInternal(inflater, R.layout.fragment_wholesaler_home, root, attachToRoot, bindingComponent);
	}
	public static FragmentWholesalerHomeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentWholesalerHomeBinding inflate(LayoutInflater inflater,
			Object bindingComponent) {
		// Inflates with no parent, so the caller must attach the returned root to a container.
		return ViewDataBinding.<FragmentWholesalerHomeBinding>inflateInternal(inflater, R.layout.fragment_wholesaler_home, null, false, bindingComponent);
	}
	public static FragmentWholesalerHomeBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentWholesalerHomeBinding bind(View view, Object bindingComponent) {
		// The cast assumes the binding found for this view and layout resource is of this type.
		return (FragmentWholesalerHomeBinding)bind(bindingComponent, view, R.layout.fragment_wholesaler_home);
	}
}
