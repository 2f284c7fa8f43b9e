/*
 * Validates the registration form, builds a parameter map and hands it to RegisterV2Presenter,
 * which answers through the IRegisterV2View callbacks further down. isSeller is derived from the
 * intent's industry id and picks the layout, the agreement page, the pre-send check and the submit
 * parameters. mPhone and mPassword are filled by register or by the registered-phone dialog, and
 * sellerRegisterSuccess reads them again for requestBuyPrice. The licence picker result and the
 * debounced merchant-token lookup feed state back into the form before it is submitted.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.eldatia.b2b.dialog.LoginInputPswDialog;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationV2Activity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_register.persenter.RegisterV2Presenter;
import com.eldatia.b2b.module.account.user_register.view.IRegisterV2View;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.RegistStatusData;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册：手机号、短信验证码、登录密码，再加上店铺信息。
 * 不带行业（或行业为 "0"）时注册买家端：提交后自动登录，进入选择行业、关注店铺；
 * 带行业时注册卖家端：上传营业执照后提交，再查询订货通价格，进入注册成功页（免费试用或购买）。
 */
public class RegisterV2Activity extends BasicActivity implements IRegisterV2View {

    /**
     * Intent extra key written by startMe and read back in getDataFromIntent.
     */
    private static final String INDUSTRY_ID = "industry_id";
    /**
     * 买家端注册（体验买家端退出体验时传入）
     */
    public static final String BUYER = "0";
    /**
     * Only this request code is handled in onActivityResult; SELECT_TRADE is just passed to
     * SelectTradeActivity.start.
     */
    private static final int REQUEST_LICENCE_PICTURE = 0x21;
    private static final int SELECT_TRADE = 0x22;

    private EditText mEtPhone, mEtCode, mEtPassword, mEtShopName, mEtStoragePassword, mEtSalesman;
    private CountDownButton mBtnSendCode;
    private TextView mTvTokenInfo, mTvEnterpriseType, mTvAgreement, mTvLogin;
    private CheckBox mCbAgree;
    private Button mBtnRegister;
    private SimpleDraweeView mImgLicence;
    private View mLyBuyer, mLySeller;

    private RegisterV2Presenter mPresenter;
    private String mIndustryId;
    /**
     * Set in register or in the password dialog. The password is kept unhashed here; only the copy
     * put into the params goes through md5.
     */
    private String mPhone, mPassword;
    private String mLicencePath;
    /**
     * Keyed by CertificationV2Activity.LICENCE_PICTURE, so picking a new licence replaces the
     * previous file rather than adding a second one.
     */
    private final Map<String, File> localPictureMap = new HashMap<>();
    /**
     * Empty until onGetBusinessTip fills it; while it is empty, chooseEnterpriseType asks the
     * presenter again instead of showing a dialog.
     */
    private List<EnumBean> mEnterpriseTypes = new ArrayList<>();
    /**
     * Stays null until the user picks a type, and while null, enterpriseType is left out of the
     * seller params.
     */
    private EnumBean mEnterpriseType;
    /**
     * Only used to delay mTokenRunnable; its callbacks are removed in afterTextChanged and in
     * onDestroy.
     */
    private final Handler mHandler = new Handler();

    /**
     * 注册买家端
     */
    public static void startMe(Context context) {
        // Uses BUYER, so the screen opens in the buyer flow.
        startMe(context, BUYER);
    }

    /**
     * @param industryId 卖家端所属行业；"0" 为买家端
     */
    public static void startMe(Context context, String industryId) {
        Intent intent = new Intent(context, RegisterV2Activity.class);
        // Passing null or "0" both give the buyer flow, since isSeller treats them the same.
        intent.putExtra(INDUSTRY_ID, industryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_register_v2);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mIndustryId = intent.getStringExtra(INDUSTRY_ID);
    }

    /**
     * Example: null, "" and "0" give false; any other id, such as "12", gives true.
     */
    private boolean isSeller() {
        return !TextUtils.isEmpty(mIndustryId) && !BUYER.equals(mIndustryId);
    }

    @Override
    public void initView() {
        mEtPhone = Utils.findViewById(this, R.id.et_phone);
        mEtCode = Utils.findViewById(this, R.id.et_code);
        mEtPassword = Utils.findViewById(this, R.id.et_password);
        mEtShopName = Utils.findViewById(this, R.id.et_shop_name);
        mEtStoragePassword = Utils.findViewById(this, R.id.et_storage_password);
        mEtSalesman = Utils.findViewById(this, R.id.et_salesman);
        mBtnSendCode = Utils.findViewById(this, R.id.btn_send_code);
        mTvTokenInfo = Utils.findViewById(this, R.id.tv_token_info);
        mTvEnterpriseType = Utils.findViewById(this, R.id.tv_enterprise_type);
        mTvAgreement = Utils.findViewById(this, R.id.tv_agreement);
        mTvLogin = Utils.findViewById(this, R.id.tv_login);
        mCbAgree = Utils.findViewById(this, R.id.cb_agree);
        mBtnRegister = Utils.findViewById(this, R.id.btn_register);
        mImgLicence = Utils.findViewById(this, R.id.img_licence);
        mLyBuyer = findViewById(R.id.ly_buyer);
        mLySeller = findViewById(R.id.ly_seller);
    }

    @Override
    public void bindData() {
        setBackImageResource(R.drawable.ic_arrow_back);
        if (isSeller()) {
            setTitle("卖家注册");
            mLyBuyer.setVisibility(View.GONE);
            mLySeller.setVisibility(View.VISIBLE);
            mEtShopName.setHint("请输入企业名称");
            // Fetches enterprise types up front so the chooser usually has data by the time it is
            // tapped.
            mPresenter.getBusinessTip();
        } else {
            setTitle("买家注册");
            mLyBuyer.setVisibility(View.VISIBLE);
            mLySeller.setVisibility(View.GONE);
            mEtShopName.setHint("请输入店铺名称");
        }
    }

    @Override
    public void setListener() {
        mBtnSendCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvEnterpriseType.setOnClickListener(this);
        mImgLicence.setOnClickListener(this);
        findViewById(R.id.tv_licence).setOnClickListener(this);
        // 商家口令输入 3 位以上后查询对应的商家名称
        mEtStoragePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending lookup before posting a new one turns a burst of typing
                // into a single request. Typing "abcd" quickly posts at "abc" and again at "abcd";
                // only the second runs, 300 ms after the last key.
                mHandler.removeCallbacks(mTokenRunnable);
                if (s.length() >= 3) {
                    mHandler.postDelayed(mTokenRunnable, 300);
                } else {
                    // Below three characters the pending lookup has already been cancelled above,
                    // and the old result is hidden.
                    mTvTokenInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    private final Runnable mTokenRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the field when the delay expires rather than when the lookup was posted, so
            // the latest text is the one queried.
            mPresenter.getTokeninfo(mEtStoragePassword.getText().toString().trim());
        }
    };

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RegisterV2Presenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_agreement:
                // Sellers and buyers are shown different agreement pages.
                ShowHtml5Activity.startMe(this, "用户注册协议",
                        isSeller() ? H5Interface.USER_PROTOCAL_WHOLRSALES : H5Interface.USER_PROTOCAL_REGIST);
                break;
            case R.id.tv_login:
                LoginActivity.startMe(this);
                // Finishing here keeps the back button on the login screen from returning to this
                // form.
                finish();
                break;
            case R.id.tv_enterprise_type:
                chooseEnterpriseType();
                break;
            case R.id.img_licence:
            case R.id.tv_licence:
                // The selected paths come back to onActivityResult under REQUEST_LICENCE_PICTURE.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_LICENCE_PICTURE);
                break;
        }
    }

    /**
     * 买家端先查手机号是否已注册，卖家端查注册状态，未注册时才发送验证码
     */
    private void sendCode() {
        // The phone is checked locally before any presenter call is made.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (!Utils.isMobileNum(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The check differs by flow, and the presenter answers through the callbacks further down.
        if (isSeller()) {
            mPresenter.checkShopStatus(phone);
        } else {
            mPresenter.checkPhone(phone);
        }
    }

    private void register() {
        mPhone = mEtPhone.getText().toString().trim();
        // The password is not trimmed, so surrounding spaces count toward the six-character
        // minimum: "  abcd" has length 6 and passes.
        mPassword = mEtPassword.getText().toString();
        String code = mEtCode.getText().toString().trim();
        String shopName = mEtShopName.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入手机号码");
            return;
        }
        if (!Utils.isMobileNum(mPhone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            showToast("请输入密码");
            return;
        }
        if (mPassword.length() < 6) {
            showToast("密码长度不能少于6位");
            return;
        }
        if (TextUtils.isEmpty(shopName)) {
            showToast(isSeller() ? "企业名称不能为空" : "店铺名称不能为空");
            return;
        }
        if (isSeller() && TextUtils.isEmpty(mLicencePath)) {
            showToast("营业执照不能为空");
            return;
        }
        if (!mCbAgree.isChecked()) {
            showToast("同意条款才能注册");
            return;
        }
        // Reached only when every check above has passed; each failing check shows one toast and
        // stops at the first problem.
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("code", code);
        // The server receives the md5 of the password, while mPassword keeps the plain text for
        // the later login or price request.
        params.put("password", SecretUtils.md5(mPassword));
        params.put("shopName", shopName);
        // Seller params add the industry, the salesman (which may be an empty string), the
        // compressed licence path and, when one was chosen, the enterprise type; the licence file
        // itself travels in localPictureMap.
        if (isSeller()) {
            params.put("industry", mIndustryId);
            params.put("salesman", mEtSalesman.getText().toString().trim());
            params.put("licencePic", mLicencePath);
            if (mEnterpriseType != null) {
                params.put("enterpriseType", String.valueOf(mEnterpriseType.getValue()));
            }
            mPresenter.commitInfo(params, localPictureMap);
        } else {
            params.put("storagePassword", mEtStoragePassword.getText().toString().trim());
            // The plain password is passed alongside the params, which carry only its hash.
            mPresenter.commitBuyerInfo(params, mPassword);
        }
    }

    private void chooseEnterpriseType() {
        // With no types yet, this starts a fetch and returns; the user has to tap again once
        // onGetBusinessTip has filled the list.
        if (ListUtils.isEmpty(mEnterpriseTypes)) {
            mPresenter.getBusinessTip();
            return;
        }
        String[] items = new String[mEnterpriseTypes.size()];
        for (int i = 0; i < items.length; i++) {
            EnumBean bean = mEnterpriseTypes.get(i);
            // Example: name "A" with description "B" shows as "A（B）"; an empty description shows
            // just "A".
            items[i] = TextUtils.isEmpty(bean.getDescription()) ? bean.getName() : bean.getName() + "（" + bean.getDescription() + "）";
        }
        new AlertDialog.Builder(this).setTitle("选择企业类型").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes items, and items was built in the same order from
                // mEnterpriseTypes, so the matching bean is picked.
                mEnterpriseType = mEnterpriseTypes.get(which);
                mTvEnterpriseType.setText(mEnterpriseType.getName());
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and any other request code are ignored.
        if (resultCode != RESULT_OK || data == null || requestCode != REQUEST_LICENCE_PICTURE) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("select_result");
        if (ListUtils.isEmpty(paths)) {
            return;
        }
        // Only the first selected path is used, and it is shown as a 100 by 66 dp thumbnail.
        FrescoUtils.showThumb("file://" + paths.get(0), mImgLicence, UIHelper.dip2px(100), UIHelper.dip2px(66));
        // 上传压缩后的图片
        mLicencePath = PictureUtils.scal(paths.get(0)).getAbsolutePath();
        localPictureMap.put(CertificationV2Activity.LICENCE_PICTURE, new File(mLicencePath));
    }

    /**
     * 手机号已注册：输入密码直接登录
     */
    @Override
    public void hasRegistered() {
        // The phone is read once, when the dialog opens, and captured, so edits to the field while
        // the dialog is open do not change the login.
        final String phone = mEtPhone.getText().toString().trim();
        LoginInputPswDialog dialog = new LoginInputPswDialog(this);
        dialog.setOwnerActivity(this);
        dialog.setOnLoginListener(new LoginInputPswDialog.OnLoginListener() {
            @Override
            public void onLogin(String loginPassword) {
                // Replaces the credentials from any earlier register attempt with the ones
                // actually used to log in.
                mPhone = phone;
                mPassword = loginPassword;
                // The third argument is false here and true on every post-registration login in
                // this class.
                mPresenter.login(phone, loginPassword, false);
            }
        });
        dialog.show();
    }

    @Override
    public void checkShopStatusResult(RegistStatusData.RegistStatus result) {
        // 已注册的账号（无论是否认证）都先登录，未认证的卖家登录后再完善卖家信息
        hasRegistered();
    }

    @Override
    public void getVerifyCodeSuccess() {
        // The countdown starts only after the code has been sent, and focus then moves to the code
        // field.
        mBtnSendCode.start();
        mEtCode.requestFocus();
    }

    @Override
    public void getVerifyCodeFailed() {
        mBtnSendCode.cancel();
    }

    @Override
    public void onGetBusinessTip(List<EnumBean> bean) {
        // A null list is stored as an empty one, so the field never holds null.
        mEnterpriseTypes = bean == null ? new ArrayList<EnumBean>() : bean;
    }

    @Override
    public void setTokenInfo(String token) {
        mTvTokenInfo.setVisibility(View.VISIBLE);
        // An empty name means the token matched no merchant; the message is then drawn in a fixed
        // ARGB colour instead of the theme's primary colour.
        if (TextUtils.isEmpty(token)) {
            mTvTokenInfo.setText("您输入的商家口令无法匹配，请检查后重新输入");
            mTvTokenInfo.setTextColor(0xffde3428);
        } else {
            mTvTokenInfo.setText("您输入的商家为：" + token);
            mTvTokenInfo.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void commitBuyerInfoSuccess(String userId, String phone) {
        // presenter 传回的是手机号和密码，注册后直接登录
        mPresenter.login(userId, phone, true);
    }

    @Override
    public void commitBuyerInfoPgsSuccess(String userId, String phone) {
        // Same auto-login as commitBuyerInfoSuccess, with the flag set to true.
        mPresenter.login(userId, phone, true);
    }

    @Override
    public void registerPhoneSuccess(String phoneStr, String token) {
        // Logs in with the phone, putting the returned token where the password would go.
        mPresenter.login(phoneStr, token, true);
    }

    /**
     * 注册后自动登录成功：选择经营的行业，再关注店铺
     */
    @Override
    public void loginSuccess() {
        // This screen finishes straight after starting trade selection, so the back button does
        // not return to the filled form.
        SelectTradeActivity.start(this, SELECT_TRADE);
        finish();
    }

    @Override
    public void loginFailed() {
        // A failed auto-login sends the user to a login screen opened with a cleared stack.
        LoginActivity.startMeClearStack(this);
        finish();
    }

    /**
     * 已注册的手机号输入密码登录成功
     */
    @Override
    public void loginSuccess(String phoneStr, String userId) {
        UserEntity user = UserOperation.getInstance().getUserInfo();
        // Example: getVerify 0 with getVerifyType 2 opens certification, passing the industry id
        // only in the seller flow. A verified user goes to the seller or the buyer home, chosen by
        // the stored role.
        if (user.getVerify() != 1 && user.getVerifyType() == 2) {
            // 卖家信息未完善
            CertificationV2Activity.startMe(this, phoneStr, userId, 1, isSeller() ? mIndustryId : "");
        } else if (UserOperation.getInstance().isSeller()) {
            WholesalerActivity.startMeClearTask(this, false);
        } else {
            MainActivity.startMe(this);
        }
        finish();
    }

    @Override
    public void sellerRegisterSuccess() {
        // Phone and password come from register, while the salesman is read from the field again
        // at this point.
        mPresenter.requestBuyPrice(mPhone, mEtSalesman.getText().toString().trim(), mIndustryId, mPassword);
    }

    @Override
    public void showBuyPriceSuccess(BuyPriceBean bean) {
        // The price bean is handed to the success page and this form closes.
        RegisterSuccessActivity.startMe(this, bean);
        finish();
    }

    /**
     * On failure nothing is shown and the form stays open.
     */
    @Override
    public void showBuyPriceFail() {
    }

    @Override
    protected void onDestroy() {
        // Removes a pending lookup first, so mTokenRunnable cannot call the presenter after the
        // activity is destroyed.
        mHandler.removeCallbacks(mTokenRunnable);
        super.onDestroy();
    }
}
