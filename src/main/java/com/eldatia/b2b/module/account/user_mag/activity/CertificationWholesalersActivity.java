/*
 * Collects a wholesaler's certification form (shop name, contact person and phone, salesman,
 * detailed address, an address picked on a map screen and one business-licence photo) for the
 * phone and password passed in through startMe. bindData fills the phone, hands it to the
 * presenter and asks for coarse location, and the permission and locating callbacks either start
 * the presenter's locating or show a tappable tip that opens system location settings. Three
 * buttons run the same checks and then createRegisterDataAndParams: the commit buttons send
 * paramsMap and localPictureMap to the presenter and stay disabled until a success or failure
 * callback, while the free-experience text opens FreeExperienceActivity instead. Presenter
 * callbacks move on to the pay screen or the free-trial result screen.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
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
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.CertificationWholesalePresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationViewV2;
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

/**
 * Description:批发商认证
 */
public class CertificationWholesalersActivity extends BasicActivity implements ICertificationViewV2{
    /**
     * Request code for the system location settings screen; onActivityResult tests it before
     * resultCode, so coming back from settings starts locating again whatever the user did there.
     */
    private static final int APPLY_PERMISSION = 0x13;
    private Button mBtnCommit;
    private CheckBox mCbAgree;
    private TextView mTv_xieyi;
    private EditText mEdtLinkman, mEdtLinkPhone, mEdtDetailAddr, mEdtSalesMan, mEdtShopName;
    private TextView mTvFreeExperience;
    private Button mBtnOK;

    /**
     * Set only from the location picker's result; while any of the three is empty, every submit
     * path stops with the "please choose address" toast.
     */
    private String province, city, area;
    CertificationWholesalePresenter mPresenter;
    List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();

    /**
     * Filled again on each submit attempt by createRegisterDataAndParams; it is also handed to
     * FreeExperienceActivity, and certificationFreeSuccess reads its phone.
     */
    private RegistData registData = new RegistData();

    /**
     * Both come from the intent extras. phone fills the contact field, goes into paramsMap and
     * replaces the placeholder in the give-up dialog text; pwd is only forwarded to the next
     * screens and is never put into paramsMap.
     */
    private String phone, pwd;
    static final String Extra_phone = "phone";
    static final String Extra_pwd = "pwd";

    int defpro, defcity, defarea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_certification_whosales);
    }

    /**
     * Entry point; the extras use the same keys that getDataFromIntent reads back.
     */
    public static void startMe(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, CertificationWholesalersActivity.class);
        intent.putExtra(Extra_phone, phone);
        intent.putExtra(Extra_pwd, pwd);
        context.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phone = intent.getStringExtra(Extra_phone);
        pwd = intent.getStringExtra(Extra_pwd);
    }

    @Override
    public void initView() {
        setTitle("批发商认证");
        // The standard back arrow is hidden, so leaving goes through the give-up dialog or the
        // system back key.
        findViewById(R.id.back).setVisibility(View.GONE);
        getTopRightTv().setText("个人中心");
        getTopRightTv().setTextColor(getResources().getColor(R.color.colorPrimary));
        getTopRightTv().setVisibility(View.VISIBLE);
        mEdtDetailAddr = (EditText) findViewById(R.id.edt_detailaddr);
        mEdtLinkman = (EditText) findViewById(R.id.edt_linkman);
        mEdtLinkPhone = (EditText) findViewById(R.id.edt_linkphone);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mCbAgree = (CheckBox) findViewById(R.id.id_agree);
        mTv_xieyi = (TextView) findViewById(R.id.id_tv_xieyi);

        mImgID3 = (SimpleDraweeView) findViewById(R.id.img_id_3);
        mBtnCommit = (Button) findViewById(R.id.btn_certification_commit);
        mEdtSalesMan = (EditText) findViewById(R.id.edt_salesman);
        mEdtShopName = (EditText) findViewById(R.id.edt_whosalesname);
        mTvFreeExperience = (TextView) findViewById(R.id.btn_free_experience);
        mTvLocationTip = findViewById(R.id.tv_locationtip);
        mBtnOK = findViewById(R.id.btn_commit);
    }

    @Override
    public void bindData() {
        // mPresenter is created lazily in getPresenter, so that must already have run, or this
        // line throws.
        mEdtLinkPhone.setText(phone);
        mPresenter.setPhone(phone);
        // The answer comes back through passPermission or failPermission.
        requestNeedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map holds an entry only after a licence photo was picked and scaled, so the camera
        // cache folder is deleted only in that case.
        if (localPictureMap.size() > 0) {
            FileUtil.deleteFile(Utils.getOwnCacheDirectory(this, getResources().getString(R.string.cache_name) + "/cameraCahce"));
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_card3).setOnClickListener(this);
        mImgID3.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        getTopRightTv().setOnClickListener(this);
        findViewById(R.id.btn_giveup).setOnClickListener(this);
        mTvFreeExperience.setOnClickListener(this);
        mTvLocationTip.setOnClickListener(this);
        mBtnOK.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen, then opens MainActivity on page 4. The stored phone is read before
        // onUpgrade and written back in a new UserEntity whose only set field is that phone.
        super.onBackPressed();
        MainActivity.startMe(this, 4);
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(userEntity);
    }


    AreaSelectDialog bottomListDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_certification_commit:
                commit();
                break;
            case R.id.btn_commit:
                commitForOk();
                break;
            case R.id.tv_area:
                // The picked place comes back in onActivityResult under CODE_LOCATION.
                LocationSelectV2Activity.startMe(this, CODE_LOCATION, LocationSelectV2Activity.TYPE_ADDRESS);
                break;
            case R.id.tv_locationtip:
                // The tip acts as a link only while it shows the settings prompt set by
                // failPermission or onLocateFailed; tapping it while it shows other text does
                // nothing.
                if (mTvLocationTip.getText().toString().contains("点击这里可开启自动定位")) {
                    gotoLocateServiceSettings();
                }
                break;
            case R.id.img_id_3:
            case R.id.tv_card3:
                selectPics(RequestCode_ID3);
                break;
            case R.id.btn_giveup:
            case R.id.back2home:
                final TipDialog dialog = new TipDialog(this, true);
                // The "00000000000" placeholder in the resource text is replaced by the phone this
                // screen was opened with. One listener only dismisses the dialog; the other leaves
                // through onBackPressed.
                dialog.setMessage(getResources().getString(R.string.wholesale_remark).replaceAll("00000000000", phone));
                dialog.setTitleText("");
                dialog.setLeftBtnText("确认退出");
                dialog.setRightBtnText("暂不退出");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                dialog.show();
                break;
            case R.id.id_tv_xieyi:
                Intent intent = new Intent(this, ShowHtml5Activity.class);
                intent.putExtra("title", "蜘点订货通用户注册协议");
                intent.putExtra("url", H5Interface.USER_PROTOCAL_WHOLRSALES);
                startActivity(intent);
                break;
            case R.id.btn_free_experience:
                // Runs the same checks as commit, but sends no request here: the built registData,
                // the photo map and pwd are handed to the free-experience screen.
                if (!mCbAgree.isChecked()) {
                    Utils.showToast("同意条款才能注册");
                    return;
                }
                if (isPassAll()) {
                    if (StringUtils.isEmpty(mID3Path)) {
                        showToast("营业执照不能为空");
                    } else if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(area)) {
                        showToast("请选择地址");
                    } else {//跳转免费体验页
                        createRegisterDataAndParams();
                        FreeExperienceActivity.startMe(this, registData, localPictureMap, pwd);
                    }
                }

                break;
        }
    }

    @Override
    public void setTokenInfo(String name) {

    }

    @Override
    public void setCertificationInfo(CertificationDataBean dataBean) {

    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    /**
     * Disables mBtnOK before the request so it cannot be sent twice; certificationFreeSuccess or
     * failure enables it again.
     */
    private void commitForOk() {
        if (!mCbAgree.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }
        if (isPassAll()) {
            if (StringUtils.isEmpty(mID3Path)) {
                showToast("营业执照不能为空");
            } else if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(area)) {
                showToast("请选择地址");
            } else {//提交免费体验认证
                createRegisterDataAndParams();
                mBtnOK.setEnabled(false);
                mPresenter.certificationFree(paramsMap, localPictureMap);
            }
        }
    }

    /**
     * Same checks as commitForOk, but this sends the paid certification and locks mBtnCommit until
     * certificationSuccrss or failure.
     */
    private void commit() {
        if (!mCbAgree.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }
        if (isPassAll()) {
            if (StringUtils.isEmpty(mID3Path)) {
                showToast("营业执照不能为空");
            } else if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city) || StringUtils.isEmpty(area)) {
                showToast("请选择地址");
            } else {//直接提交注册
                createRegisterDataAndParams();
                mBtnCommit.setEnabled(false);
                mPresenter.certification(paramsMap, localPictureMap);
            }
        }
    }

    /**
     * Copies the form into registData and then mirrors it into paramsMap. put replaces existing
     * keys, so repeated attempts do not pile up entries. The shop name is the only field not
     * trimmed. lat and lot default to 0 when the picker gave no coordinates, which becomes the
     * string "0.0". licencePic is the scaled path set by onBindImgInfo, not the raw picked path.
     */
    private void createRegisterDataAndParams() {
        //创建注册参数
        registData.setPhone(this.phone);
        registData.setShopman(mEdtLinkman.getText().toString().trim());
        registData.setShopPhone(mEdtLinkPhone.getText().toString().trim());
        registData.setLicencePic(mID3Path);
        registData.setAddress(mEdtDetailAddr.getText().toString().trim());
        registData.setSalesman(mEdtSalesMan.getText().toString().trim());
        registData.setShopName(mEdtShopName.getText().toString());
        registData.setLat(String.valueOf(lat));
        registData.setLng(String.valueOf(lot));
        registData.setProvince(province);
        registData.setCity(city);
        registData.setArea(area);
        registData.setLandmarkName(poiname);
        //创建请求参数
        paramsMap.put("phone", registData.getPhone());
        paramsMap.put("provinceName", registData.getProvince());
        paramsMap.put("cityName", registData.getCity());
        paramsMap.put("areaName", registData.getArea());
        paramsMap.put("address", registData.getAddress());
        paramsMap.put("shopman", registData.getShopman());
        paramsMap.put("shopPhone", registData.getShopPhone());
        paramsMap.put("salesman", registData.getSalesman());
        paramsMap.put("lat", registData.getLat());
        paramsMap.put("lng", registData.getLng());
        paramsMap.put("licencePic", registData.getLicencePic());
        paramsMap.put("shopName", registData.getShopName());
        paramsMap.put("landmarkName", registData.getLandmarkName());
    }

    /**
     * The camera option is turned on. onActivityResult reads only the first returned path.
     */
    private void selectPics(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call and reused afterward, so every caller shares one presenter.
        if (mPresenter == null) {
            mPresenter = new CertificationWholesalePresenter(this, this);
        }
        return mPresenter;
    }

    private boolean isPassAll() {
        // Short-circuits in this order: address, shop name, contact person, contact phone. If shop
        // name and contact person are both empty, only the shop-name toast shows and only that
        // field gets focus.
        return validateEdt(mEdtDetailAddr, "详细地址不能为空")
                && validateEdt(mEdtShopName, "批发商名称不能为空")
                && validateEdt(mEdtLinkman, "联系人不能为空")
                && validateEdt(mEdtLinkPhone, "联系人电话不能为空");
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty.
     */
    public boolean validateEdt(TextView tx, String msg) {
        if (TextUtils.isEmpty(tx.getText().toString().trim())) {
            showToast(msg);
            if (tx instanceof EditText) {
                ((EditText) tx).requestFocus();
            }
            return false;
        }
        return true;
    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> data) {
        this.areaLists = data;
    }


    /**
     * Re-enables the commit button in case the user comes back, then opens the pay screen with the
     * same phone and password.
     */
    @Override
    public void certificationSuccrss() {
        mBtnCommit.setEnabled(true);
        CertificationPayActivity.startMe(this, phone, pwd);
    }

    @Override
    public void certificationFreeSuccess() {
        mBtnOK.setEnabled(true);
        // registData's phone was copied from this.phone in createRegisterDataAndParams, so it is
        // the same number the screen was opened with.
        FreeExperienceResultActivity.startMe(this, registData.getPhone(), pwd);
    }

    @Override
    public void onGetInfoSuccess(GetInfoBean bean) {

    }

    @Override
    public void onGetInfoFail() {

    }

    @Override
    public void onUpgradeSuccess() {

    }

    @Override
    public void onUpgradeFail() {

    }

    @Override
    public void onCancelSuccess() {

    }

    @Override
    public void showErrorDialog(int status) {
        // Handles status 1 only; any other status shows nothing. The "try now" button leaves
        // through onBackPressed, and "go back and edit" just closes the dialog.
        if (status == 1) {
            final TipDialog dialog = new TipDialog(CertificationWholesalersActivity.this);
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
                    onBackPressed();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void failure() {
        // Re-enables both submit buttons, because either request can end up here.
        mBtnCommit.setEnabled(true);
        mBtnOK.setEnabled(true);
    }

    @Override
    public void setFreeDate(FreeExperienceResultData.FreeExperience data) {
        //设置免费体验时间
        if (Integer.parseInt(data.getTrialPeriod()) > 0) {
            mTvFreeExperience.setVisibility(View.VISIBLE);
            mTvFreeExperience.setText("免费体验" + data.getTrialPeriod() + "个月");
        } else {
            mTvFreeExperience.setVisibility(View.GONE);
        }
    }


    private SimpleDraweeView mImgID3;

    private Map<String, String> paramsMap = new HashMap<>();
    private Map<String, File> localPictureMap = new HashMap<String, File>();


    /**
     * Request codes for the licence photo picker and the location picker; onActivityResult
     * branches on them.
     */
    private final int RequestCode_ID3 = 275;
    private final int CODE_LOCATION = 277;


    private String mID3Path, poiname;
    private double lat, lot;
    private TextView mTvLocationTip;
    private TextView mTvArea;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent returnedData) {
        super.onActivityResult(requestCode, resultCode, returnedData);
        if (APPLY_PERMISSION == requestCode) {//返回跳转到手机设置界面
            mPresenter.locateCurrentPosition();
            return;
        }
        // A cancelled picker returns no OK result, so the earlier address and photo stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_LOCATION) {
                // The longitude extra is read into lot. Missing coordinates default to 0, and
                // poiname is also sent as the landmark name.
                poiname = returnedData.getStringExtra("choose_address");
                lot = returnedData.getDoubleExtra("lot", 0);
                lat = returnedData.getDoubleExtra("lat", 0);
                province = returnedData.getStringExtra("province");
                city = returnedData.getStringExtra("city");
                area = returnedData.getStringExtra("area");
                mTvArea.setText(poiname);
            } else {
                // mID3Path first gets the raw path; onBindImgInfo then replaces it with the scaled
                // file's path.
                List<String> list = returnedData.getStringArrayListExtra("select_result");
                if (!ListUtils.isEmpty(list) && list.size() > 0) {
                    String path = list.get(0);
                    if (requestCode == RequestCode_ID3) {
                        mID3Path = path;
                        onBindImgInfo(path, mImgID3, 3);
                    }
                }
            }
        }
    }

    /**
     * Shows a 100×66 dp thumbnail of the original file, then scales the picture. Request code 3
     * stores the scaled path and registers it under "licencePic", the same key used in paramsMap,
     * so the uploaded file and the field name match.
     */
    private void onBindImgInfo(String localURL, SimpleDraweeView imageView, int requestCode) {
        if (!TextUtils.isEmpty(localURL)) {
            FrescoUtils.showThumb("file://" + localURL, imageView, UIHelper.dip2px(100), UIHelper.dip2px(66));
            String path = PictureUtils.scal(localURL).getAbsolutePath();
            if (requestCode == 3) {
                mID3Path = path;
                localPictureMap.put("licencePic", new File(mID3Path));
            }
        }
    }

    @Override
    public void passPermission(String permission) {
        //权限通过后开始定位
        mPresenter.locateCurrentPosition();
    }

    @Override
    public void failPermission(String permission) {
        // Same UI as onLocateFailed. The underlined tip text contains the phrase onClick checks,
        // so it becomes the link to location settings.
        mTvArea.setText("未开启定位，请手动选择店铺地址");
        mTvLocationTip.setText(Html.fromHtml("<u>点击这里可开启自动定位</u>"));
        mTvLocationTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocating() {
        // Hides the settings link while a location request is running.
        mTvLocationTip.setVisibility(View.GONE);
        mTvArea.setText("正在定位");
    }

    @Override
    public void onLocateSuccess(Location location) {

    }

    @Override
    public void onLocateFailed() {
        mTvArea.setText("未开启定位，请手动选择店铺地址");
        mTvLocationTip.setText(Html.fromHtml("<u>点击这里可开启自动定位</u>"));
        mTvLocationTip.setVisibility(View.VISIBLE);
    }

    /**
     * Uses APPLY_PERMISSION so that onActivityResult starts locating again when the user comes
     * back from settings.
     */
    private void gotoLocateServiceSettings() {
        //打开系统定位设置，返回后重新定位
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), APPLY_PERMISSION);
    }

}
