/*
 * Collects a seller's company name, an optional salesman and one business licence photo, then
 * submits them through CertificationPresenterV2. The phone, password, origin flag and industry
 * arrive as intent extras. The picked image is scaled and kept both as a path parameter and as a
 * file to upload. After a successful submit the screen requests the buy price and opens the
 * success screen, or sets a flag so a network reload retries. Login callbacks either move to the
 * main screen or restart at login with the task cleared.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.CertificationPresenterV2;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationV2View;
import com.eldatia.b2b.module.account.user_register.activity.RegisterSuccessActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.FileUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能： 入驻申请
 *（1）卖家注册
 *（2）填写卖家信息
 */
public class CertificationV2Activity extends BasicActivity implements ICertificationV2View{
	/**
	 * Key for the licence file in localPictureMap; it is the same string that createParams uses
	 * for the licence path parameter.
	 */
	public static final String LICENCE_PICTURE = "licencePic";
	private static final String PHONE = "phone";
	private static final String PASSWORD = "password";
	private static final String INDUSTRY_ID = "industry_id";
	private static final String ISFROM = "is_from";
	
	/**
	 * Files to upload, keyed by field name. Picking again replaces the single licence entry, and a
	 * non-empty map is what triggers the cache cleanup in onDestroy.
	 */
	private Map<String, File> localPictureMap = new HashMap<>();
	private static final int REQUEST_LICENCE_PICTURE = 0x01;

	private ClearEditText mEdtWarehousename;
	private ClearEditText mEdtSalesMan;
	private SimpleDraweeView mImgID3;
	private TextView mTvcard3;
	private CheckBox mCbAgree;
	private TextView mTvAgreement;
	private Button mBtnCommit;

	private String mID3Path;
	private String mPassword;
	private String mPhone;
	private String mIndustry;
	/**
	 * Stays 0 when the extra is absent, and bindData uses it to choose the title and button text.
	 */
	private int isFrom;// 0 注册   其他 完善信息
	private CertificationPresenterV2 mPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_certification_v2);
	}
	
	@Override
	public void getDataFromIntent(Intent intent) {
		super.getDataFromIntent(intent);
		if (intent == null) {
			return;
		}
		if (intent.hasExtra(PHONE)) {
			mPhone = intent.getStringExtra(PHONE);
		}
		if (intent.hasExtra(PASSWORD)) {
			mPassword = intent.getStringExtra(PASSWORD);
		}
		if (intent.hasExtra(ISFROM)) {
			isFrom=intent.getIntExtra(ISFROM, 0);
		}
		if (intent.hasExtra(INDUSTRY_ID)) {
			mIndustry = intent.getStringExtra(INDUSTRY_ID);
		}
	}
	
	@Override
	public void initView() {
		mEdtWarehousename=(ClearEditText) findViewById(R.id.edt_warehousename);
		mEdtSalesMan=(ClearEditText) findViewById(R.id.edt_salesman);
		mImgID3=(SimpleDraweeView) findViewById(R.id.img_id_3);
		mTvcard3=(TextView) findViewById(R.id.tv_card3);
		mCbAgree=(CheckBox) findViewById(R.id.cb_agree);
		mTvAgreement=(TextView) findViewById(R.id.tv_agreement);
		mBtnCommit=(Button) findViewById(R.id.btn_commit);
	}
	
	@Override
	public void bindData() {
		if (isFrom==0) {
			setTitle("卖家注册");
			mBtnCommit.setText("保存");
		}else {
			setTitle("填写卖家信息");	
		}
	}
	
	@Override
	public void setListener() {
		mTvcard3.setOnClickListener(this);
		mTvAgreement.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
		findViewById(R.id.layout_card3).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commit:
			commitInfo();
			break;
		case R.id.layout_card3:
		case R.id.tv_card3:
			selectPics(REQUEST_LICENCE_PICTURE);
			break;
		case R.id.tv_agreement:
			ShowHtml5Activity.startMe(this, "示例商城用户注册协议",H5Interface.USER_PROTOCAL_WHOLRSALES);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: agreement, then company name, then licence, and the first failure shows
	 * a message and stops. The button is disabled before submitting so repeated taps cannot
	 * resubmit; only failure() or registerSuccess() re-enable it.
	 */
	private void commitInfo(){
		if(!mCbAgree.isChecked()){
			ToastUtils.show(this, "同意条款才能注册");
			return;
		}
		
		if (!isPassAll()) {
			return;
		}
		if (StringUtils.isEmpty(mID3Path)) {
			showToast("营业执照不能为空");
			return;
		}
		Map<String, String> map = createParams();
		mBtnCommit.setEnabled(false);
		mPresenter.commitInfo(map, localPictureMap);
	}
	
	/**
	 * Phone and industry can be null if their extras were missing, and salesman may be an empty
	 * string. licencePic carries the local scaled path while the file itself travels in
	 * localPictureMap.
	 */
	private Map<String, String> createParams() {
		Map<String, String> params=new HashMap<>();
		params.put("Phone", mPhone);
		params.put("salesman",mEdtSalesMan.getText().toString().trim());
		params.put("licencePic", mID3Path);
		params.put("shopName", mEdtWarehousename.getText().toString().trim());
		params.put("industry", mIndustry);
		return params;
	}
	
	// 必填项的check
	private boolean isPassAll() {
		return validateEdt(mEdtWarehousename, "企业名称不能为空");
	}
	
	/**
	 * Text is trimmed first, so whitespace-only input counts as empty; focus is requested only for
	 * editable fields.
	 */
	public boolean validateEdt(TextView edt, String msg) {
		if (TextUtils.isEmpty(edt.getText().toString().trim())) {
			showToast(msg);
			if (edt instanceof EditText) {
				edt.requestFocus();
			}
			return false;
		}
		return true;
	}
	
	/******************************处理图片********************************************/
	private void selectPics(int requestCode){
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 选择模式：单选
		intent.putExtra("select_count_mode", 0);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_LICENCE_PICTURE) {
				if (data == null) {
					return;
				}
				List<String> resultList = data.getStringArrayListExtra("select_result");
				if(ListUtils.isEmpty(resultList)){
					return;
				}
				onBindImgInfo(resultList.get(0), mImgID3);
			}
		}
	}

	private void onBindImgInfo(String filePath, SimpleDraweeView view) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		FrescoUtils.showThumb("file://" + filePath, view, UIHelper.dip2px(100), UIHelper.dip2px(66));
		mID3Path = PictureUtils.scal(filePath).getAbsolutePath();
		localPictureMap.put(LICENCE_PICTURE, new File(mID3Path));
	}

	@Override
	public void failure() {
		mBtnCommit.setEnabled(true);
	}

	@Override
	public void registerSuccess() {
		mBtnCommit.setEnabled(true);
		mPresenter.requestBuyPrice(mPhone, mEdtSalesMan.getText().toString(), "",mPassword);
	}
	
	/**
	 * Set by showBuyPriceFail and cleared by showBuyPriceSuccess, so a network reload repeats the
	 * buy-price request only after it failed.
	 */
	private boolean isGetBuyPriceFail;
	@Override
	public void reloadDataIfNetworkError() {
		super.reloadDataIfNetworkError();
		if(isGetBuyPriceFail){
			mPresenter.requestBuyPrice(mPhone, mEdtSalesMan.getText().toString(), "", mPassword);
		}
	}

	@Override
	public void loginSuccess() {
		WholesalerActivity.startMeClearTask(this, false);
		JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
		finish();
	}

	@Override
	public void loginFailed() {
		Intent intent  = new Intent(this,LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void showBuyPriceSuccess(BuyPriceBean buyPriceBean) {
		isGetBuyPriceFail=false;
		RegisterSuccessActivity.startMe(this,buyPriceBean);
	}

	@Override
	public void showBuyPriceFail() {
		isGetBuyPriceFail=true;
	}
	
	/**
	 * Touching outside does not close the dialog. Its single button calls onUpgrade, stores a user
	 * entity holding only the phone, opens login, returns RESULT_OK and finishes.
	 */
	private void showRegisterSuccessDialog() {
		TipDialog tipDialog = TipDialog.createTipDialog(this, "", "恭喜您注册成功");
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.hideTitleText();
		tipDialog.setSingleBtnText("立即登录");
		tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserOperation.getInstance().onUpgrade();
				// 注册成功插入一条用户缓存
				UserEntity userEntity = new UserEntity();
				userEntity.setPhone(mPhone);
				UserOperation.getInstance().setUserInfo(userEntity);
				LoginActivity.startMe(CertificationV2Activity.this, new boolean[] { false });
				setResult(RESULT_OK);
				CertificationV2Activity.this.finish();
			}
		});
		tipDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//删除缓存
		if (localPictureMap.size()>0) {
			FileUtil.deleteFile(Utils.getOwnCacheDirectory(CertificationV2Activity.this, getResources().getString(R.string.cache_name) + "/cameraCahce"));
		}
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter==null) {
			mPresenter=new CertificationPresenterV2(this, this);
		}
		return mPresenter;
	}
	
	/**
	 * Writes all four extras, so getDataFromIntent finds each of them.
	 */
	public static void startMe(Context context, String phone, String password,int isFrom, String industry) {
		Intent intent = new Intent(context, CertificationV2Activity.class);
		intent.putExtra(PHONE, phone);
		intent.putExtra(PASSWORD, password);
		intent.putExtra(ISFROM, isFrom);
		intent.putExtra(INDUSTRY_ID, industry);
		context.startActivity(intent);
	}
	
	/**
	 * Defaults isFrom to 0, which gives the registration title and the "保存" button text.
	 */
	public static void startMe(Context context, String phone, String password, String industry) {
		startMe(context, phone, password, 0, industry);
	}

	
}
