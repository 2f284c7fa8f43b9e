/*
 * Data-binding class for the order-code entry layout that exposes the layout's code EditText and
 * send ImageView as public final fields. The inflate overloads create the views from the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already
 * inflated. Each short overload forwards to its deprecated twin with DataBindingUtil's default
 * component.
 */
package com.eldatia.b2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldatia.b2b.R;

@SuppressWarnings("unchecked")
public abstract class ActivityInputOrderCodeBinding extends ViewDataBinding {
	public final EditText etCode;
	public final ImageView tvSendCode;
	protected ActivityInputOrderCodeBinding(Object bindingComponent, View root, int localFieldCount,
			EditText etCode, ImageView tvSendCode) {
		super(bindingComponent, root, localFieldCount);
		this.etCode = etCode;
		this.tvSendCode = tvSendCode;
	}
	/**
	 * With attachToRoot true the inflated root is added to the given parent; with false the parent
	 * only supplies layout parameters.
	 */
	public static ActivityInputOrderCodeBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityInputOrderCodeBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return ViewDataBinding.<ActivityInputOrderCodeBinding>inflateInternal(inflater, R.layout.activity_input_order_code, root, attachToRoot, bindingComponent);
	}
	public static ActivityInputOrderCodeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityInputOrderCodeBinding inflate(LayoutInflater inflater,
			Object bindingComponent) {
		// Inflates with no parent and without attaching, so the caller must add the returned root
		// view to a container itself.
		return ViewDataBinding.<ActivityInputOrderCodeBinding>inflateInternal(inflater, R.layout.activity_input_order_code, null, false, bindingComponent);
	}
	public static ActivityInputOrderCodeBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityInputOrderCodeBinding bind(View view, Object bindingComponent) {
		// The cast assumes that the binding found for this view and layout resource is of this
		// type.
		return (ActivityInputOrderCodeBinding)bind(bindingComponent, view, R.layout.activity_input_order_code);
	}
}
