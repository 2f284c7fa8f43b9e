/*
 * Binds each saved receive address to a card with name, phone, full address and a default
 * indicator, and sends its edit, delete and set-default taps to one DeleteListener set through
 * setOnDeleteListener. Delete first asks for confirmation in a TipDialog and reports only from its
 * sure button. Set-default writes status "1" on the bean before notifying, and the icon and label
 * show that status on the next bind.
 */
package com.eldatia.b2b.module.account.address_mag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.dialog.TipDialog;
import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.util.List;

public class MyReceiveAddressAdapter extends CommonAdapter<ReceiveAddressBean> {
	/**
	 * Holds the latest confirmation dialog so its button handlers can dismiss it.
	 */
	private TipDialog mDialog;
	private DeleteListener mAddressAction;

	public MyReceiveAddressAdapter(Context context, List<ReceiveAddressBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, final ReceiveAddressBean t, int position) {
		ImageView ivDefault = holder.getView(R.id.iv_default);
		TextView txtSetDefault = holder.getView(R.id.txt_set_address_default);
		// Status "1" selects the checked icon and the default-address label; any other value, null
		// included, shows the unchecked icon and the set-as-default label.
		if ("1".equals(t.getDefaultStatus())) {
			ivDefault.setImageResource(R.drawable.cart_xuanzhe_02);
			txtSetDefault.setText("默认地址");
		} else {
			ivDefault.setImageResource(R.drawable.cart_xuanzhe_01);
			txtSetDefault.setText("设为默认");

		}
		holder.setText(R.id.name, t.getRecevier());
		holder.setText(R.id.phone, t.getReMobile());
		holder.setText(R.id.address, t.getReFullAddress());

		TextView txtAddressEdit = holder.getView(R.id.txt_address_edit);
		txtAddressEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAddressAction != null) {
					mAddressAction.edit(t);
				}
			}
		});

		TextView txtAddressDelete = holder.getView(R.id.txt_address_delete);
		txtAddressDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancal(t);
			}
		});

		ivDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status check stops a second tap on an already-default address from notifying
				// again; the icon itself changes only when the list is bound again.
				if (mAddressAction != null && !"1".equals(t.getDefaultStatus())) {
					t.setDefaultStatus("1");
					mAddressAction.setDefault(t);
				}
			}
		});
		txtSetDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like the icon, tapping this text sets status "1" and notifies, unless the status
				// is already "1".
				if (mAddressAction != null && !"1".equals(t.getDefaultStatus())) {
					t.setDefaultStatus("1");
					mAddressAction.setDefault(t);
				}
			}
		});
	}

	/**
	 * Each call builds a new dialog and stores it in the field; the sure button reports the bean
	 * for deletion and then dismisses, while cancel only dismisses.
	 */
	public void cancal(final  ReceiveAddressBean bean) {
		mDialog = new TipDialog(mContext);
		mDialog.setLeftBtnText("取消") ;
		mDialog.setRightBtnText("确定");
		mDialog.hideTitleText();
		mDialog.setMessage("确定删除此地址吗？");
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		mDialog.setOnSureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAddressAction != null) {
					mAddressAction.delete(bean);
				}
				mDialog.dismiss();
			}
		});
		mDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}


	public void setOnDeleteListener(DeleteListener mDeleteListener) {
		this.mAddressAction = mDeleteListener;
	}

	public interface DeleteListener {

		void delete(ReceiveAddressBean bean);

		void edit(ReceiveAddressBean bean);

		void setDefault(ReceiveAddressBean bean);
		
	}

}
