/*
 * Screen for creating or editing one receiving address, backed by AddOrEditAddressPresenter, which
 * loads the province/city/area data, tracks wholesale and edit mode, and saves the result. The
 * intent decides the mode: a serialized "bean" extra switches it to editing that address, and its
 * absence starts an empty one. The region is picked in an AreaSelectDialog that is reused between
 * openings and stores names and codes straight into mAddressBean. On save, isPassAll checks and
 * copies the form fields into the same bean before the presenter submits it. A successful reply
 * from onAddFinish ends the screen with RESULT_OK.
 */
package com.eldatia.b2b.module.account.address_mag.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.presenter.AddOrEditAddressPresenter;
import com.eldatia.b2b.module.account.address_mag.view.IAddAddressView;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.user_entity.SingleAddressEntity;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AddOrEditAddressActivity extends BasicActivity implements IAddAddressView {

    @Override
    public void passPermission(String permission) {

    }

    @Override
    public void failPermission(String permission) {

    }

    private EditText mNameEt;
    private EditText mPhoneEt;
    private ClearEditText mEtFindAddress;
    private EditText mStreetAddressEt;
    private RadioGroup mCallRg;
    private CheckBox mDefaultCb;
    private boolean mIsMr = true;
    private TextView mTvAddressCode;
    private TipDialog locateDialog;

    /**
     * Puts no "isWhosale" extra, so getDataFromIntent falls back to false for the wholesale flag.
     */
    public static void startMe(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, AddOrEditAddressActivity.class), requestCode);
    }


    /**
     * Indices of the province, city and area last chosen in the area dialog, all 0 until the first
     * choice. They are passed back so the dialog reopens on that choice.
     */
    int defpro;
    int defcity;
    int defarea;
    private boolean isNeedLocation = true;
    private boolean needMove = true;


    /**
     * A fresh empty bean is used in add mode, and getDataFromIntent replaces it in edit mode.
     * Every form field and dialog choice is written into this one object.
     */
    private ReceiveAddressBean mAddressBean = new ReceiveAddressBean();

    AddOrEditAddressPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_new_add_address);
        init();
    }

    /**
     * Calls into mPresenter, so getPresenter must already have created it when this runs. The
     * wholesale key is the literal that AddressListActivity.IS_WHOSALE holds.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        boolean isWholse = intent.getBooleanExtra("isWhosale", false);
        mPresenter.setWholse(isWholse);
        ReceiveAddressBean bean = (ReceiveAddressBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            mAddressBean = bean;
            mPresenter.setEdit(true);
        }
    }

    @Override
    public void initView() {
        TextView topRightTv = getTopRightTv();
        topRightTv.setVisibility(View.VISIBLE);
        topRightTv.setOnClickListener(this);
        topRightTv.setText("保存");
        mNameEt = (EditText) findViewById(R.id.name);
        mPhoneEt = (EditText) findViewById(R.id.phone);
        mStreetAddressEt = (EditText) findViewById(R.id.detail_address);
        mCallRg = (RadioGroup) findViewById(R.id.call);
        mDefaultCb = (CheckBox) findViewById(R.id.ck_default);
        mTvAddressCode = (TextView) findViewById(R.id.tv_address_code);

    }

    /**
     * The first province/city fetch passes false and no callback, so nothing is shown yet. The
     * dialog opens later through the region click.
     */
    @Override
    public void bindData() {
        setTitle("添加收货地址");
        mPresenter.getProvinceCityInfo(false, null);
        if (mPresenter.isEdit()) {
            setTitle("编辑收货地址");
            isNeedLocation = false;
            showEditInfo();
        }
    }

    /**
     * Fills the form from the bean being edited. A default status of exactly "1" ticks the
     * checkbox, and anything else leaves it unticked.
     */
    private void showEditInfo() {
        mNameEt.setText(mAddressBean.getRecevier());
        mPhoneEt.setText(mAddressBean.getReMobile());
        mStreetAddressEt.setText(mAddressBean.getReAddress());
        mTvAddressCode.setText(mAddressBean.getReRegionAddress());
        if ("1".equals(mAddressBean.getDefaultStatus())) {
            mDefaultCb.setChecked(true);
        } else {
            mDefaultCb.setChecked(false);
        }
        // Sex "0" selects the first radio button and "1" the second. Any other value, including
        // null, selects the first and also normalizes the bean to "0". mIsMr itself changes only
        // through the listener registered in setListener.
        if ("0".equals(mAddressBean.getSex())) {
            ((RadioButton) mCallRg.getChildAt(0)).setChecked(true);
        } else if ("1".equals(mAddressBean.getSex())) {
            ((RadioButton) mCallRg.getChildAt(1)).setChecked(true);
        } else {
            ((RadioButton) mCallRg.getChildAt(0)).setChecked(true);
            mAddressBean.setSex("0");
        }
        updateView();
    }

    @Override
    public void setListener() {
        mTvAddressCode.setOnClickListener(this);
        mCallRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // mIsMr is read on save, where true becomes sex "0" and false becomes "1".
                switch (checkedId) {
                    case R.id.radio_mis:
                        mIsMr = false;
                        break;

                    case R.id.radio_mr:
                        mIsMr = true;
                        break;
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and only once, so the other methods that use mPresenter depend on this
        // having been called first.
        if (mPresenter == null) {
            mPresenter = new AddOrEditAddressPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_locate:
                requestNeedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case R.id.tv_address_code:
                // Passing true with a callback re-requests the area data. The dialog opens only
                // when the callback reports success.
                mPresenter.getProvinceCityInfo(true, new AddOrEditAddressPresenter.CityCallBack() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk)
                            onShowCityDialog();
                    }
                });
                break;
            case R.id.tv_save:
                // isPassAll also copies the validated name, phone, region and street into
                // mAddressBean. The full address below is therefore built from the just-validated
                // values. For example, region "AB" and street "C" give "ABC".
                if (isPassAll()) {
                    Map<String, String> map = new HashMap<>();

                    mAddressBean.setReFullAddress(mAddressBean.getReRegionAddress() + mAddressBean.getReAddress());
                    mAddressBean.setDefaultStatus(mDefaultCb.isChecked() ? "1" : "0");
                    mAddressBean.setSex(mIsMr ? "0" : "1");
                    mPresenter.addOrUpdateAddress(mAddressBean);
                }
                break;
        }
    }

    AreaSelectDialog bottomListDialog;

    @Override
    public void onShowCityDialog() {
        if (bottomListDialog == null) {
            // Built once and then reused. The listener keeps the chosen indices so the next
            // opening can preselect them.
            bottomListDialog = new AreaSelectDialog(this, defpro, defcity, defarea, mPresenter.getList(), new AreaSelectDialog.onAreaChangeListener() {
                @Override
                public void onPlaceSet(PlaceInfoBean.ProvinceInfo provinceInfo, PlaceInfoBean.CityInfo cityInfo, PlaceInfoBean.AreaInfo areaInfo, int defpros, int defcitys, int defareas) {
                    defpro = defpros;
                    defcity = defcitys;
                    defarea = defareas;
                    mAddressBean.setReProvince(provinceInfo.getProvinceName());
                    mAddressBean.setReProvinceCode(provinceInfo.getProvinceCode());
                    mAddressBean.setReCity(cityInfo.getCityName());
                    mAddressBean.setReCityCode(cityInfo.getCityCode());
                    mAddressBean.setReArea(areaInfo.getAreaName());
                    mAddressBean.setReAreaCode(areaInfo.getAreaCode());
                    // When the province and city names are equal, the name is shown once. For
                    // example, province "A", city "A" and area "B" display "AB", while "A", "X",
                    // "B" display "AXB".
                    if (!provinceInfo.getProvinceName().equals(cityInfo.getCityName())) {
                        mTvAddressCode.setText(provinceInfo.getProvinceName() + cityInfo.getCityName() + areaInfo.getAreaName());
                    } else {
                        mTvAddressCode.setText(provinceInfo.getProvinceName() + areaInfo.getAreaName());
                    }
                    // 当修改了省份、城市、区(县)就清空详细地址栏数据，如果没清除可能导致在详细地址中选择错误地址
                    mStreetAddressEt.setText("");
                }

                @Override
                public void onLoadFail() {
                    // Dropping the dialog makes the next region click build a new one with freshly
                    // loaded data instead of reusing the failed instance.
                    bottomListDialog = null;
                }
            });
        } else {
            // Restores the last confirmed selection on the reused dialog before showing it again.
            bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
        }
        bottomListDialog.show();


    }

    /**
     * A null reply is ignored. Status "1" returns RESULT_OK to the caller and closes the screen.
     * Any other status keeps the form open and shows the server message.
     */
    @Override
    public void onAddFinish(SingleAddressEntity jo) {
        if (jo == null) {
            return;
        }
        if ("1".equals(jo.getStatus())) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(jo.getMessage());
        }
    }

    /**
     * Checks run in order (receiver, phone, region, street) and stop at the first failure. Fields
     * that passed before the failure are already written into mAddressBean.
     */
    private boolean isPassAll() {
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "收货人不能为空!");
            return false;
        }
        mAddressBean.setRecevier(name);
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "收货人手机号码不能为空!");
            return false;
        }
        // Only the trimmed length is checked, not the characters, so any 11-character entry
        // passes. A 10-digit number gets the dialog instead of a toast.
        if (phone.length() != 11) {
            TipDialog tipDialog = new TipDialog(AddOrEditAddressActivity.this);
            tipDialog.hideTitleText();
            tipDialog.setMessage("请填写正确的手机号码");
            tipDialog.setSingleBtnText("确定");
            tipDialog.show();
            return false;
        }
        mAddressBean.setReMobile(phone);
        // The region is taken from the displayed label, which the dialog or updateView fills, not
        // from the stored codes.
        String region = mTvAddressCode.getText().toString().trim();
        if (TextUtils.isEmpty(region)) {
            ToastUtils.show(this, "所在地区不能为空!");
            return false;
        }
        String street = mStreetAddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(street)) {
            ToastUtils.show(this, "详细地址不能为空!");
            return false;
        }
        mAddressBean.setReAddress(street);
        mAddressBean.setReRegionAddress(region);
        return true;
    }

    @Override
    public void close() {
        // The caller receives RESULT_OK even when the screen is left without saving.
        setResult(RESULT_OK);
        super.close();
    }


    /**
     * If the bean has no province, the stored region text is shown as is. Otherwise the label is
     * rebuilt from the names, collapsing an equal province and city the same way the area dialog
     * does.
     */
    private void updateView() {
        if (TextUtils.isEmpty(mAddressBean.getReProvince())) {
            mTvAddressCode.setText(mAddressBean.getReRegionAddress());
        } else {
            if (!mAddressBean.getReProvince().equals(mAddressBean.getReCity())) {
                mTvAddressCode.setText(mAddressBean.getReProvince() + mAddressBean.getReCity() + mAddressBean.getReArea());
            } else {
                mTvAddressCode.setText(mAddressBean.getReProvince() + mAddressBean.getReArea());
            }
        }
        mStreetAddressEt.setText(mAddressBean.getReAddress());
    }

    /**
     * The extra key matches the one getDataFromIntent reads, so the wholesale flag reaches the
     * presenter.
     */
    public static void startMe(Activity context, int requestCode, boolean isWhosale) {
        Intent intent = new Intent(context, AddOrEditAddressActivity.class);
        intent.putExtra(AddressListActivity.IS_WHOSALE, isWhosale);
        context.startActivityForResult(intent, requestCode);
    }

    private void init() {
    }
}
