/*
 * Builds a centered, dimmed dialog with an amount input and a message line, sized to five sixths
 * of the screen width. Callers set the message, may hide the amount field, read the trimmed amount
 * and hide the keyboard. Within this class the listener field is only stored by setListener.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.dialog;

import android.content.Context;
import android.os.IBinder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.ui.ClearEditText;

public class BankBookDialog extends BaseDialog {

	private ClearEditText etMoney;
	private TextView tvMessage;
	private Context context;
	public OnCheckListener listener;
	
	public BankBookDialog(Context context) {
		super(context);
		this.context=context;
		WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
		layoutParams.gravity=Gravity.CENTER;
		layoutParams.dimAmount=0.3f;
		// Multiplying before dividing keeps integer precision, e.g. a 1080-pixel display gives
		// 1080*5/6 = 900.
		layoutParams.width=UIHelper.getDisplayWidth()*5/6;
		layoutParams.windowAnimations=R.style.CitySelectDialogAnimation;
		getWindow().setAttributes(layoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		initDialog();
	}

	private void initDialog(){
		View view=View.inflate(getContext(), R.layout.dialog_bind_bank_book, null);
		etMoney = (ClearEditText) view.findViewById(R.id.et_money);
		tvMessage = (TextView) view.findViewById(R.id.tv_message);
		

		setContent(view);
	}
	
	/**
	 * 如果软键盘是显示的,隐藏软键盘
	 */
	public void hideKeyBoard() {
		// Only the focused view has a window token to close the keyboard with; with nothing
		// focused the call does nothing.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			IBinder iBinder = view.getWindowToken();
			if (inputMethodManager != null && inputMethodManager.isActive() && iBinder != null) {
				inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	/**
	 * @param s
	 * 设置提示文字
	 */
	public void setTvMessage(String s){
		// Null or empty text is ignored, so the previous message stays.
		if(!TextUtils.isEmpty(s)){
			tvMessage.setText(s);
		}
	}
	
	/**
	 * 设置为不在输入金额
	 */
	public void setEtMoneyGone(){
		etMoney.setVisibility(View.GONE);
	}
	
	/**
	 * @return
	 * 获取输入的金额
	 */
	public String getEtMoney(){
		// Surrounding spaces are removed, so input of only spaces returns an empty string.
		return etMoney.getText().toString().trim();
	}
	
	
	/**
	 * @param s
	 * 设置提示文字
	 */
	public void setTvMessage(Spanned s){
		// Same rule as the String overload, applied to styled text.
		if(!TextUtils.isEmpty(s)){
			tvMessage.setText(s);
		}
	}
	
	public void setListener(OnCheckListener listener){
		this.listener=listener;
	}
	
	public interface OnCheckListener{
		public void onclick(String msg);
	}
}
