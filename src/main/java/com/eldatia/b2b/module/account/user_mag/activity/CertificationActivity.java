/*
 * Runs merchant certification: it collects shop details and a storage password, checks them
 * locally, and sends them through CertificationPresenter, with results coming back through the
 * view callbacks. A single RegistData is filled from two places: the region codes come from the
 * area dialog callback, and the text fields are copied in register. A typing debounce on the
 * password field asks the presenter for the matching wholesaler name and shows it under the field.
 * On success the screen logs in with the launch password, or, if there is none, returns to
 * MainActivity. Every back path clears the stored user down to just the phone and logs out.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.CertificationPresenter;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationView;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.FreeExperienceResultData;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationDataBean;
import com.torsanix.model.user_entity.GetInfoBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP-Activity-商家认证
 */
public class CertificationActivity extends BasicActivity implements ICertificationView, ILoginView {

    /**
     * Activity alias passed to Utils.findViewById; it is the same object as this.
     */
    private Activity context = this;
    private TextView mTitle;

    private EditText mEdtDetailAddr;
    private EditText mEdtName;
    private EditText mEdtSellerPhone;
    private TextView mTvArea;
    private EditText mEdtHostPwd;
    private EditText mEdtSalesMan;
    private CheckBox mCbAgree;
    /**
     * Created on the first tap of the area field and reused after that; onLoadFail sets it back to
     * null so the next tap builds a new dialog.
     */
    AreaSelectDialog bottomListDialog;
    /**
     * Province/city/area tree for the dialog; it starts empty and is filled either from the cache
     * in bindData or later through setDataForCity.
     */
    List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();
    CertificationPresenter mPresenter;
    private TextView mTvBack;
    private ImageView mBack;
    private TextView mTv_xieyi;
    /**
     * Indexes of the last chosen province, city and area, zero until a choice is made; they are
     * passed back to the dialog so it reopens on the previous selection.
     */
    int defpro;
    int defcity;
    int defarea;
    private PlaceModel placeModel;
    private EditText mEdtShopName;
    /**
     * Kept for the activity's lifetime, so region codes set by an earlier dialog choice stay in
     * place across repeated register attempts.
     */
    private RegistData registData = new RegistData();
    private TextView mTvTokenTip;
    /**
     * Created in initView; setListener's watcher needs it, so initView must run before any text is
     * typed.
     */
    Handler updateHandler;

    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_certification);
    }

    static final String Extra_phone = "phone";
    static final String Extra_pwd = "pwd";

    /**
     * pwd may be null or empty; certificationSuccrss then skips the automatic login.
     */
    public static void startMe(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra(Extra_phone, phone);
        intent.putExtra(Extra_pwd, pwd);
        context.startActivity(intent);
    }

    private String phone, pwd;

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phone = intent.getStringExtra(Extra_phone);
        pwd = intent.getStringExtra(Extra_pwd);
    }

    @Override
    public void initView() {
        updateHandler = new Handler();
        mBack = Utils.findViewById(context, R.id.back);
        mBack.setOnClickListener(this);
        mTitle = Utils.findViewById(context, R.id.title);
        mTitle.setText("商家认证");
        mTvBack = findViewById(R.id.tv_back);
        mEdtDetailAddr = findViewById(R.id.edt_detailaddr);
        mEdtName = findViewById(R.id.edt_name);
        mEdtSellerPhone = findViewById(R.id.edt_phone_shop);
        mTvArea = findViewById(R.id.tv_area);
        mEdtHostPwd = findViewById(R.id.edt_host_password);
        mEdtSalesMan = findViewById(R.id.edt_salesman);
        mCbAgree = findViewById(R.id.id_agree);
        mTv_xieyi = findViewById(R.id.id_tv_xieyi);
        mEdtShopName = findViewById(R.id.edt_shopname);
        mTvTokenTip = findViewById(R.id.tv_wholesale_name);

    }

    @Override
    public void bindData() {
        // Uses the cached city tree when it has entries; otherwise mPresenter must already exist
        // (from getPresenter), or this call throws a NullPointerException.
        placeModel = new PlaceModel();
        PlaceInfoBean placeInfoBean = placeModel.getCacheCities();
        // Only pre-fills the editable shop phone; registData's own phone is always taken from the
        // Intent in register.
        mEdtSellerPhone.setText(phone);
        if (placeInfoBean != null && !ListUtils.isEmpty(placeInfoBean.getData())) {
            areaLists = placeInfoBean.getData();
        } else {
            mPresenter.getProvinceCityInfo();
        }

    }

    @Override
    public void setListener() {
        mTvArea.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
        mEdtHostPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit of three or more characters cancels the pending lookup and
                // schedules a new one 100 ms later. Typing "abcd" quickly therefore sends one
                // lookup, for "abcd". Shorter input hides and clears the tip.
                if (s.length() >= 3) {
                    updateHandler.removeCallbacks(mDelayRunnable);
                    updateHandler.postDelayed(mDelayRunnable, 100);
                } else {
                    mTvTokenTip.setVisibility(View.GONE);
                    mTvTokenTip.setText("");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; MainActivity is then brought forward with everything above
        // it cleared.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The phone is read before onUpgrade so it can be written back as the only field of the
        // new UserEntity.
        String phone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(phone);
        UserOperation.getInstance().setUserInfo(userEntity);
        // Every path that calls onBackPressed ends here, including the error dialog's "立即体验"
        // button, so leaving this screen always logs the user out.
        EventManager.logout("注销成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.id_tv_xieyi:
                Intent intent = new Intent(this, ShowHtml5Activity.class);
                intent.putExtra("title", "示例商城用户注册协议");
                intent.putExtra("url", H5Interface.USER_PROTOCAL_REGIST);
                startActivity(intent);
                break;

            case R.id.tv_area:
                if (bottomListDialog == null) {
                    // Starts with the current areaLists and the saved indexes; if the city data
                    // has not arrived yet, this list is still empty.
                    bottomListDialog = new AreaSelectDialog(this, defpro, defcity, defarea, areaLists,
                            new AreaSelectDialog.onAreaChangeListener() {
                                @Override
                                public void onPlaceSet(PlaceInfoBean.ProvinceInfo provinceInfo, PlaceInfoBean.CityInfo cityInfo, PlaceInfoBean.AreaInfo areaInfo, int defpro_, int defcity_, int defarea_) {
                                    defpro = defpro_;
                                    defcity = defcity_;
                                    defarea = defarea_;
                                    registData.setProvinceCode(provinceInfo.getProvinceCode());
                                    registData.setAreaCode(areaInfo.getAreaCode());
                                    registData.setCityCode(cityInfo.getCityCode());
                                    // Stops a duplicate name when the province and city are the
                                    // same entity: for province "X", city "X", area "Y" it shows
                                    // "XY" instead of "XXY".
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
                    // Reuses the existing dialog and resets its selection to the saved indexes.
                    bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
                }
                bottomListDialog.show();
                break;

            case R.id.tv_seewithoutlogin://暂不注册

                onBackPressed();

                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Both presenters are created together on the first call only; onDestroy uses
        // mLoginPresenter and depends on this having run.
        if (mPresenter == null) {
            mPresenter = new CertificationPresenter(this, this);
            mLoginPresenter = new LoginPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The fields are copied into registData before any check, so a rejected attempt still leaves
     * them stored. The checks run in this order: agreement, completeness, shop name characters,
     * storage password, mobile format. The first failure shows a toast and stops.
     */
    public void register(View view) {
        registData.setPhone(phone);//手机号
        registData.setStoragePassword(mEdtHostPwd.getText().toString());//仓主密码
        registData.setAddress(mEdtDetailAddr.getText().toString());//商家店铺地址
        registData.setShopman(mEdtName.getText().toString());//商家店主姓名
        registData.setShopPhone(mEdtSellerPhone.getText().toString());//商家店主手机号
        registData.setSalesman(mEdtSalesMan.getText().toString());//推荐业务员
        registData.setShopName(mEdtShopName.getText().toString());//商家店铺名称

        if (!mCbAgree.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }

        // The area check looks at mTvArea's text, which is only set by the dialog callback. A
        // non-empty label therefore means region codes are in registData.
        if (StringUtils.isEmpty(mEdtDetailAddr.getText().toString()) || StringUtils.isEmpty(mTvArea.getText().toString()) || StringUtils.isEmpty(mEdtShopName.getText().toString()) || StringUtils.isEmpty(mEdtName.getText().toString()) || StringUtils.isEmpty(mEdtSellerPhone.getText().toString())) {
            Utils.showToast("信息填写不完整");
            return;
        }

        if (!StringUtils.checkMatchString(mEdtShopName.getText().toString())) {
            showToast("店铺名称不能包含特殊字符");
            return;
        }
        if (StringUtils.isEmpty(mEdtHostPwd.getText().toString())) {
            Utils.showToast("请输入仓主密码");
            return;
        }

        if (!Utils.isMobileNum(mEdtSellerPhone.getText().toString())) {
            Utils.showToast("请输入手机号码");
            return;
        }

        // The request goes out only after every local check passes; certificationSuccrss is the
        // success callback.
        mPresenter.certification(registData);
    }

    @Override
    public void setFreeDate(FreeExperienceResultData.FreeExperience data) {

    }

    @Override
    public void certificationSuccrss() {
        // With a launch password the user is logged in, and onLoginSuccess finishes the screen.
        // Without one, MainActivity opens on index 4 and the stored user is reduced to the phone,
        // like onBackPressed but with no logout event.
        if (!StringUtils.isEmpty(pwd)) {
            mLoginPresenter.login(phone, pwd);
        } else {
            MainActivity.startMe(CertificationActivity.this, 4);
            String phone = UserOperation.getInstance().getUserPhone();
            UserOperation.getInstance().onUpgrade();
            UserEntity userEntity = new UserEntity();
            userEntity.setPhone(phone);
            UserOperation.getInstance().setUserInfo(userEntity);
        }

    }

    @Override
    public void setCertificationInfo(CertificationDataBean dataBean) {

    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> listBeans) {
        // Replaces the list reference used when the dialog is first built.
        areaLists = listBeans;
    }

    @Override
    public void failure() {

    }

    @Override
    public void showErrorDialog(final int isstoragepassword) {
        // Only the value 1 shows the wrong-password dialog; any other value does nothing here.
        if (isstoragepassword == 1) {
            final TipDialog dialog = new TipDialog(this);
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
            // "立即体验" leaves through onBackPressed, which clears the stored user and logs out.
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dialog.show();
        }
    }

    // Looks up the wholesaler matching the entered storage password, cancelling any pending lookup
    Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancels any in-flight request registered under this exact tag string before starting
            // a new lookup for the current text.
            RestUtils.cancelRequestHandleByTag("tokenifno");
            mPresenter.getTokeninfo(mEdtHostPwd.getText().toString());
        }
    };

    @Override
    public void setTokenInfo(String name) {
        // An empty name means no wholesaler matched the password: a red message is shown.
        // Otherwise the name is shown in the primary color.
        if (StringUtils.isEmpty(name)) {
            mTvTokenTip.setVisibility(View.VISIBLE);
            mTvTokenTip.setText("您输入的批发商口令无法匹配，请检查后重新输入");
            mTvTokenTip.setTextColor(0xffDE3428);
        } else {
            mTvTokenTip.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvTokenTip.setVisibility(View.VISIBLE);
            mTvTokenTip.setText("您输入的批发商为：" + name);
        }
    }

    @Override
    public void onLoginSuccess() {
        // After login, opens MainActivity on index 4, registers the push alias and tag with the
        // stored user id and phone, sets RESULT_OK and closes this screen.
        MainActivity.startMe(this, 4);
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        setResult(Activity.RESULT_OK);
        hideLoadingDialog();
        finish();
    }

    /**
     * Empty implementations of the rest of ILoginView; login only needs onLoginSuccess on this
     * screen.
     */
    @Override
    public void onLoginSuccess2() {

    }

    @Override
    public void onUpgradeSuccess() {

    }

    @Override
    public void onUpgradeFail() {

    }

    @Override
    public void onGetInfoSuccess(GetInfoBean getInfoBean) {

    }

    @Override
    public void onGetInfoFail() {

    }

    @Override
    public void onLocating() {

    }

    @Override
    public void onLocateFailed() {

    }

    @Override
    public void onLocateSuccess(Location aLocation) {

    }

    @Override
    public void onCancelSuccess() {

    }
}
