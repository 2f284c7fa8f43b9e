/*
 * Dialog fragment that takes a new sale price for one commodity SKU, rejects prices below the
 * item's original price, and sends valid ones through ChangePricePresenter. Callers pass the item
 * through showNow(manager, tag, bean) and register an ActionListener; on success the anonymous
 * view hands the price to that listener and dismisses the dialog. Views are bound in onCreateView
 * and unbound in onDestroyView, where network requests tied to this fragment are also cancelled.
 * The keyboard is shown when the dialog appears and hidden when it is dismissed.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.home.presenter.ChangePricePresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IChangeSalePriceView;
import com.torsanix.model.product_entity.HomeCommodityBean;
import com.torsanix.ui.ClearEditText;

/**
 * 设置商品售价
 */
public class ChangeSalePriceDialog extends DialogFragment implements DialogInterface.OnShowListener {
	@BindView(R.id.et_price)
	ClearEditText etPrice;
	@BindView(R.id.btn_bottom_cancel)
	Button btnBottomCancel;
	@BindView(R.id.btn_bottom_sure)
	Button btnBottomSure;
	@BindView(R.id.tv_price_tip)
	TextView tvPriceTip;
	/**
	 * Binding created in onCreateView and released in onDestroyView; the bound view fields are
	 * only valid between those two calls.
	 */
	Unbinder unbinder;
	ChangePricePresenter mPresenter;
	private HomeCommodityBean.ListBean mBean;
	private ActionListener mListener;

	//使用DialogFragment 需要覆写此方法，返回自己的view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_change_sale_price, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The presenter gets this fragment and an anonymous view; loading indicators reach the
		// host only when it is a BasicActivity, and otherwise they do nothing.
		mPresenter = new ChangePricePresenter(this, new IChangeSalePriceView() {
			@Override
			public void onChangePriceSuccess(String price) {
				if (mListener != null) mListener.onPrice(price);
				dismiss();
			}

			@Override
			public void showLoadingDialog() {
				if (getActivity() instanceof BasicActivity) {
					((BasicActivity)getActivity()).showLoadingDialog();
				}
			}

			@Override
			public void hideLoadingDialog() {
				if (getActivity() instanceof BasicActivity) {
					((BasicActivity)getActivity()).hideLoadingDialog();
				}
			}
		});
		//设置键盘显示隐藏的监听器
		getDialog().setOnShowListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		Window window = getDialog().getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		// Width is three quarters of the display width, so a 1080 px wide screen gives an 810 px
		// dialog; the height wraps the content.
		params.width = (UIHelper.getDisplayWidth() * 3 / 4);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	public void showNow(FragmentManager manager, String tag, HomeCommodityBean.ListBean bean) {
		// The bean is stored before the isAdded check, so a second call still replaces the item
		// that the confirm button will use.
		mBean = bean;
		//用来防止外部调用两次的情况
		if (isAdded()) {
			return;
		}

		super.showNow(manager, tag);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//取消联网请求
		OkRestUtils.cancelRequestHandleByFragment(this);
		unbinder.unbind();
	}

	@OnClick({R.id.btn_bottom_cancel, R.id.btn_bottom_sure})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_bottom_cancel:
				dismiss();
				break;
			case R.id.btn_bottom_sure:
				// If showNow never supplied a bean, the confirm button does nothing.
				if (mBean != null) {
					// Both values go through Utils.parseDouble; a typed 8.5 against an original 10
					// shows the tip and sends nothing, while 10 or more hides the tip and is
					// submitted.
					double originalPrice = Utils.parseDouble(mBean.originalPrice);
					double price = Utils.parseDouble(etPrice.getText().toString().trim());
					if (price < originalPrice) {
						tvPriceTip.setVisibility(View.VISIBLE);
						return;
					}
					tvPriceTip.setVisibility(View.GONE);
					// The trimmed text is sent rather than the parsed double, so the request
					// carries the price exactly as it was typed.
					mPresenter.setSalePrice(mBean.skuCode, etPrice.getText().toString().trim());
				}
				break;
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		//弹出软键盘
		if (etPrice != null) {
			etPrice.requestFocus();
			Utils.showKeyboard(getContext(), etPrice);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		//隐藏软键盘
		if (etPrice != null) {
			Utils.hideKeyboard(getContext(), etPrice);
		}

		super.onDismiss(dialog);
	}

	public void setActionListener(ActionListener listener) {
		mListener = listener;
	}

	/**
	 * Receives the price string reported by the presenter, just before the dialog dismisses
	 * itself.
	 */
	public interface ActionListener {
		void onPrice(String price);
	}
}
