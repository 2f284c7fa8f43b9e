/*
 * Hosts the verification screens in one full-screen container and switches between them according
 * to bundles passed to handleResult, both from its own intent at start-up and from fragments
 * reporting back. onCreate builds the layout and loading dialog, and converts the intent's "data"
 * map into a FormData stored under Common.FORM. It dispatches the bundle only if the "sign" extra
 * matches a signature computed over "source", with the type defaulting to TYPE_DEFAULT.
 * currentFragment tracks the visible screen and receives back presses. On destroy, cookies are
 * cleared and pending requests are cancelled.
 */
package com.pingan.bank.libs.fundverify;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.bank.libs.fundverify.fragment.DefaultFragment;
import com.pingan.bank.libs.fundverify.fragment.ForgetPwdFragment;
import com.pingan.bank.libs.fundverify.fragment.ModifyPwdFragment;
import com.pingan.bank.libs.fundverify.fragment.SetPwdFragment;
import com.pingan.bank.libs.fundverify.model.FormData;
import com.pingan.bank.libs.fundverify.model.SerializableData;
import com.pingan.bank.libs.fundverify.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;

public class FundVerifyActivity extends BaseActivity {
	/**
	 * Screen currently shown in container 4369. It stays null until the first screen is added, and
	 * the password cases use that to choose between adding and replacing.
	 */
	private BaseFragment currentFragment;

	@Override
	public final Bundle handleResult(Bundle response) {
		// A null bundle skips the switch and returns super's null.
		if (null != response) {
			int type = response.getInt(Common.TYPE, Common.TYPE_UNDEFINE);
			// Begun for every type, but only the screen cases commit it; an uncommitted
			// transaction has no effect.
			FragmentTransaction tran = this.getSupportFragmentManager()
					.beginTransaction();
			switch (type) {
			case Common.TYPE_Hide_Lock: // 隐藏锁屏
				this.dismissDialog();
				break;
			case Common.TYPE_DEFAULT:// 默认验证
				this.dismissDialog();
				this.currentFragment = DefaultFragment.newInstance(response);
				// 4369 is the form layout created in onCreate; the "default" tag lets TYPE_BACK
				// find this fragment again.
				tran.add(4369,
						this.currentFragment,
						"default");
				try {
					// commitAllowingStateLoss lets the switch happen even after state has been
					// saved, at the cost of it not being restored; failures are only logged.
					tran.commitAllowingStateLoss();
				} catch (Exception e) {
					Log.e("Fragment", e.getMessage());
				}
				break;
			case Common.TYPE_BACK:// 返回默认验证
				this.dismissDialog();
				try {
					// Pops the entry pushed when a password screen was opened from the default
					// screen, then shows the hidden default fragment again, found by its tag.
					this.getSupportFragmentManager().popBackStackImmediate();
					this.currentFragment = (BaseFragment) this
							.getSupportFragmentManager().findFragmentByTag(
									"default");
					tran.show(currentFragment);
					tran.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case Common.TYPE_FORGETPWD: // 忘记个人网银银行密码
				this.dismissDialog();
				// With no screen yet, the new screen is simply added.
				if (currentFragment == null) {
					this.currentFragment = ForgetPwdFragment.newInstance(response);
					tran.add(4369, this.currentFragment, "forgetpwd");
				} else {
					// Example: a bundle with type 515 and type_from 512 hides the default screen,
					// adds the forgot-password screen and records the step on the back stack, so
					// TYPE_BACK can return. Any other source replaces the current screen without a
					// back-stack entry.
					if (response.containsKey(Common.TYPE_FROM)
							&& Common.TYPE_DEFAULT == response
									.getInt(Common.TYPE_FROM)) {// 默认验证来源
						tran.hide(this.currentFragment);
						this.currentFragment = ForgetPwdFragment.newInstance(response);
						tran.add(4369, this.currentFragment, "forgetpwd");
						tran.addToBackStack(null);
					} else {
						this.currentFragment = ForgetPwdFragment.newInstance(response);
						tran.replace(4369, this.currentFragment, "forgetpwd");
					}
				}

				try {
					tran.commitAllowingStateLoss();
				} catch (Exception e) {
					Log.e("Fragment", e.getMessage());
				}
				break;
			// Same add, hide-and-stack or replace choice as the forgot-password case, tagged
			// "setpwd".
			case Common.TYPE_SETPWD:// 设置个人网银银行密码
				this.dismissDialog();
				if (currentFragment == null) {
					this.currentFragment = SetPwdFragment.newInstance(response);
					tran.add(4369, this.currentFragment, "setpwd");
				} else {
					if (response.containsKey(Common.TYPE_FROM)
							&& Common.TYPE_DEFAULT == response
									.getInt(Common.TYPE_FROM)) {// 默认验证来源
						tran.hide(this.currentFragment);
						this.currentFragment = SetPwdFragment.newInstance(response);
						tran.add(4369, this.currentFragment, "setpwd");
						tran.addToBackStack(null);
					} else {
						this.currentFragment = SetPwdFragment.newInstance(response);
						tran.replace(4369, this.currentFragment, "setpwd");
					}
				}

				try {
					tran.commitAllowingStateLoss();
				} catch (Exception e) {
					Log.e("Fragment", e.getMessage());
				}
				break;
			// Same choice again, tagged "modifypwd".
			case Common.TYPE_MODIFYPWD: // 修改个人网银银行密码
				this.dismissDialog();
				if (currentFragment == null) {
					this.currentFragment = ModifyPwdFragment.newInstance(response);
					tran.add(4369, this.currentFragment, "modifypwd");
				} else {
					if (response.containsKey(Common.TYPE_FROM)
							&& Common.TYPE_DEFAULT == response
									.getInt(Common.TYPE_FROM)) {// 默认验证来源
						tran.hide(this.currentFragment);
						this.currentFragment = ModifyPwdFragment.newInstance(response);
						tran.add(4369, this.currentFragment, "modifypwd");
						tran.addToBackStack(null);
					} else {
						this.currentFragment = ModifyPwdFragment.newInstance(response);
						tran.replace(4369, this.currentFragment, "modifypwd");
					}
				}

				try {
					tran.commitAllowingStateLoss();
				} catch (Exception e) {
					Log.e("Fragment", e.getMessage());
				}
				break;
			case Common.TYPE_Show_Lock:// 显示锁屏
				this.showDialog();
				break;
			// Unknown types, TYPE_UNDEFINE included, leave the screens and dialog unchanged.
			default:

				break;
			}
		}

		return super.handleResult(response);
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the current screen; with no screen it does nothing, and since super is
		// not called the activity is not finished here.
		if (null != currentFragment) {
			currentFragment.handleBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Outside debug mode, FLAG_SECURE keeps the window out of screenshots and the recent-apps
		// thumbnails.
		if (!Common.isDebug) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		// Must run before setContentView, which is called further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);

		RelativeLayout rootLayout = new RelativeLayout(this);
		rootLayout.setId(4368);

		LinearLayout formLayout = new LinearLayout(this);
		formLayout.setId(4369);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		// The form fills the display's pixel width and height; dividing by 1 keeps them unchanged,
		// e.g. 1080x1920 stays 1080x1920.
		LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(
				(int) ((double) dm.widthPixels / (double) 1),
				(int) ((double) dm.heightPixels / (double) 1));
		formLayout.setLayoutParams(formParams);
		formLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(formLayout);
		this.setContentView(rootLayout);

		// The Holo panel theme needs API 11; earlier releases get the plain progress dialog.
		// Either way it shows a loading message and ignores outside touches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dialog = new ProgressDialog(this,
					android.R.style.Theme_Holo_Light_Panel);
		} else {
			dialog = new ProgressDialog(this);
		}
		((ProgressDialog) dialog).setMessage("加载中...");
		((ProgressDialog) dialog).setCanceledOnTouchOutside(false);

		Bundle intentBundle = this.getIntent().getExtras();
		if (null != intentBundle) {
			// The map must hold orderid, P2PCode, thirdCustId, custAccId and mobile, because a
			// missing one leaves toString called on null; "orig" is copied only when present.
			if (intentBundle.containsKey("data")) {
				SerializableData info = (SerializableData) intentBundle.getSerializable("data");
				FormData form = new FormData();
				form.setOrderid(info.getMapData().get("orderid").toString());
				form.setP2PCode(info.getMapData().get("P2PCode").toString());
				form.setThirdCustId(info.getMapData().get("thirdCustId").toString());
				form.setCustAccId(info.getMapData().get("custAccId").toString());
				form.setMobile(info.getMapData().get("mobile").toString());
				if(info.getMapData().containsKey("orig")){
					form.setOrig(info.getMapData().get("orig").toString());
				}
				intentBundle.putSerializable(Common.FORM, form);
			}
			if (intentBundle.containsKey("source")) {
				// The screen opens only if "sign" equals, ignoring case, the signature SignUtil
				// computes locally over "source". Otherwise nothing is dispatched and the
				// container stays empty.
				String local = SignUtil.computeSign(this,
						intentBundle.getString("source"));
				if (intentBundle.containsKey("sign")
						&& intentBundle.getString("sign")
								.equalsIgnoreCase(local)) {

					// An explicit "type" extra is kept; without one, the default verification
					// screen (512) is shown.
					intentBundle.putInt(
							Common.TYPE,
							intentBundle.containsKey(Common.TYPE) ? intentBundle
									.getInt(Common.TYPE) : Common.TYPE_DEFAULT);
					this.handleResult(intentBundle);
				}
			}
		} else {
			// With no extras at all, the activity finishes at once with Result_CheckFailed (4098).
			this.setResult(Common.Result_CheckFailed);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy; any failure is only logged, so destruction still completes.
		try {
			Log.i("FundVerify", "!!!clear cookies!!!");
			PAVolley.clearCookies(this);
			PAVolley.cancelPendingRequests(null);
		} catch (Exception e) {
			Log.e("FundVerify", "clear cookies error: " + e.getMessage());
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d("FundVerify", "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d("FundVerify", "onStop");
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed and reported as handled, so the system's default
		// back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
