/*
 * Collects a store's certification details (token, store name, licence number, address, contact,
 * ID and storefront photos) and submits them through CertificationWarehousePresenter. When the
 * intent's type is 1, the same screen becomes an upgrade form instead. bindData picks the mode.
 * For certification, setCertificationInfo fills and locks the form according to the record's
 * verify state; for upgrade, setUpgradeData reshapes the layout and rebinds the commit button to
 * commitUpgrade. Photos and addresses come back through onActivityResult: picked pictures are
 * scaled into localPictureMap as files, while text fields go into paramsMap. The presenter's
 * callbacks re-enable the commit button and navigate away, and most of them first reset the stored
 * user to just a phone number.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.dialog.UpgradeDailog;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.CertificationWarehousePresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationView;
import com.eldatia.b2b.module.common.activity.LocationSelectV2Activity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.FreeExperienceResultData;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationDataBean;
import com.torsanix.model.user_entity.GetInfoBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.FileUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificationWarehouseActivity extends BasicActivity implements ICertificationView {

    /**
     * Request code for the system location settings screen; onActivityResult treats any result
     * with this code, whatever its resultCode, as a cue to locate again.
     */
    private static final int APPLY_PERMISSION = 19;
    /**
     * Extra key for the mode; 1 selects the upgrade flow, and any other value (0 when the extra is
     * absent) selects certification.
     */
    public static final String TYPE = "type";
    /**
     * Request codes for the four photo pickers, one per image slot: 1 and 2 are the ID card sides,
     * 3 the licence, and 4 the picture sent as headUrl. onActivityResult maps each one back to its
     * slot.
     */
    private final int CODE_ID1 = 0x111;
    private final int CODE_ID2 = 0x112;
    private final int CODE_ID3 = 0x113;
    private final int CODE_ID4 = 0x114;
    /**
     * Request code for LocationSelectV2Activity, whose result carries the landmark name,
     * coordinates and province/city/area.
     */
    private final int CODE_LOCATION = 0x115;


    private static final String TOKEN_INFO = "tokenifno";
    /**
     * Extra keys set only by the phone/password startMe and read back in getDataFromIntent.
     */
    static final String Extra_pwd = "pwd";

    static final String Extra_phone = "phone";
    /**
     * Registration phone from the intent; it is prefilled as contact phone, sent as "phone" in
     * commit and passed to giveUp.
     */
    private String phone;
    private String pwd;

    private int type;


    private LinearLayout llTitle;
    private TextView mTvTitle;
    private EditText mEdtWarehousename, mEdtLinkman, mEdtDetailAddr, mEdtLinkPhone, mEdtLinenseNo, mEdtSalesMan;
    private TextView mTvArea;
    /**
     * Text fields for the presenter, keyed by server field name; it is a field that is never
     * cleared, so keys put during an earlier submit stay in later submits.
     */
    private Map<String, String> paramsMap = new HashMap<>();
    /**
     * Scaled local picture files keyed by the same server field names as paramsMap, filled only in
     * onBindImgInfo; a non-empty map makes onDestroy delete the camera cache.
     */
    private Map<String, File> localPictureMap = new HashMap<>();
    /**
     * Verify state copied from the server record: 1 or 2 make the commit button leave the screen,
     * 0 or 3 make it submit; it stays 0 when no record is loaded, so submitting is the default.
     */
    private int status = 0;
    private Button mBtnCommit, mBtnGiveup;
    private TextView mTvBack, mTvRemark;
    private TextView mTvLocationTip;
    private CheckBox mCbAgree;
    /**
     * Coordinates kept as strings, from the server record or from the location picker; a null
     * value reaches paramsMap as the text "null" through String.valueOf.
     */
    private String lat, lot;
    /**
     * commit and commitUpgrade refuse to submit unless province, city and area are all non-empty;
     * poiname is the landmark name shown in mTvArea.
     */
    private String province, city, area, poiname;
    private TextView mTv_xieyi;

    private TextView mTvcard1, mTvcard2, mTvcard3, mTvcard4;

    private SimpleDraweeView mImgID1, mImgID2, mImgID3, mImgID4;


    /**
     * Each path holds either a remote URL from the loaded record or the absolute path of a scaled
     * local file; both submit paths require mID3Path.
     */
    private String mID1Path, mID2Path, mID3Path, mID4Path;

    private EditText mEdtHostPwd;
    /**
     * Debounces the token lookup posted from the password watcher; created in initView.
     */
    Handler updateHandler;

    private View mViewToken, mLyReturn;
    /**
     * Starts empty and is replaced by the server record in setCertificationInfo; the reason dialog
     * reads its verify message.
     */
    private RegistData registData = new RegistData();

    CertificationWarehousePresenter mPresenter;
    AreaSelectDialog bottomListDialog;
    /**
     * Region list delivered through setDataForCity.
     */
    List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();

    private TextView tvShopName, tvCard, tvShopPhotograph, tvSalesman;
    private LinearLayout llShopName, llCard, llShopPhotograph, tvShopAddressTitle, tvLinkmanTitle;
    private ScrollView scrollContent;
    private View vLine;
    private LinearLayout llExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_certification_warehouse);
    }

    /**
     * Opens the certification mode: no type extra is set, so type reads as 0.
     */
    public static void startMe(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, CertificationWarehouseActivity.class);
        intent.putExtra(Extra_phone, phone);
        intent.putExtra(Extra_pwd, pwd);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in the given mode without a phone extra, so phone stays null here; in
     * certification mode bindData then puts null into the contact phone field.
     */
    public static void startMe(Context context, int type) {
        Intent intent = new Intent(context, CertificationWarehouseActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phone = intent.getStringExtra(Extra_phone);
        pwd = intent.getStringExtra(Extra_pwd);
        type = intent.getIntExtra(TYPE, 0);
    }

    @Override
    public void initView() {
        setTitle("认证资料");
        updateHandler = new Handler();
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mEdtDetailAddr = (EditText) findViewById(R.id.edt_detailaddr);
        mEdtLinkman = (EditText) findViewById(R.id.edt_linkman);
        mEdtLinkPhone = (EditText) findViewById(R.id.edt_linkphone);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mEdtHostPwd = (EditText) findViewById(R.id.edt_host_password);

        mCbAgree = (CheckBox) findViewById(R.id.id_agree);
        mTv_xieyi = (TextView) findViewById(R.id.id_tv_xieyi);

        mImgID1 = (SimpleDraweeView) findViewById(R.id.img_id_1);
        mImgID2 = (SimpleDraweeView) findViewById(R.id.img_id_2);
        mImgID3 = (SimpleDraweeView) findViewById(R.id.img_id_3);
        mImgID4 = (SimpleDraweeView) findViewById(R.id.img_id_4);
        mEdtWarehousename = (EditText) findViewById(R.id.edt_warehousename);
        mBtnCommit = (Button) findViewById(R.id.btn_certification_commit);

        mViewToken = findViewById(R.id.ly_warehousetoken_remark);
        mLyReturn = findViewById(R.id.ly_warehousetoken_retrun);

        mTvcard1 = (TextView) findViewById(R.id.tv_card1);
        mTvcard2 = (TextView) findViewById(R.id.tv_card2);
        mTvcard3 = (TextView) findViewById(R.id.tv_card3);
        mTvcard4 = (TextView) findViewById(R.id.tv_card4);

        mBtnGiveup = (Button) findViewById(R.id.btn_giveup);
        tvSalesman = (TextView) findViewById(R.id.tv_salesman);
        mEdtSalesMan = (EditText) findViewById(R.id.edt_salesman);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mEdtLinenseNo = (EditText) findViewById(R.id.edt_lincenceno);

        mTvLocationTip = (TextView) findViewById(R.id.tv_locationtip);
        mTvTokenTip = (TextView) findViewById(R.id.tv_wholesale_name);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        llShopName = (LinearLayout) findViewById(R.id.ll_shop_name);
        tvCard = (TextView) findViewById(R.id.tv_card);
        llCard = (LinearLayout) findViewById(R.id.ll_card);
        tvShopPhotograph = (TextView) findViewById(R.id.tv_shop_photograph);
        llShopPhotograph = (LinearLayout) findViewById(R.id.ll_shop_photograph);
        tvShopAddressTitle = (LinearLayout) findViewById(R.id.tv_shop_address_title);
        tvLinkmanTitle = (LinearLayout) findViewById(R.id.tv_linkman_title);
        vLine = findViewById(R.id.v_line);
        scrollContent = (ScrollView) findViewById(R.id.scroll_content);
        llExplain = (LinearLayout) findViewById(R.id.ll_explain);
    }

    @Override
    public void bindData() {
        if (type == 1) {
            setTitle("加盟综合仓");
            mPresenter.getInfo();
        } else {
            mEdtLinkPhone.setText(phone);
            mPresenter.setPhone(phone);
            mPresenter.getVerifyInfo();
        }
    }

    @Override
    public void setListener() {
        getTopRightTv().setOnClickListener(this);
        mImgID1.setOnClickListener(this);
        mImgID2.setOnClickListener(this);
        mImgID3.setOnClickListener(this);
        mImgID4.setOnClickListener(this);
        mTvcard1.setOnClickListener(this);
        mTvcard2.setOnClickListener(this);
        mTvcard3.setOnClickListener(this);
        mTvcard4.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnGiveup.setOnClickListener(this);
        mTvReason.setOnClickListener(this);
        mTvLocationTip.setOnClickListener(this);

        mEdtHostPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With 3 or more characters, any pending lookup is cancelled and rescheduled 100
                // ms later, so a burst of keystrokes each under 100 ms apart sends a single
                // getTokeninfo for the final text; shorter text clears and hides the tip.
                if (editable.length() >= 3) {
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
        super.onBackPressed();
        if (type == 1) {
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
            MainActivity.startMe(this, 4);
            // The phone is read before onUpgrade and written into a fresh UserEntity, so
            // afterwards the stored user carries only the phone; the same sequence appears in
            // onClick, onCancelSuccess and the success dialog.
            String phone = UserOperation.getInstance().getUserPhone();
            UserOperation.getInstance().onUpgrade();
            UserEntity entity = new UserEntity();
            entity.setPhone(phone);
            UserOperation.getInstance().setUserInfo(entity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_certification_commit:
                // States 1 and 2 (form locked) leave for MainActivity after the user reset; states
                // 0 and 3 submit; any other status does nothing.
                if (status == 1 || status == 2) {
                    String phone = UserOperation.getInstance().getUserPhone();
                    UserOperation.getInstance().onUpgrade();
                    UserEntity entity = new UserEntity();
                    entity.setPhone(phone);
                    UserOperation.getInstance().setUserInfo(entity);
                    MainActivity.startMe(this, 4);
                    finish();
                } else if (status == 0 || status == 3) {
                    commit();
                }
                break;
            case R.id.forgetZhifu: {
                // Same user reset and navigation as the back path, but the result is set before
                // finishing.
                String phone = UserOperation.getInstance().getUserPhone();
                UserOperation.getInstance().onUpgrade();
                UserEntity entity = new UserEntity();
                entity.setPhone(phone);
                UserOperation.getInstance().setUserInfo(entity);
                MainActivity.startMe(this, 4);
                setResult(RESULT_OK);
                finish();
                break;
            }
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.id_tv_xieyi:
                // The protocol page opened depends on the mode: the wholesale agreement for type
                // 1, the registration agreement otherwise.
                Intent intent = new Intent(this, ShowHtml5Activity.class);
                intent.putExtra("title", "示例加盟社区仓合作协议");
                if (type == 1) {
                    intent.putExtra("url", H5Interface.USER_PROTOCAL_WHOLRSALES);
                } else {
                    intent.putExtra("url", H5Interface.USER_PROTOCAL_REGIST);
                }
                startActivity(intent);
                break;
            case R.id.tv_area:
                // The picked address returns to onActivityResult under CODE_LOCATION.
                LocationSelectV2Activity.startMe(this, CODE_LOCATION, LocationSelectV2Activity.TYPE_ADDRESS);
                break;
            case R.id.tv_locationtip:
                // Reacts only while the tip shows the enable-location text written by
                // failPermission or onLocateFailed, and then sends the user to system settings.
                if (mTvLocationTip.getText().toString().contains("点击这里可开启自动定位")) {
                    gotoLocateServiceSettings();
                }
                break;
            case R.id.btn_giveup:
                // Asks for confirmation; only the confirm button calls giveUp with the intent's
                // phone.
                final TipDialog dialog = new TipDialog(CertificationWarehouseActivity.this);
                dialog.hideTitleText();
                dialog.setMessage("放弃认证将清空已填写的信息");
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mPresenter.giveUp(phone);
                    }
                }).show();
                break;
            // The label and the image of a slot open the same picker with the same request code.
            case R.id.tv_card1:
            case R.id.img_id_1:
                selectPics(CODE_ID1);
                break;
            case R.id.tv_card2:
            case R.id.img_id_2:
                selectPics(CODE_ID2);
                break;
            case R.id.tv_card3:
            case R.id.img_id_3:
                selectPics(CODE_ID3);
                break;
            case R.id.tv_card4:
            case R.id.img_id_4:
                selectPics(CODE_ID4);
                break;
            case R.id.tv_reason:
                final TipDialog returndialog = new TipDialog(CertificationWarehouseActivity.this);
                returndialog.setTitleText("原因");
                returndialog.setMessage(registData.getVerifyMessage().replaceAll("\\n", "\n"));
                returndialog.setSingleBtnText("我知道了");
                returndialog.setOnSingleBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        returndialog.dismiss();
                    }
                });
                returndialog.setMessageGravity(Gravity.LEFT);
                returndialog.show();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement box, address parts,
     * required fields, special characters in the store name, then licence picture. Only then is
     * registData refreshed and paramsMap built.
     */
    private void commit() {
        if (!mCbAgree.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }
        if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)
                || StringUtils.isEmpty(area)) {
            showToast("请选择地址");
            return;
        }
        if (isPassAll()) {
            if (!StringUtils.checkMatchString(mEdtWarehousename.getText().toString())) {
                showToast("店铺名称不能包含特殊字符");
                return;
            }
            if (StringUtils.isEmpty(mID3Path)) {
                showToast("营业执照不能为空");
                return;
            }

            // Only the listed registData fields are overwritten; other fields loaded from the
            // server record keep their values.
            registData.setPhone(phone);
            registData.setStoragePassword(mEdtHostPwd.getText().toString().trim());
            registData.setAddress(mEdtDetailAddr.getText().toString().trim());
            registData.setShopman(mEdtLinkman.getText().toString().trim());
            registData.setShopPhone(mEdtLinkPhone.getText().toString().trim());
            registData.setIdCardPic(mID1Path);
            registData.setIdCardPicReverse(mID2Path);
            registData.setShopName(mEdtWarehousename.getText().toString().trim());
            registData.setLicencePic(mID3Path);
            registData.setHeadUrl(mID4Path);
            registData.setSalesman(mEdtSalesMan.getText().toString().trim());
            registData.setLicenceNo(mEdtLinenseNo.getText().toString().trim());
            // If lat or lot was never set, the value stored is the string "null".
            registData.setLat(String.valueOf(lat));
            registData.setLng(String.valueOf(lot));
            registData.setProvince(province);
            registData.setCity(city);
            registData.setArea(area);

            registData.setLandmarkName(poiname);

            // Picture entries here are whatever the path fields hold, a remote URL or a local
            // path; newly picked pictures also travel as files in localPictureMap.
            paramsMap.put("storagePassword", registData.getStoragePassword()); //仓库口令
            paramsMap.put("shopName", registData.getShopName());//店铺名
            paramsMap.put("licencePic", registData.getLicencePic());//营业执照
            paramsMap.put("headUrl", registData.getHeadUrl());//大门照
            paramsMap.put("idCardPic", registData.getIdCardPic());//身份证正面照
            paramsMap.put("idCardPicReverse", registData.getIdCardPicReverse());//身份证照反面照
            paramsMap.put("phone", registData.getPhone());//手机号
            paramsMap.put("provinceName", registData.getProvince());//省名
            paramsMap.put("cityName", registData.getCity());//市名
            paramsMap.put("areaName", registData.getArea());//地区名
            paramsMap.put("lat", registData.getLat());//纬度
            paramsMap.put("lng", registData.getLng());//经度
            paramsMap.put("address", registData.getAddress());//详细地址
            paramsMap.put("shopman", registData.getShopman()); //联系人
            paramsMap.put("shopPhone", registData.getShopPhone());//联系人电话
            paramsMap.put("salesman", registData.getSalesman()); //营业人员
            paramsMap.put("licenceNo", registData.getLicenceNo()); //营业执照号
            paramsMap.put("landmarkName", registData.getLandmarkName()); //地址标志性建筑名称


            // The button stays disabled until certificationSuccrss or failure re-enables it, which
            // blocks a second submit while the first is pending.
            mBtnCommit.setEnabled(false);
            mPresenter.certification(paramsMap, localPictureMap);
        }
    }

    /**
     * Asks the picker to offer the camera and passes select_count_mode 0; onActivityResult uses
     * only the first returned path.
     */
    private void selectPics(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CertificationWarehousePresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * The && chain short-circuits, so only the first empty field shows its message and takes
     * focus; the order sets which message appears, and salesman is not checked.
     */
    private boolean isPassAll() {
        return validateEdt(mEdtHostPwd, "批发商口令不能为空") && validateEdt(mEdtWarehousename, "店铺名称不能为空")
                && validateEdt(mEdtDetailAddr, "详细地址不能为空") && validateEdt(mEdtLinkman, "联系人不能为空")
                && validateEdt(mEdtLinkPhone, "联系人电话不能为空") && validateEdt(mEdtLinenseNo, "营业执照号不能为空");
    }

    /**
     * The text is trimmed before the check, so a field holding only spaces fails; only an EditText
     * takes focus.
     */
    public boolean validateEdt(TextView dtText, String message) {
        if (TextUtils.isEmpty(dtText.getText().toString().trim())) {
            showToast(message);
            if (dtText instanceof EditText) {
                dtText.requestFocus();
            }
            return false;
        }
        return true;
    }

    @Override
    public void certificationSuccrss() {
        mBtnCommit.setEnabled(true);
        showCertifySuccessDialog();
    }

    private void showCertifySuccessDialog() {
        // The dialog cannot be dismissed by touching outside; its button resets the stored user to
        // the intent's phone, opens LoginActivity and finishes with RESULT_OK.
        TipDialog dialog = TipDialog.createTipDialog(this, "", "恭喜您注册成功");
        dialog.setCanceledOnTouchOutside(false);
        dialog.hideTitleText();
        dialog.setSingleBtnText("立即登录");
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOperation.getInstance().onUpgrade();
                UserEntity entity = new UserEntity();
                entity.setPhone(phone);
                UserOperation.getInstance().setUserInfo(entity);
                LoginActivity.startMe(CertificationWarehouseActivity.this, new boolean[]{false});
                CertificationWarehouseActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    int defarea = 0;
    int defcity = 0;
    int defpro = 0;

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> dataList) {
        areaLists = dataList;
    }


    @Override
    public void showErrorDialog(int status) {

        if (status == 1) {
            final TipDialog dialog = new TipDialog(CertificationWarehouseActivity.this);
            dialog.hideTitleText();
            dialog.setMessage("批发商口令不正确，如无批发商口令请先体验APP");
            dialog.setLeftBtnText("返回修改");
            dialog.setRightBtnText("立即体验");
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void failure() {
        mBtnCommit.setEnabled(true);
    }

    @Override
    public void setCertificationInfo(CertificationDataBean dataBean) {
        mViewToken.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.VISIBLE);
        if (dataBean != null && dataBean.getData() != null && dataBean.getData().getVerifyType() == 3) {
            registData = dataBean.getData();
            poiname = registData.getLandmarkName();
            status = registData.getVerify();
            // States 1 and 2 lock every input via setEnabledFalse; 0 and 3 keep the form editable
            // for submission.
            if (registData.getVerify() == 1 || (registData.getVerify() == 2)) {
                mBtnCommit.setText("返回个人中心");
                setEnabledFalse();
            } else if (registData.getVerify() == 0 || (registData.getVerify() == 3)) {
                mBtnCommit.setText("提交审核");
            }
            switch (registData.getVerify()) {
                // Editable states 0 and 3 keep the record's coordinates and address parts, then
                // request location permission; passPermission starts locating, and onLocating may
                // overwrite mTvArea.
                case 0: {
                    mBtnGiveup.setVisibility(View.GONE);
                    mTvBack.setText("立即体验");
                    mTvRemark.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mViewToken.setBackgroundColor(getResources().getColor(R.color.c_fff8d5));
                    mTvBack.setVisibility(View.VISIBLE);
                    mLyReturn.setVisibility(View.GONE);
                    mViewToken.setVisibility(View.VISIBLE);
                    lat = dataBean.getData().getLat();
                    lot = dataBean.getData().getLng();
                    province = dataBean.getData().getProvince();
                    city = dataBean.getData().getCity();
                    area = dataBean.getData().getArea();
                    requestNeedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                    break;
                }
                // State 1 hides the token banner and shows no give-up button.
                case 1: {
                    mBtnGiveup.setVisibility(View.GONE);
                    mTvBack.setText("审核说明");
                    mTvRemark.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mViewToken.setBackgroundColor(getResources().getColor(R.color.c_fff8d5));
                    mLyReturn.setVisibility(View.GONE);
                    mViewToken.setVisibility(View.GONE);
                    break;
                }
                // State 2 keeps the banner visible with a review-in-progress message and hides the
                // back link.
                case 2: {
                    mBtnGiveup.setVisibility(View.GONE);
                    mTvBack.setText("审核说明");
                    mTvRemark.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mViewToken.setBackgroundColor(getResources().getColor(R.color.c_fff8d5));
                    mTvRemark.setText("审核中无法修改，审核时间约为1-3天，届时请留意短信通知");
                    mTvBack.setVisibility(View.GONE);
                    mLyReturn.setVisibility(View.GONE);
                    mViewToken.setVisibility(View.VISIBLE);
                    break;
                }
                // State 3 shows the return-reason row, the give-up button and a top-right link
                // back to the personal centre.
                case 3: {
                    mBtnGiveup.setVisibility(View.VISIBLE);
                    getTopRightTv().setVisibility(View.VISIBLE);
                    mBtnCommit.setText("重新提交");
                    getTopRightTv().setText("个人中心");
                    getTopRightTv().setTextColor(getResources().getColor(R.color.colorPrimary));
                    mLyReturn.setVisibility(View.VISIBLE);
                    mViewToken.setVisibility(View.GONE);
                    lat = dataBean.getData().getLat();
                    lot = dataBean.getData().getLng();
                    province = dataBean.getData().getProvince();
                    city = dataBean.getData().getCity();
                    area = dataBean.getData().getArea();
                    requestNeedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                    break;
                }
            }
            // The fields are filled from the record in every verify state, including locked ones.
            mEdtHostPwd.setText(registData.getStoragePassword());
            mEdtWarehousename.setText(registData.getShopName());
            mEdtLinenseNo.setText(registData.getLicenceNo());
            mEdtSalesMan.setText(registData.getSalesman());
            mTvArea.setText(registData.getLandmarkName());
            mEdtDetailAddr.setText(registData.getAddress());
            mEdtLinkman.setText(registData.getShopman());
            mEdtLinkPhone.setText(registData.getShopPhone());

            // Stored pictures are shown from their URLs, and the URLs go into the path fields, so
            // an unchanged picture is resubmitted as a URL string, not as a file.
            if (!TextUtils.isEmpty(registData.getHeadUrl())) {
                FrescoUtils.showThumb(registData.getHeadUrl(), mImgID4, UIHelper.dip2px(100), UIHelper.dip2px(66));
                mID4Path = registData.getHeadUrl();
            }
            if (!TextUtils.isEmpty(registData.getLicencePic())) {
                FrescoUtils.showThumb(registData.getLicencePic(), mImgID3, UIHelper.dip2px(100), UIHelper.dip2px(66));
                mID3Path = registData.getLicencePic();
            }
            if (!TextUtils.isEmpty(registData.getIdCardPic())) {
                FrescoUtils.showThumb(registData.getIdCardPic(), mImgID1, UIHelper.dip2px(100), UIHelper.dip2px(66));
                mID1Path = registData.getIdCardPic();
            }
            if (!TextUtils.isEmpty(registData.getIdCardPicReverse())) {
                FrescoUtils.showThumb(registData.getIdCardPicReverse(), mImgID2, UIHelper.dip2px(100), UIHelper.dip2px(66));
                mID2Path = registData.getIdCardPicReverse();
            }
        } else {
            // Without a type-3 record, only location is requested, so mTvArea and the coordinates
            // come from locating.
            requestNeedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Disables every input and upload label and relabels the labels as under review; the commit
     * and give-up buttons stay enabled, so state 1 or 2 can still leave through the commit button.
     */
    private void setEnabledFalse() {
        mEdtHostPwd.setEnabled(false);
        mEdtWarehousename.setEnabled(false);
        mEdtLinenseNo.setEnabled(false);
        mTvArea.setEnabled(false);
        mEdtDetailAddr.setEnabled(false);
        mEdtLinkman.setEnabled(false);
        mEdtLinkPhone.setEnabled(false);
        mImgID1.setEnabled(false);
        mImgID2.setEnabled(false);
        mImgID3.setEnabled(false);
        mImgID4.setEnabled(false);
        mCbAgree.setEnabled(false);

        mTvcard1.setEnabled(false);
        mTvcard2.setEnabled(false);
        mTvcard3.setEnabled(false);
        mTvcard4.setEnabled(false);
        mEdtSalesMan.setEnabled(false);

        mTvcard1.setBackgroundResource(R.drawable.btn_upload_disable);
        mTvcard2.setBackgroundResource(R.drawable.btn_upload_disable);
        mTvcard3.setBackgroundResource(R.drawable.btn_upload_disable);
        mTvcard4.setBackgroundResource(R.drawable.btn_upload_disable);

        mTvcard1.setText("审核中");
        mTvcard2.setText("审核中");
        mTvcard3.setText("审核中");
        mTvcard4.setText("审核中");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localPictureMap.size() > 0) {
            //删除相机缓存
            FileUtil.deleteFile(Utils.getOwnCacheDirectory(CertificationWarehouseActivity.this, getResources().getString(R.string.cache_name) + "/cameraCahce"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (APPLY_PERMISSION == requestCode) {
            mPresenter.locateCurrentPosition();
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_LOCATION) {
                poiname = data.getStringExtra("choose_address");
                // Missing coordinates default to 0.0, which gives "0.0" after string
                // concatenation.
                lot = data.getDoubleExtra("lot", 0.0) + "";
                lat = data.getDoubleExtra("lat", 0.0) + "";
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                mTvArea.setText(poiname);
            } else {
                // An empty or missing selection returns without changing the slot; only the first
                // path is used.
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (ListUtils.isEmpty(paths) || paths.size() <= 0)
                    return;
                String newPath = paths.get(0);
                switch (requestCode) {
                    case CODE_ID1:
                        // The update flags record that an ID side is now a local file, so
                        // commitUpgrade stops sending the old URL for that side; slots 3 and 4
                        // keep no flag.
                        updateID1Path = true;
                        // The raw path set here is replaced by the scaled file's path inside
                        // onBindImgInfo.
                        mID1Path = newPath;
                        onBindImgInfo(newPath, mImgID1, 1);
                        break;
                    case CODE_ID2:
                        updateID2Path = true;
                        mID2Path = newPath;
                        onBindImgInfo(newPath, mImgID2, 2);
                        break;
                    case CODE_ID3:
                        mID3Path = newPath;
                        onBindImgInfo(newPath, mImgID3, 3);
                        break;
                    case CODE_ID4:
                        mID4Path = newPath;
                        onBindImgInfo(newPath, mImgID4, 4);
                        break;
                }
            }
        }
    }

    /**
     * Shows the original file as a 100x66 dp thumbnail, then scales it with PictureUtils.scal and
     * stores the scaled file's path in the slot and the file in localPictureMap under the server
     * field name. A later pick for the same slot replaces the entry.
     */
    private void onBindImgInfo(String localURL, SimpleDraweeView imageView, int type) {
        if (TextUtils.isEmpty(localURL))
            return;
        FrescoUtils.showThumb("file://" + localURL, imageView, UIHelper.dip2px(100), UIHelper.dip2px(66));
        String newPath = PictureUtils.scal(localURL).getAbsolutePath();
        switch (type) {
            case 1:
                mID1Path = newPath;
                localPictureMap.put("idCardPic", new File(newPath));
                break;
            case 2:
                mID2Path = newPath;
                localPictureMap.put("idCardPicReverse", new File(newPath));
                break;
            case 3:
                mID3Path = newPath;
                localPictureMap.put("licencePic", new File(newPath));
                break;
            case 4:
                mID4Path = newPath;
                localPictureMap.put("headUrl", new File(newPath));
                break;
        }
    }

    /**
     * Reads the password field when it runs, not when it is posted, so the lookup uses the text as
     * it stands after the 100 ms delay.
     */
    Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.getTokeninfo(mEdtHostPwd.getText().toString());
        }
    };
    private TextView mTvReason;

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getVerifyInfo();
    }

    @Override
    public void onCancelSuccess() {
        String phone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity entity = new UserEntity();
        entity.setPhone(phone);
        UserOperation.getInstance().setUserInfo(entity);
        EventManager.logout("注销成功");
        MainActivity.startMe(this, 4);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void passPermission(String permission) {
        mPresenter.locateCurrentPosition();
    }

    @Override
    public void failPermission(String permission) {
        mTvArea.setText("未开启定位，请手动选择店铺地址");
        mTvLocationTip.setText(Html.fromHtml("<u>点击这里可开启自动定位</u>"));
        mTvLocationTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocating() {
        mTvLocationTip.setVisibility(View.GONE);
        mTvArea.setText("正在定位");
    }

    @Override
    public void setFreeDate(FreeExperienceResultData.FreeExperience data) {

    }


    @Override
    public void onLocateFailed() {
        mTvArea.setText("未开启定位，请手动选择店铺地址");
        mTvLocationTip.setText(Html.fromHtml("<u>点击这里可开启自动定位</u>"));
        mTvLocationTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocateSuccess(Location location) {

    }

    private TextView mTvTokenTip;

    @Override
    public void setTokenInfo(String name) {
        if (StringUtils.isEmpty(name)) {
            mTvTokenTip.setVisibility(View.VISIBLE);
            mTvTokenTip.setText("您输入的批发商口令无法匹配，请检查后重新输入");
            mTvTokenTip.setTextColor(0xffde3428);
        } else {
            mTvTokenTip.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvTokenTip.setVisibility(View.VISIBLE);
            mTvTokenTip.setText(("您输入的批发商为：" + name));
        }
    }

    @Override
    public void onGetInfoSuccess(GetInfoBean bean) {
        setUpgradeData(bean);
    }

    @Override
    public void onGetInfoFail() {
        setUpgradeData(null);
    }

    /**
     * Reshapes the certification layout for upgrade: hides the title, photo section, salesman and
     * token banner, sets the address title to 55 dp and changes hints. It also replaces the commit
     * button's listener, so commitUpgrade runs instead of the status logic in onClick.
     */
    private void setUpgradeData(GetInfoBean bean) {
        requestNeedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        scrollContent.setVisibility(View.VISIBLE);
        llExplain.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = tvShopAddressTitle.getLayoutParams();
        layoutParams.height = UIHelper.dip2px(55);
        tvShopAddressTitle.setLayoutParams(layoutParams);
        mViewToken.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        llTitle.setVisibility(View.GONE);
        tvShopPhotograph.setVisibility(View.GONE);
        llShopPhotograph.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        mEdtSalesMan.setVisibility(View.GONE);
        tvSalesman.setVisibility(View.GONE);
        mEdtWarehousename.setHint("请输入综合仓名称");
        mEdtDetailAddr.setHint("请补充定位大厦/小区详情地址（如门牌）");
        mBtnCommit.setText("确定升级");
        // Greys out the text from "(" to the end, leaving the main label in its normal style.
        setAssignColor("加盟综合仓店铺名称(与线下店名称一致，可修改)", "(", R.style.style_text_color_999999, tvShopName);
        if (bean != null) {
            GetInfoBean.DataBean data = bean.getData();
            // getData is dereferenced without a null check, so a bean with no data ends here.
            mEdtWarehousename.setText(data.getShopName());
            mEdtLinkman.setText(data.getShopman());
            mEdtLinkPhone.setText(data.getShopPhone());
            // isNeedIdCard is only ever set to true here; when it stays false, the ID card section
            // is hidden and commitUpgrade does not ask for ID pictures.
            if (data.isIsNeedIdCard()) {
                isNeedIdCard = true;
                if (!TextUtils.isEmpty(data.getIdCardPic())) {
                    FrescoUtils.showThumb(data.getIdCardPic(), mImgID1, UIHelper.dip2px(100), UIHelper.dip2px(66));
                    mID1Path = data.getIdCardPic();
                }
                if (!TextUtils.isEmpty(data.getIdCardPicReverse())) {
                    FrescoUtils.showThumb(data.getIdCardPicReverse(), mImgID2, UIHelper.dip2px(100), UIHelper.dip2px(66));
                    mID2Path = data.getIdCardPicReverse();
                }
            } else {
                tvCard.setVisibility(View.GONE);
                llCard.setVisibility(View.GONE);
            }
        }
        // Also covers a null bean, so the ID section is hidden when the info request failed.
        if (!isNeedIdCard) {
            tvCard.setVisibility(View.GONE);
            llCard.setVisibility(View.GONE);
        }
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitUpgrade();
            }
        });
    }

    /**
     * Set when the user picks a new ID side; tells commitUpgrade not to resend that side's old
     * URL.
     */
    private boolean updateID1Path = false;
    private boolean updateID2Path = false;
    private boolean isNeedIdCard = false;

    /**
     * Same agreement and address checks as commit, then the upgrade field list, licence picture
     * and, when required, both ID sides; the token and the store name's special characters are not
     * checked.
     */
    private void commitUpgrade() {
        if (!mCbAgree.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }
        if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)
                || StringUtils.isEmpty(area)) {
            showToast("请选择地址");
            return;
        }
        if (isPassAllByShop()) {
            if (StringUtils.isEmpty(mID3Path)) {
                showToast("营业执照不能为空");
                return;
            }

            if (isNeedIdCard) {
                if (StringUtils.isEmpty(mID1Path)) {
                    showToast("身份证正面不能为空");
                    return;
                }
                if (StringUtils.isEmpty(mID2Path)) {
                    showToast("身份证反面不能为空");
                    return;
                }
                // An unchanged ID side is sent as its existing URL under the capitalised key; a
                // replaced side travels only as a file in localPictureMap under the lowercase key.
                paramsMap.put("IsNeedIdCard", "true");
                if (!updateID1Path) {
                    paramsMap.put("IdCardPic", mID1Path);
                }
                if (!updateID2Path) {
                    paramsMap.put("IdCardPicReverse", mID2Path);
                }
            } else {
                paramsMap.put("IsNeedIdCard", "false");
            }
            paramsMap.put("shopName", mEdtWarehousename.getText().toString().trim()); //店铺名
            paramsMap.put("shopman", mEdtLinkman.getText().toString().trim());//联系人
            paramsMap.put("shopPhone", mEdtLinkPhone.getText().toString().trim());//联系电话
            paramsMap.put("licenceNo", mEdtLinenseNo.getText().toString().trim());//营业执照号
            // As in commit, unset coordinates are sent as "null".
            paramsMap.put("lng", String.valueOf(lot));//经度
            paramsMap.put("lat", String.valueOf(lat));//纬度
            // The landmark name is taken from the label's current text, not from poiname.
            paramsMap.put("landmarkName", mTvArea.getText().toString().trim());//店铺地址
            paramsMap.put("address", mEdtDetailAddr.getText().toString().trim());//详细地址

            // Stays disabled until onUpgradeSuccess or onUpgradeFail re-enables it.
            mBtnCommit.setEnabled(false);
            mPresenter.upgrade(paramsMap, localPictureMap);
        }
    }

    @Override
    public void onUpgradeSuccess() {
        mBtnCommit.setEnabled(true);
        final UpgradeDailog dialog = new UpgradeDailog(this, R.layout.dialog_upgrade);
        dialog.setCancelable(false);
        dialog.setTitleText("恭喜您已成功升级为加盟综合仓");
        dialog.setTvName1("1.请尽快下载示例商城APP");
        dialog.setTvName2("2.登录<u><font color=\"#f88210\">http://shop.mall.example</font></u>体验");
        dialog.setSingleBtnTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.setSingleBtnText("我知道了");
        dialog.setOnSingleBtnListenerByShop(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
                MainActivity.startMe(CertificationWarehouseActivity.this, 4);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onUpgradeFail() {
        // Re-enables the button so the upgrade can be retried.
        mBtnCommit.setEnabled(true);
    }

    /**
     * Same short-circuit rule as isPassAll, with the upgrade's own field order and messages;
     * salesman and token are not required.
     */
    private boolean isPassAllByShop() {
        return validateEdt(mEdtWarehousename, "综合仓名称不能为空") && validateEdt(mEdtLinkman, "联系人不能为空")
                && validateEdt(mEdtLinkPhone, "联系人电话不能为空") && validateEdt(mEdtDetailAddr, "详细地址不能为空")
                && validateEdt(mEdtLinenseNo, "营业执照号不能为空");
    }

    /**
     * Applies the given text appearance from the first occurrence of location to the end of mes.
     */
    private void setAssignColor(String mes, String location, int appearance, TextView textView) {
        // indexOf returns -1 when location is missing, and setSpan rejects a negative start, so
        // the caller must pass a marker that occurs in mes.
        SpannableString spannableString = new SpannableString(mes);
        int index = mes.indexOf(location);
        spannableString.setSpan(new TextAppearanceSpan(this, appearance), index, mes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    private void gotoLocateServiceSettings() {
        // Starting settings for result routes the return through onActivityResult with
        // APPLY_PERMISSION, which retries locating.
        Intent i = new Intent();
        i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(i, APPLY_PERMISSION);

    }
}
