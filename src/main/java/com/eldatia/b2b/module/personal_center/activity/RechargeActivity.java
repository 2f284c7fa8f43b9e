/*
 * Lets a user top up a card balance for a phone number. The phone field is reformatted into
 * space-separated groups as the user types. Once eleven digits are entered, the presenter looks up
 * the account, and setPhoneInfo or getUserByPhoneFailed then unlocks or locks the amount inputs
 * through setState. The amount comes from one of four preset radio buttons or from a free-form
 * field; the two watchers and the radio listener keep them mutually exclusive and keep the
 * button's enabled state and colour in step. After an order id arrives, toPay stores the number at
 * the head of a short recharge history that feeds the drop-down popup.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.personal_center.RechargeHisModel;
import com.eldatia.b2b.module.personal_center.presenter.RechargePresenter;
import com.eldatia.b2b.module.personal_center.view.IRechargeView;
import com.eldatia.b2b.module.personal_center.view.RechargeHisPopupWindow;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.RechargeHisBean;
import com.torsanix.model.user_entity.UserInfoByPhoneBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for RechargePresenter and as the click handler for the commit button, both edit
 * fields and the delete icon.
 */
public class RechargeActivity extends BasicActivity implements IRechargeView,View.OnClickListener
{
	private Button mBtnCharge;
	private ClearEditText mEdtMoney;
	private ClearEditText mEdtPhone;
	private RadioGroup mRadioGroup;
	private RadioButton mRb100;
	private RadioButton mRb300;
	private RadioButton mRb500;
	private RadioButton mRb1000;
	private ImageView mImgDelete;
	private TextView mNameTextView;
	/**
	 * Re-entry flag for mWatcher. It is set before the watcher calls setText itself, so the nested
	 * callback that setText triggers returns early.
	 */
	private boolean isEdit = false;
	/**
	 * Holds the amount sent with the last commit, as a decimal string taken from a radio button or
	 * the amount field.
	 */
	String money = "";	//充值的金额

	/**
	 * Stores and loads the list of previously recharged phone numbers, shared by the popup,
	 * onClick and toPay.
	 */
	private RechargeHisModel mHisModel;
	private RechargeHisPopupWindow mHistroyPopupWindow;
	RechargePresenter mPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_recharge);

	}

	public static void startMe(Context context)
	{
		context.startActivity(new Intent(context, RechargeActivity.class));
	}

	/**
	 * 选择金额文字大小提示
     */
	private SpannableString getSpannable(String str,int index)
	{
		SpannableString s = new SpannableString(str);
		s.setSpan(new RelativeSizeSpan(1f), 0,index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new RelativeSizeSpan(0.9f),index,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * 设置手机号码默认提示文字大小
     */
	public static void setHintTextSize(EditText editText, String hint, int sp)
	{
		SpannableString ss = new SpannableString(hint);//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(sp,true);//设置字体大小 true表示单位是dp
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannedString(ss));
	}

	@Override
	public void initView()
	{
		mBtnCharge = (Button) findViewById(R.id.btn_recharge_commit);
		mEdtMoney = (ClearEditText) findViewById(R.id.edt_recharge_money);
		mEdtPhone = (ClearEditText) findViewById(R.id.edt_recharge_phone);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_recharge);
		mRb100 = (RadioButton) findViewById(R.id.rb_recharge100);
		mRb300 = (RadioButton) findViewById(R.id.rb_recharge300);
		mRb500 = (RadioButton) findViewById(R.id.rb_recharge500);
		mRb1000 = (RadioButton) findViewById(R.id.rb_recharge1000);
		mNameTextView= (TextView) findViewById(R.id.tv_name);
		mImgDelete = (ImageView) findViewById(R.id.iv_delete);

		// The labels pass index 4 for three-digit amounts and 5 for "1000 元", so only the unit
		// character is shrunk.
		setHintTextSize(mEdtPhone,"请输入手机号码",17);
		mRb100.setText(getSpannable("100 元",4));
		mRb300.setText(getSpannable("300 元",4));
		mRb500.setText(getSpannable("500 元",4));
		mRb1000.setText(getSpannable("1000 元",5));

		mHisModel=new RechargeHisModel();
		// Choosing a history entry writes the formatted number into the phone field, which runs
		// mWatcher and can start a user lookup.
		mHistroyPopupWindow = new RechargeHisPopupWindow(this,mHisModel, new RechargeHisPopupWindow.OnRechargeHisClick() {
			@Override
			public void onPhoneClick(String Phone) {
				mEdtPhone.setText(getEmptyCharBuilder(Phone));
			}
		});
		// The commit button starts disabled and grey; the watchers, the radio listener and
		// setState later decide when it turns red and enabled.
		mBtnCharge.setEnabled(false);
		mBtnCharge.setBackgroundColor(getResources().getColor(R.color.app_text_999999));
	}

	@Override
	public void onBackPressed() {
		// While the history popup is open, back only closes the popup and does not leave the
		// screen.
		if (mHistroyPopupWindow.isShowing()) {
			mHistroyPopupWindow.dismiss();
		} else
			super.onBackPressed();
	}

	@Override
	public void bindData() {
		setTitle("卡包充值");
		setInitPhone();
	}

	/**
	 * 初始手机号和对应品牌名
	 */
	private void setInitPhone()
	{
		isFirst = true;
		if(UserOperation.getInstance().isUserLogin())
		{
			if(UserOperation.getInstance().getUserType()!=0&&!StringUtils.isEmpty(UserOperation.getInstance().getUserPhone()))
			{
				mEdtPhone.setText(getEmptyCharBuilder(UserOperation.getInstance().getUserInfo().getPhone()));
				mNameTextView.setText(UserOperation.getInstance().getUserInfo().getUserName());
				mImgDelete.setVisibility(View.GONE);
				mNameTextView.setVisibility(View.VISIBLE);
			}else
			{
				mEdtPhone.setText(getEmptyCharBuilder(UserOperation.getInstance().getUserPhone()).toString());
			}
			if(mEdtPhone.getText().length() > 0)
			{
				mBtnCharge.setEnabled(true);
				mBtnCharge.setBackgroundColor(getResources().getColor(R.color.price_color_red));
			}
			mRb100.setChecked(true);
		}else
		{
			setState(false);
		}
		// Moves the cursor to the end of the prefilled text so further typing appends to the
		// number.
		mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
		mEdtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// On focus loss, the name label replaces the delete icon again; onClick and
				// mWatcher do the opposite while the field is being edited.
				if (!hasFocus)
				{
					hideSoftKey();
					mNameTextView.setVisibility(View.VISIBLE);
					mImgDelete.setVisibility(View.GONE);
				}else
				{
					isFirst = false;
				}
			}
		});
		isFirst = false;
	}

	@Override
	public void setListener()
	{
		mHistroyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				// After the popup closes, focus returns to the phone field and the soft keyboard
				// is toggled back.
				mEdtPhone.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		mImgDelete.setOnClickListener(this);
		mEdtMoney.setOnClickListener(this);
		mEdtPhone.setOnClickListener(this);
		mBtnCharge.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// A preset was picked. The money watcher is detached while the free amount is
				// cleared; otherwise its afterTextChanged would call clearCheck and undo the
				// preset just chosen.
				if(mRb100.isChecked()||mRb300.isChecked()||mRb500.isChecked()||mRb1000.isChecked())
				{
					mEdtMoney.removeTextChangedListener(mMoneyWatch);
					if(mEdtMoney.getText().toString().length() > 0)
					{
						mEdtMoney.setText("");
					}
					hideSoftKey();
					mBtnCharge.setEnabled(true);
					mBtnCharge.setBackgroundColor(getResources().getColor(R.color.price_color_red));
					mEdtMoney.addTextChangedListener(mMoneyWatch);
				}else
				{
					String content = mEdtMoney.getText().toString();
					if(!mEdtMoney.hasFocus()&&content.length() > 0&&Double.parseDouble(content) > 0.01)
					{
						mBtnCharge.setEnabled(true);
						mBtnCharge.setBackgroundColor(getResources().getColor(R.color.price_color_red));
					}else
					{
						mBtnCharge.setEnabled(false);
						mBtnCharge.setBackgroundColor(getResources().getColor(R.color.app_text_999999));
					}
				}
			}
		});
		mEdtMoney.addTextChangedListener(mMoneyWatch);
		mEdtPhone.addTextChangedListener(mWatcher);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_recharge_commit:
				// A checked preset takes priority over whatever is in the amount field.
				if(mRb100.isChecked())
				{
					money = "100";
				}else if(mRb300.isChecked())
				{
					money = "300";
				}else if(mRb500.isChecked())
				{
					money = "500";
				}else if(mRb1000.isChecked())
				{
					money = "1000";
				}else
				{
					money = mEdtMoney.getText().toString();
				}
				//充值
				if(Double.parseDouble(money) < 0.01)
				{
					showToast("请输入充值金额");
					return;
				}
				// Spaces added by getEmptyCharBuilder are removed, so the presenter gets bare
				// digits, e.g. "138 1234 5678" becomes "13812345678".
				mPresenter.getRechargeOrderId(mEdtPhone.getText().toString().replaceAll(" ",""),money);
				break;
			case R.id.edt_recharge_money:
				//金额输入框输入文字清除选择框
				if(mEdtMoney.getText().toString().length() > 0&&(mRb100.isChecked()||mRb300.isChecked()||mRb500.isChecked()||mRb1000.isChecked()))
				{
					mRadioGroup.clearCheck();
				}
				break;
			case R.id.edt_recharge_phone:
				if (mEdtPhone.getText().toString().length() > 0)
				{
					mImgDelete.setVisibility(View.VISIBLE);
					mNameTextView.setVisibility(View.GONE);
				}
				// Shows the history drop-down only when at least one cached number exists. The
				// popup is made non-focusable, so the phone field keeps focus and input.
				RechargeHisBean cachePhones=mHisModel.getCachePhones();
				if (cachePhones != null)
				{
					if (cachePhones.getHislist() != null&&cachePhones.getHislist().size()>0)
					{
						mHistroyPopupWindow.setDatalist(cachePhones.getHislist());
						if (!mHistroyPopupWindow.isShowing())
						{
							mHistroyPopupWindow.showAsDropDown(mEdtPhone);
						}
						hideSoftKey();
						mHistroyPopupWindow.setOutsideTouchable(false);
						mHistroyPopupWindow.setFocusable(false);
						mEdtPhone.requestFocus();
					}
				}
				break;
			case R.id.iv_delete:
				// Clearing the text triggers mWatcher, which hides both the delete icon and the
				// name label and locks the amount inputs.
				mEdtPhone.setText("");
				mImgDelete.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 手机号码格式过滤器
     */
	private StringBuilder getEmptyCharBuilder(String beforeStr)
	{
		StringBuilder afterStr = new StringBuilder();
		for (int i = 0; i < beforeStr.length(); i++)
		{
			if(i == 2||i == 6)
			{
				if(beforeStr.length()!=3&&beforeStr.length()!=7)
				{
					afterStr.append(beforeStr.charAt(i) + " ");
				}else
				{
					afterStr.append(beforeStr.charAt(i));
				}
			}else
			{
				afterStr.append(beforeStr.charAt(i));
			}
		}
		return afterStr;
	}

	boolean isFirst = false;

	/**
	 * 手机号码编辑回调 TextWatcher
	 */
	TextWatcher mWatcher = new TextWatcher()
	{
		boolean isReady = false;//号码是否已输入完整
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Any text shows the delete icon; an empty field hides both the icon and the name.
			if(s.toString().length() > 0)
			{
				mImgDelete.setVisibility(View.VISIBLE);
				mNameTextView.setVisibility(View.GONE);
			}else
			{
				mImgDelete.setVisibility(View.GONE);
				mNameTextView.setVisibility(View.GONE);
			}
			if (isEdit)
			{
				isEdit = false;
				return;
			}
			isEdit = true;
			// Strips the existing spaces and regroups the digits, then writes the result back with
			// the cursor at the end. The isEdit toggle absorbs the callback this setText causes.
			String phone = s.toString().replaceAll(" ","");
			StringBuilder afterStr = getEmptyCharBuilder(phone);
			mEdtPhone.setText(afterStr.toString());
			mEdtPhone.setSelection(afterStr.length());

			// A formatted length of 13 means eleven digits plus two spaces. Anything shorter, or a
			// number that Utils.isMobileNum rejects, locks the amount inputs until a valid number
			// is entered.
			if(afterStr.toString().length() >= 13)
			{
				isReady = true;
			}else
			{
				isReady = false;
			}
			if(isReady)
			{
				if(Utils.isMobileNum(phone))
				{
					mPresenter.getUserInfoByPhone(phone);
				}else
				{
					setState(false);
				}
			}else
			{
				setState(false);
			}
		}
	};

	/**
	 * 金额输入卡包编辑回调
	 */
	TextWatcher mMoneyWatch = new TextWatcher()
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			String content = s.toString();  
			int posDot = content.indexOf(".");
			// posDot != 0 excludes input starting with a dot. This includes a lone ".", which
			// Double.parseDouble cannot parse.
			if(s.toString().length() > 0&&posDot!=0&&Double.parseDouble(s.toString()) >= 0.01)
			{
				if(mRb100.isChecked()||mRb300.isChecked()||mRb500.isChecked()||mRb1000.isChecked())
				{
					mRadioGroup.clearCheck();
				}
				mBtnCharge.setEnabled(true);
				mBtnCharge.setBackgroundColor(getResources().getColor(R.color.price_color_red));
			}else
			{
				if(mRb100.isChecked()||mRb300.isChecked()||mRb500.isChecked()||mRb1000.isChecked())
				{
					mRadioGroup.clearCheck();
				}
				mBtnCharge.setEnabled(false);
				mBtnCharge.setBackgroundColor(getResources().getColor(R.color.app_text_999999));
			}

			// Deletes the third decimal as it is typed, e.g. "12.345" has posDot 2 and three
			// decimals, so index 5 is removed, giving "12.34".
			if (posDot >= 0&&content.length() - posDot-1 > 2) //小数点后最多保留两位
			{
				s.delete(posDot+3, posDot+4);
			}
			// Values above the cap lose the character at index 6, e.g. "9999999" becomes "999999".
			// A lone "." is skipped so it is never parsed.
			if(posDot > 0)
			{
				if(Double.parseDouble(s.toString()) > 999999.99)
				{
					s.delete(6, 7);
				}
			}else
			{
				if(s.length() > 0&&!".".equals(s.toString()))
				{
					if(Double.parseDouble(s.toString()) > 999999)
					{
						s.delete(6, 7);
					}	
				}
			}
		}
	};

	/**
	 * 设置编辑框可点击否
	 * @param isChecke false不可点击 true 可以点击
     */
	private void setState(boolean isChecke)
	{
		mEdtMoney.setEnabled(isChecke);
		mRb100.setEnabled(isChecke);
		mRb300.setEnabled(isChecke);
		mRb500.setEnabled(isChecke);
		mRb1000.setEnabled(isChecke);
		if(!isChecke)
		{
			mBtnCharge.setEnabled(false);
			mNameTextView.setText("");
			mRadioGroup.clearCheck();
			mBtnCharge.setBackgroundColor(getResources().getColor(R.color.app_text_999999));
		}else
		{
			if(mRb100.isChecked()||mRb300.isChecked()||mRb500.isChecked()||mRb1000.isChecked())
			{
				mBtnCharge.setEnabled(true);
				mBtnCharge.setBackgroundColor(getResources().getColor(R.color.price_color_red));
			}else
			{
				if(mEdtMoney.getText().toString().length() > 0&&!".".equals(mEdtMoney.getText().toString())&&Double.parseDouble(mEdtMoney.getText().toString()) >= 0.01)
				{
					mBtnCharge.setEnabled(true);
					mBtnCharge.setBackgroundColor(getResources().getColor(R.color.price_color_red));
				}else
				{
					mBtnCharge.setEnabled(false);
					mBtnCharge.setBackgroundColor(getResources().getColor(R.color.app_text_999999));
				}
			}

		}
	}

	@Override
	public BasePresenter getPresenter()
	{
		if(mPresenter == null)
			return mPresenter = new RechargePresenter(this,this);
		else
			return mPresenter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 888 with RESULT_OK, the phone prefill is redone and the amount inputs are
		// reset and unlocked with no selection.
		if(requestCode==888&&resultCode==RESULT_OK)
		{
			setInitPhone();
			mEdtMoney.setText("");
			setState(true);
			mRadioGroup.clearCheck();
		}
	}

	@Override
	public void setPhoneInfo(UserInfoByPhoneBean bean)
	{
		// mWatcher is detached while the number is rewritten, so this setText does not start
		// another lookup for the same number.
		mEdtPhone.removeTextChangedListener(mWatcher);
		if(bean != null)
		{
			setState(true);
			mImgDelete.setVisibility(View.GONE);
			mNameTextView.setVisibility(View.VISIBLE);
			String phone = mEdtPhone.getText().toString().replace(" ","");
			// Level "0" or an empty user name shows no name. In both branches, the number is
			// regrouped from its digits.
			if("0".equals(bean.getData().getUserLevel())||StringUtils.isEmpty(bean.getData().getUserName()))
			{
				mEdtPhone.setText(getEmptyCharBuilder(phone).toString());
				mNameTextView.setText("");
			}else
			{
				mEdtPhone.setText(getEmptyCharBuilder(phone));
				mNameTextView.setText(bean.getData().getUserName());
			}
			mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
		}else
		{
			setState(false);
		}
		mEdtPhone.addTextChangedListener(mWatcher);
		// The 100 preset is selected only after the watcher is restored and only for a found user,
		// so the radio listener can enable the commit button.
		if(bean != null)
		{
			mRb100.setChecked(true);
		}
	}

	/**
	 * 对话框弹出(我知道了)
	 */
	private void showFailureDialog(String msg)
	{
		final TipDialog dialog = new TipDialog(this);
		dialog.setMessage(msg);
		dialog.setSingleBtnText("我知道了");
		dialog.setCancelable(true);
		dialog.hideTitleText();
		dialog.setOnSingleBtnListener(new View.OnClickListener()
		{
			@Override public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void getUserByPhoneFailed(ErrorEntity bean)
	{
		// Shows the server message in a dialog if one is present, and always locks the amount
		// inputs.
		if (!StringUtils.isEmpty(bean.getMessage()))
		{
			showFailureDialog(bean.getMessage());
		}
		setState(false);
	}

	@Override
	public void toPay(String orderId)
	{
		RechargeHisBean rechargeHisBean=mHisModel.getCachePhones();
		if (rechargeHisBean != null&&rechargeHisBean.getHislist()!=null)
		{
			List<String> phoneList=new ArrayList<>();
			if (rechargeHisBean.getHislist().size()>0&&!mEdtPhone.getText().toString().replace(" ","").equals(rechargeHisBean.getHislist().get(0)))
			{
				phoneList.add(mEdtPhone.getText().toString().replace(" ", ""));
			}
			phoneList.addAll(rechargeHisBean.getHislist());
			for (int i=0;i<phoneList.size();i++)
			{
				if (phoneList.size()>2)
				{
					phoneList.remove(phoneList.size()-1);
				}
			}
			rechargeHisBean.setHislist(phoneList);
		} else
		{
			rechargeHisBean = new RechargeHisBean();
			List<String> phoneList = new ArrayList<>();
			phoneList.add(mEdtPhone.getText().toString().replace(" ", ""));
			rechargeHisBean.setHislist(phoneList);
		}
		mHisModel.cachePhones(rechargeHisBean);
	}
}
