/*
 * Presents an SMS verification-code step: a masked phone line, a code input and a resend button,
 * in a dialog that the back key or an outside tap cannot close. The handler set through
 * setOnCancelListener checks the code and passes it to the listener. The handler set through
 * setOnSureListener opens a warning dialog before closing. The resend button asks the listener to
 * send again. startTime runs a 120-second countdown that disables the resend button until it ends,
 * and dismiss stops it.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

public class BindCardDialog extends BaseDialog {
	private TextView tvPhoneTips;

	private ClearEditText etVerificationCode;

	private Button btnVerificationCode;

	private TimeCount time; //计时器
	
	private Context context;

	/**
	 * Must be set before the resend button is tapped; that click calls it directly.
	 */
	public OnCheckListener listener;

	private TipDialog dialog;


	
	public BindCardDialog(Context context) {
		super(context);
		this.context=context;
		WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
		layoutParams.gravity=Gravity.CENTER;
		layoutParams.dimAmount=0.3f;
		layoutParams.width= UIHelper.getDisplayWidth()*5/6;
		layoutParams.windowAnimations=R.style.CitySelectDialogAnimation;
		getWindow().setAttributes(layoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCancelable(false);
		initDialog();
	}

	private void initDialog(){
		View view=View.inflate(getContext(), R.layout.dialog_bind_card, null);
		tvPhoneTips = (TextView) view.findViewById(R.id.tv_phone_tips);
		etVerificationCode = (ClearEditText) view.findViewById(R.id.et_verification_code);
		btnVerificationCode = (Button) view.findViewById(R.id.btn_verification_code);
		btnVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAgainClick();
			}
		});
		setLeftBtnText("确定");
		setLeftBtnTextColor(Color.parseColor("#"+"f88210"));
		setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or all-space code only shows a toast; otherwise the untrimmed text goes
				// to the listener.
				if(TextUtils.isEmpty(etVerificationCode.getText().toString().trim())){
					ToastUtils.show(context, "请输入短信验证码");
					return;
				}
				if(listener!=null){
					listener.onclick(etVerificationCode.getText().toString());
				}
			}
		});
		setRightBtnText("取消");
		setRightBtnTextColor(Color.parseColor("#"+"f88210"));
		setOnSureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				// The warning dialog is built once and reused on later taps; its confirm button
				// closes both dialogs, while its other button only closes the warning.
				if(dialog==null){
					dialog=new TipDialog(BindCardDialog.this.context);
					dialog.setTitleText("平安银行温馨提示");
					dialog.setMessage("为了您的账户安全，取消校验后将要等待120S后才能重新获取验证码");
					dialog.setLeftBtnText("确认取消");
					dialog.setOnCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
							dialog.dismiss();
						}
					});
					dialog.setRightBtnText("继续校验");
					dialog.setOnSureListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				dialog.show();
			}
		});


		setContent(view);
		
	}
	
	 
	/**
	 * 如果软键盘是显示的,隐藏软键盘
	 */
	private void hideKeyBoard() {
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
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		private TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnVerificationCode.setText("重新获取验证码");
			btnVerificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnVerificationCode.setClickable(false);
			// Shows whole seconds left, rounded down: 119500 ms shows 119s. The button stays
			// unclickable until onFinish restores it.
			btnVerificationCode.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}
	
	public void startTime(){
		// 120000 ms total with a tick every 1000 ms, matching the wait the warning dialog
		// describes.
		time = new TimeCount(1000*120, 1000);
		time.start();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// time is only assigned in startTime, so dismiss relies on startTime having run first.
		time.cancel();
	}

	public void setText(String num){
		// Keeps the first three characters and everything from index 7, masking the four in
		// between, e.g. "12345678901" becomes "123****8901"; num needs at least seven characters.
		tvPhoneTips.setText(String.valueOf(num.substring(0, 3)+"****"+num.substring(7,num.length())+"发送短信验证码"));
	}
	
	public void setListener(OnCheckListener listener){
		this.listener=listener;
	}
	
	public interface OnCheckListener{
		public void onclick(String code);
		public void onAgainClick();
	}
}
