/*
 * Shows the account's contact name, phone and address, and lets the user edit and save them.
 * getPresenter lazily creates the PersonInfoPresenter. bindData uses it to request the profile
 * and, unless PlaceModel has a cached list, the region list. The presenter answers through
 * onMainPersonData, setDataForCity and commitInfoSuccess. The title-bar right button toggles
 * isEdit between view and edit mode. While editing, tapping the address opens an AreaSelectDialog
 * whose choice writes region codes into mInfoBean, and saving validates the fields before handing
 * that same bean to commitInfo.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.home.presenter.PersonInfoPresenter;
import com.eldatia.b2b.module.home.view.IPersonInfoView;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.home_entity.AddressInfoBean;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class MyInfoActivity extends BasicActivity implements IPersonInfoView {
    EditText mTvName;
    EditText mTvPhone;
    TextView mTvAddress;
    EditText mEtDetailAddress;
    ImageView mIvArrow;
    TextView mTvTopRight;

    PersonInfoPresenter mPresenter;
    /**
     * Request body built up over several calls: onMainPersonData or the area dialog fill its
     * region codes, and the save branch of onClick fills name, phone and detail address.
     */
    AddressInfoBean mInfoBean;
    LinearLayout mLinearDetailAddress;

    private PlaceModel placeModel;
    private List<PlaceInfoBean.ProvinceInfo> areaLists;
    /**
     * Province, city and area indices last reported by the dialog; they start at 0 and are fed
     * back to preset the dialog on the next open.
     */
    int defpro, defcity, defarea;
    /**
     * False means view mode; the first title-right tap sets it, and only commitInfoSuccess clears
     * it.
     */
    boolean isEdit = false;
    /**
     * Built lazily on the first address tap and reused after that; onLoadFail sets it back to null
     * so the next tap builds a new one.
     */
    AreaSelectDialog bottomListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_myinfo);
    }


    @Override
    public void initView() {
        mTvTopRight = getTopRightTv();
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvName = (EditText) findViewById(R.id.tv_person_name);
        mTvPhone = (EditText) findViewById(R.id.tv_person_phone);
        mEtDetailAddress = (EditText) findViewById(R.id.tv_detail_address);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mLinearDetailAddress = (LinearLayout) findViewById(R.id.linear_detail_address);
    }

    @Override
    public void bindData() {
        // bindData starts from an empty bean; its region codes come from onMainPersonData or the
        // dialog.
        mInfoBean = new AddressInfoBean();
        setTitle("账号信息");
        if (UserOperation.getInstance().getVerifyType() == 3) {
            mTvTopRight.setVisibility(View.INVISIBLE);
        } else {
            mTvTopRight.setVisibility(View.VISIBLE);
        }
        mTvTopRight.setText("编辑");
        mTvTopRight.setVisibility(View.INVISIBLE);
        // Profile request; the answer arrives in onMainPersonData.
        mPresenter.getBaseData();
        placeModel = new PlaceModel();
        PlaceInfoBean cacheCities = placeModel.getCacheCities();
        // A null cache or an empty data list both fall through to a network request whose result
        // arrives in setDataForCity.
        if (cacheCities != null && !ListUtils.isEmpty(cacheCities.getData())) {
            areaLists = cacheCities.getData();
        } else {
            mPresenter.getProvinceCityInfo();
        }
    }

    @Override
    public void setListener() {
        mTvTopRight.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // bindData and onClick use mPresenter directly, so they rely on this having run first; the
        // null check returns the same instance on every call.
        if (mPresenter == null) {
            mPresenter = new PersonInfoPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Save path checks name, then phone, then detail address, and the first blank one
                // stops with a toast. Fields that already passed stay written into mInfoBean even
                // though nothing is committed. Only the trimmed text is tested, so "  " fails, but
                // " Li " is stored with its spaces.
                if (isEdit) {
                    String name = mTvName.getText().toString();
                    if (TextUtils.isEmpty(name.trim())) {
                        ToastUtils.show(this, "联系人不能为空！");
                        return;
                    } else {
                        mInfoBean.setShopman(name);
                    }
                    String phone = mTvPhone.getText().toString();
                    if (TextUtils.isEmpty(phone.trim())) {
                        ToastUtils.show(this, "联系人手机号不能为空！");
                        return;
                    } else {
                        mInfoBean.setShopPhone(phone);
                    }
                    String detaailAdd = mEtDetailAddress.getText().toString();
                    if (TextUtils.isEmpty(detaailAdd.trim())) {
                        ToastUtils.show(this, "详细地址不能为空！");
                        return;
                    } else {
                        mInfoBean.setAddress(detaailAdd);
                    }
                    // The screen returns to view mode only when the presenter reports success
                    // through commitInfoSuccess.
                    mPresenter.commitInfo(mInfoBean);
                } else {
                    // Entering edit mode enables name and phone, shows the separate detail-address
                    // row and makes the region line tappable. The region line shows only
                    // mInfoBean's full address, because the detail part is now edited on its own.
                    mTvTopRight.setText("保存");
                    mTvName.setEnabled(true);
                    mTvPhone.setEnabled(true);
                    mTvAddress.setText(mInfoBean.getFullAddress());
                    mLinearDetailAddress.setVisibility(View.VISIBLE);
                    mTvAddress.setOnClickListener(this);
                    mIvArrow.setVisibility(View.VISIBLE);
                    isEdit = true;
                }
                break;
            //选择地址
            case R.id.tv_address:
                // A reused dialog is reset to the last confirmed indices before it is shown again.
                if (null != bottomListDialog) {
                    bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
                } else {
                    // The region list passed here is whatever areaLists holds at first creation,
                    // from the cache or setDataForCity.
                    bottomListDialog = new AreaSelectDialog(this,
                            defpro, defcity, defarea, areaLists,
                            new AreaSelectDialog.onAreaChangeListener() {
                                @Override
                                public void onPlaceSet(PlaceInfoBean.ProvinceInfo provinceModel, PlaceInfoBean.CityInfo cityModel, PlaceInfoBean.AreaInfo areaModel, int provinceDef, int cityDef, int areaDef) {
                                    defpro = provinceDef;
                                    defcity = cityDef;
                                    defarea = areaDef;
                                    mInfoBean.setProvinceCode(provinceModel.getProvinceCode());
                                    mInfoBean.setAreaCode(areaModel.getAreaCode());
                                    mInfoBean.setCityCode(cityModel.getCityCode());
                                    // When the province and city names are equal, the city is left
                                    // out of the label, so province X, city X and area Y show as
                                    // "XY" instead of "XXY".
                                    if (!provinceModel.getProvinceName().equals(cityModel.getCityName())) {
                                        mTvAddress.setText(provinceModel.getProvinceName() + cityModel.getCityName() + areaModel.getAreaName());
                                    } else {
                                        mTvAddress.setText(provinceModel.getProvinceName() + areaModel.getAreaName());
                                    }
                                    // A new region clears the detail address on screen and in the
                                    // bean, so saving requires a fresh detail entry.
                                    mEtDetailAddress.setText("");
                                    mInfoBean.setAddress("");
                                }

                                @Override
                                public void onLoadFail() {
                                    bottomListDialog = null;
                                }
                            });
                }
                bottomListDialog.show();
                break;
        }
    }

    @Override
    public void onMainPersonData(MainPersonBean.MainPersonEntity bean) {
        // Names and codes are copied into mInfoBean so that saving without choosing a new region
        // still sends the current codes; the detail address enters the bean only at save time,
        // from the edit text.
        mTvAddress.setText(bean.getFullAddress());
        mEtDetailAddress.setText(bean.getAddress());
        mTvName.setText(bean.getShopman());
        mTvPhone.setText(bean.getShopPhone());
        mInfoBean.setProvinceCode(bean.getProvinceCode());
        mInfoBean.setAreaCode(bean.getAreaCode());
        mInfoBean.setCityCode(bean.getCityCode());
        mInfoBean.setProvince(bean.getProvinceName());
        mInfoBean.setCity(bean.getCityName());
        mInfoBean.setArea(bean.getAreaName());
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retry after a network error repeats only the profile request, not the region list.
        mPresenter.getBaseData();
    }

    @Override
    public void commitInfoSuccess() {
        // Back to view mode: fields are disabled, the detail row and arrow are hidden, and the
        // address click listener is removed. The region line now shows region plus detail joined,
        // e.g. "XY" + "No. 5 Road" gives "XYNo. 5 Road".
        mTvTopRight.setText("编辑");
        mTvName.setEnabled(false);
        mTvPhone.setEnabled(false);
        mTvAddress.setText(mInfoBean.getFullAddress() + mInfoBean.getAddress());
        mLinearDetailAddress.setVisibility(View.GONE);
        mIvArrow.setVisibility(View.GONE);
        mTvAddress.setOnClickListener(null);
        isEdit = false;
    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> dataList) {
        // Used when the area dialog is first created.
        areaLists = dataList;
    }

    public static void startMe(Context con) {
        con.startActivity(new Intent(con, MyInfoActivity.class));
    }
}
