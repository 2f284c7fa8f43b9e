/*
 * Runs the shop-owner registration screen. It collects shop, address, host-password, phone,
 * SMS-code and password fields, plus a province/city/area choice from a bottom dialog. The area
 * list comes from the PlaceModel cache or, when that is empty, from the presenter through
 * setDataForCity. The send-code button sends the phone to the presenter, whose success or failure
 * callbacks start or cancel the countdown. register copies every field into one RegistData, checks
 * the fields in a fixed order and submits it. The presenter then calls back registerSuccess, or
 * showErrorDialog with a numeric type.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.RegisterPresenter;
import com.eldatia.b2b.module.account.user_mag.view.IRegisterView;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BasicActivity implements IRegisterView {
    private static final int SENDREGISTERSMS = 0;
    private static final int REGISTER = 1;
    private ImageView mBack;
    private TextView mTitle;
    private EditText mEdtHostPwd;
    private TextView mTvBack;
    private EditText mPhone;
    private EditText mCode;
    private EditText mPassword;
    private CheckBox mCkRegister;
    CountDownButton mBnSendCode;
    RegisterPresenter mPresenter;
    /**
     * Held so the Utils.findViewById calls in initView have an Activity to search.
     */
    private Activity context = this;
    AreaSelectDialog bottomListDialog;
    /**
     * Starts empty and is replaced by the cached list or by setDataForCity. It is handed to
     * AreaSelectDialog only when the dialog is first built.
     */
    List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();
    /**
     * Indices of the last province, city and area picked, all starting at 0. They are passed back
     * so the dialog reopens on the previous choice.
     */
    int defpro, defcity, defarea;
    /**
     * One instance is reused across attempts. The area picker writes the three region codes into
     * it, and register overwrites the text fields on every tap.
     */
    private RegistData registData = new RegistData();
    private EditText mEdtDetailAddr;
    private EditText mEdtShopName;
    private EditText mEdtSalePhone;
    private EditText mEdtSellerPhone;
    private TextView mTvArea;
    private PlaceModel placeModel;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_register);

    }

    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(context, R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) Utils.findViewById(context, R.id.title);
        mTitle.setText("用户注册");
        mEdtHostPwd = (EditText) findViewById(R.id.edt_host_password);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mPhone = (EditText) Utils.findViewById(context, R.id.edt_phone);
        mCode = (EditText) Utils.findViewById(context, R.id.edt_code);
        mPassword = (EditText) Utils.findViewById(context, R.id.edt_password);
        mCkRegister = (CheckBox) Utils.findViewById(context, R.id.id_agree);
        mBnSendCode = (CountDownButton) Utils.findViewById(context, R.id.btn_sendCode);
        mEdtDetailAddr = (EditText) findViewById(R.id.edt_detailaddr);
        mEdtShopName = (EditText) findViewById(R.id.edt_shopname);
        mEdtSellerPhone = (EditText) findViewById(R.id.edt_phone_shop);
        mEdtSalePhone = (EditText) findViewById(R.id.edt_salesphone);
        mTvArea = (TextView) findViewById(R.id.tv_area);
    }

    @Override
    public void bindData() {
        placeModel = new PlaceModel();
        // A null cache and a cache with an empty list are treated alike: both fall through to a
        // presenter request.
        PlaceInfoBean cacheCities = placeModel.getCacheCities();
        if (cacheCities != null && !ListUtils.isEmpty(cacheCities.getData())) {
            areaLists = cacheCities.getData();
        } else {
            // Relies on mPresenter already being set through getPresenter; the fetched list comes
            // back in setDataForCity.
            mPresenter.getProvinceCityInfo();
        }

    }

    @Override
    public void setListener() {
        // 店主电话输入完成后同步为注册手机号
        mEdtSellerPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when focus leaves the shop phone field, overwriting anything typed into the
                // registration phone field.
                if (!hasFocus) {
                    mPhone.setText(mEdtSellerPhone.getText().toString());
                }
            }
        });
        findViewById(R.id.id_tv_xieyi).setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mBnSendCode.setOnClickListener(this);
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_sendCode:
                doCode();
                break;
            case R.id.id_tv_xieyi:
                ShowHtml5Activity.startMe(this, "样例商城用户注册协议", H5Interface.USER_PROTOCAL_REGIST);
                break;
            case R.id.tv_area:
                // The dialog is built lazily on the first tap and reused after that. onLoadFail
                // drops it so the next tap builds a fresh one.
                if (null == bottomListDialog) {
                    bottomListDialog = new AreaSelectDialog(this, defpro, defcity, defarea, areaLists, new AreaSelectDialog.onAreaChangeListener() {
                        @Override
                        public void onPlaceSet(PlaceInfoBean.ProvinceInfo provinceInfo, PlaceInfoBean.CityInfo cityInfo, PlaceInfoBean.AreaInfo areaInfo, int defpros, int defcitys, int defareas) {
                            defpro = defpros;
                            defcity = defcitys;
                            defarea = defareas;
                            registData.setProvinceCode(provinceInfo.getProvinceCode());
                            registData.setAreaCode(areaInfo.getAreaCode());
                            registData.setCityCode(cityInfo.getCityCode());
                            // Skips the city name when it matches the province name, so the region
                            // is not shown twice. For example, province "A", city "A", area "B" is
                            // labelled "AB" instead of "AAB".
                            if (!provinceInfo.getProvinceName().equals(cityInfo.getCityName())) {
                                mTvArea.setText(provinceInfo.getProvinceName() + cityInfo.getCityName() + areaInfo.getAreaName());
                            } else {

                                mTvArea.setText(provinceInfo.getProvinceName() + areaInfo.getAreaName());
                            }

                        }

                        @Override
                        public void onLoadFail() {
                            bottomListDialog = null;
                        }
                    });
                } else {
                    // A reused dialog is reset to the stored indices before it is shown again.
                    bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
                }
                bottomListDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RegisterPresenter(this, this);
        }

        return mPresenter;
    }

    /**
     * Checks for an empty phone, then for the mobile-number format, showing a toast and stopping
     * at the first failure. The countdown is not started here; it waits for sendCodeSuccess.
     */
    private void doCode() {
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast("请输入手机号码");
            return;
        }
        if (!Utils.isMobileNum(phone)) {
            Utils.showToast("请输入正确的手机号码");
            return;
        }
        mPresenter.getCode(phone);

    }

    /**
     * Copies the fields into registData before validating, so registData holds the latest input
     * even when the attempt is rejected. The view argument is not read.
     */
    public void register(View view) {

        registData.setPhone(mPhone.getText().toString());
        registData.setStoragePassword(mEdtHostPwd.getText().toString());
        registData.setCode(mCode.getText().toString());
        registData.setPassword(mPassword.getText().toString());
        registData.setAddress(mEdtDetailAddr.getText().toString());
        registData.setSalesman(mEdtSalePhone.getText().toString());
        registData.setShopman(mEdtShopName.getText().toString());
        registData.setShopPhone(mEdtSellerPhone.getText().toString());


        // Detail address, area label, shop name and shop phone are checked together and share one
        // "incomplete information" toast. An area label is only filled in by the picker callback.
        if (StringUtils.isEmpty(mEdtDetailAddr.getText().toString()) || StringUtils.isEmpty(mTvArea.getText().toString()) ||
                StringUtils.isEmpty(mEdtShopName.getText().toString()) || StringUtils.isEmpty(mEdtSellerPhone.getText().toString())) {
            Utils.showToast("信息填写不完整");
            return;
        }
        if (StringUtils.isEmpty(mEdtHostPwd.getText().toString())) {
            Utils.showToast("请输入仓主密码");
            return;
        }

        // The phone check repeats doCode's, because the user can edit the number after requesting
        // a code.
        if (TextUtils.isEmpty(registData.getPhone())) {

            Utils.showToast("请输入手机号码");
            return;
        }
        if (!Utils.isMobileNum(registData.getPhone())) {
            Utils.showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(registData.getCode())) {
            Utils.showToast("请输入短信验证码");
            return;
        }

        if (TextUtils.isEmpty(registData.getPassword())) {
            Utils.showToast("请输入密码");
            return;
        }
        // Measures the untrimmed text: "12345" (5 characters) is rejected, "123456" passes, and
        // spaces count toward the length.
        if (mPassword.getText().toString().length() < 6) {
            Utils.showToast( "密码长度不能少于6位");
            return;
        }
        // The agreement checkbox is checked last, so every field error is reported before it.
        if (!mCkRegister.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }
        mPresenter.register(registData);
    }

    @Override
    public void registerSuccess() {
        // Replaces the stored user info with a fresh UserEntity that carries only the registered
        // phone, then leaves the screen.
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(mPhone.getText().toString());
        UserOperation.getInstance().setUserInfo(userEntity);
        onBackPressed();

    }

    @Override
    public void sendCodeSuccess() {
        mBnSendCode.start();
    }

    @Override
    public void sendCodeFail() {
        mBnSendCode.cancel();
    }

    /**
     * Type 1 offers two buttons: go back and edit, or finish this screen and open MainActivity
     * with 0. Type 2 shows a single-button notice. Any other type builds a dialog but never shows
     * it.
     */
    @Override
    public void showErrorDialog(int type) {
        final TipDialog dialog = new TipDialog(this);
        switch (type) {
            case 1:
                dialog.hideTitleText();
                dialog.setMessage("仓主密码不正确，如无仓主密码请先体验APP");
                dialog.setLeftBtnText("返回修改");
                dialog.setRightBtnText("立即体验");
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish is called before MainActivity starts, so back navigation from
                        // there does not return to registration.
                        finish();
                        MainActivity.startMe(RegisterActivity.this,0);
                    }
                });
                dialog.show();
                break;
            case 2:
                dialog.hideTitleText();
                dialog.setMessage("请输入正确的业务员");
                dialog.setSingleBtnText("返回修改");
                dialog.show();
                break;
        }

    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> entity) {
        // Replaces the reference only. A dialog that was already built keeps the list it was
        // created with.
        areaLists = entity;
    }
}
