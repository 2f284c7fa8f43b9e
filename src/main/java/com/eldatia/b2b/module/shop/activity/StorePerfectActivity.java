/*
 * Collects the details needed to complete a store profile (name, contact, phone, licence number,
 * region, street address and a licence photo) and hands them to StorePerfectPresenter for
 * submission. The region list comes from a local cache or, when that is empty, from the presenter,
 * which delivers it back through setDataForCity for AreaSelectDialog to use. The licence photo is
 * picked in MultiImageSelectorActivity, scaled, and kept as a file in mLocalPictureMap, which
 * commit sends along with the text fields. The activity finishes with
 * StoreListActivity.RESULT_CODE after a successful submit and with RESULT_CODE + 1 when the user
 * backs out.
 */
package com.eldatia.b2b.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.module.shop.presenter.StorePerfectPresenter;
import com.eldatia.b2b.module.shop.view.IStorePerfectView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePerfectActivity extends BasicActivity implements IStorePerfectView {

    private TextView mTvArea;
    private SimpleDraweeView mImgID3;

    private String mLot;
    private String mLat;
    private String mProvince;
    private String mProvinceCode;
    private String mArea;
    private String mAreaCode;
    private String mCity;
    private String mCityCode;
    private String mID3Path;
    /**
     * Indices of the last province, city and area picked, passed back to the area dialog so it
     * reopens on the same selection.
     */
    private int mDefpro;
    private int mDefcity;
    private int mDefarea;

    private ClearEditText mEtName;
    private ClearEditText mEtLinkPhone;
    private ClearEditText mEtUserName;
    private ClearEditText mEditPhone;
    private ClearEditText mEtDetailAddr;
    private Button mBtnCertificationCommit;
    private PlaceModel mPlaceModel;
    private List<PlaceInfoBean.ProvinceInfo> mAreaLists;
    private AreaSelectDialog mAreaSelectDialog;

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private final int CODE_ID3 = 275;
    private StorePerfectPresenter mPresenter;
    /**
     * Maps the upload form key to the scaled licence image; only "licencePic" is ever put.
     */
    private Map<String, File> mLocalPictureMap = new HashMap<>();
    /**
     * Read from FROM_TYPE_KEY and 0 when absent; STORE_LIST changes the submit button text and
     * adds a failure toast on back.
     */
    private int mFromType;
    public static final String FROM_TYPE_KEY = "from_type_key";

    public static final int STORE_LIST = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_store_perfect);
    }

    @Override
    public void initView() {
        setTitle("完善资料");
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mImgID3 = (SimpleDraweeView) findViewById(R.id.img_id_3);
        mEtName = (ClearEditText) findViewById(R.id.edt_name);
        mEtUserName = (ClearEditText) findViewById(R.id.edt_username);
        mEditPhone = (ClearEditText) findViewById(R.id.edt_phone);
        mEtLinkPhone = (ClearEditText) findViewById(R.id.edt_linkphone);
        mEtDetailAddr = (ClearEditText) findViewById(R.id.edt_detailaddr);
        mBtnCertificationCommit = (Button) findViewById(R.id.btn_certification_commit);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mFromType = intent.getIntExtra(FROM_TYPE_KEY, 0);
    }

    @Override
    public void bindData() {
        if (mFromType == STORE_LIST) mBtnCertificationCommit.setText("补充完成，绑定商家");
        mPlaceModel = new PlaceModel();
        // A cached list is used only when it holds at least one province; otherwise the presenter
        // loads it and setDataForCity fills mAreaLists later.
        PlaceInfoBean areaInfoBean = mPlaceModel.getCacheCities();
        if (areaInfoBean != null && !ListUtils.isEmpty(areaInfoBean.getData())) {
            mAreaLists = areaInfoBean.getData();
        } else {
            getPresenter().getProvinceCityInfo();
        }

    }

    @Override
    public void setListener() {
        mTvArea.setOnClickListener(this);
        mImgID3.setOnClickListener(this);
        mBtnCertificationCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                //所在区域
                if (null == mAreaSelectDialog) {
                    mAreaSelectDialog = new AreaSelectDialog(this, mDefpro, mDefcity, mDefarea, mAreaLists, new AreaSelectDialog.onAreaChangeListener() {

                        @Override
                        public void onPlaceSet(PlaceInfoBean.ProvinceInfo provinceInfo, PlaceInfoBean.CityInfo cityInfo, PlaceInfoBean.AreaInfo areaInfo, int defpros, int defcitys, int defareas) {
                            mDefpro = defpros;
                            mDefcity = defcitys;
                            mDefarea = defareas;
                            mProvinceCode = provinceInfo.getProvinceCode();
                            mCityCode = cityInfo.getCityCode();
                            mAreaCode = areaInfo.getAreaCode();
                            mProvince = provinceInfo.getProvinceName();
                            mCity = cityInfo.getCityName();
                            mArea = areaInfo.getAreaName();
                            // When the province and city names match, the city is left out so the
                            // name is not shown twice: province A, city A, area B shows as AB
                            // rather than AAB.
                            if (!provinceInfo.getProvinceName().equals(cityInfo.getCityName())) {
                                mTvArea.setText(provinceInfo.getProvinceName() + cityInfo.getCityName() + areaInfo.getAreaName());
                            } else {
                                mTvArea.setText(provinceInfo.getProvinceName() + areaInfo.getAreaName());
                            }
                            // The street address is cleared because it was written for the
                            // previous region.
                            mEtDetailAddr.setText("");
                        }

                        @Override
                        public void onLoadFail() {
                            mAreaSelectDialog = null;
                        }
                    });
                } else {
                    mAreaSelectDialog.setDefaultSelection(mDefpro, mDefcity, mDefarea);
                }
                mAreaSelectDialog.show();
                break;
            case R.id.img_id_3:
                startUploadPhoto();
                break;
            case R.id.btn_certification_commit:
                commit();
                break;
        }
    }

    @Override
    public StorePerfectPresenter getPresenter() {
        // Built lazily, so bindData can call it before any other use.
        if (mPresenter == null) {
            mPresenter = new StorePerfectPresenter(this, this);
        }
        return mPresenter;
    }

    private void commit() {
        String mStoreName = mEtName.getText().toString();
        String mStoreHandler = mEtUserName.getText().toString();
        // mEtLinkPhone is the licence number input, as isPassAll's message for it shows; its text
        // is sent as licenceNo.
        String mStoreBusinLic = mEtLinkPhone.getText().toString();
        String mStoreDetailAddr = mEtDetailAddr.getText().toString();
        // isPassAll stops at the first empty field; only after it passes do the checks on name
        // characters, region and licence photo run, each returning early with its own toast.
        if (isPassAll()) {
            if (!StringUtils.checkMatchString(mStoreName)) {
                showToast("店铺名称不能包含特殊字符");
                return;
            }
            if (StringUtils.isEmpty(mProvinceCode)) {
                showToast("请选择所在区域");
                return;
            }
            if (StringUtils.isEmpty(mID3Path)) {
                showToast("营业执照不能为空");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("storageName", mStoreName);
            map.put("manager", mStoreHandler);
            map.put("licenceNo", mStoreBusinLic);
            // By now mID3Path holds the scaled image path set in onBindImgInfo, not the picker's
            // original path.
            map.put("licencePic", mID3Path);
            map.put("provinceCode", mProvinceCode);
            map.put("province", mProvince);
            map.put("cityCode", mCityCode);
            map.put("city", mCity);
            map.put("areaCode", mAreaCode);
            map.put("area", mArea);
            map.put("address", mStoreDetailAddr);
            // The location values stay null unless set elsewhere. A region choice is required
            // before submitting.
            map.put("lng", mLot);
            map.put("lat", mLat);
            // landmarkName and salesman are always sent as empty strings.
            map.put("landmarkName", "");
            map.put("salesman", "");
            map.put("leaderPhone",mEditPhone.getText().toString());
            getPresenter().requestCommit(map, mLocalPictureMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker, leaves the current photo untouched.
        if (resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(path) && path.size() > 0) {
                // Only the first selected path is used.
                String localServerUrl = path.get(0);
                if (requestCode == CODE_ID3) {

                    // Set to the picked path first; onBindImgInfo then replaces it with the scaled
                    // copy's path.
                    mID3Path = localServerUrl;
                    onBindImgInfo(localServerUrl, mImgID3, 3);
                }
            }
        }
    }


    public static void startMe(Context context, int fromType) {
        Intent intent = new Intent(context, StorePerfectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE_KEY, fromType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void startUploadPhoto() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        // The picked image comes back through onActivityResult under CODE_ID3.
        startActivityForResult(intent, CODE_ID3);
    }


    private void onBindImgInfo(String localServerUrl, SimpleDraweeView imageView, int type) {
        if (!TextUtils.isEmpty(localServerUrl)) {
            FrescoUtils.showThumb("file://" + localServerUrl, imageView, UIHelper.dip2px(100), UIHelper.dip2px(66));
            File imgFile = PictureUtils.scal(localServerUrl);
            String path = imgFile.getAbsolutePath();
            // Type 3, the licence image, is the only type handled.
            if (type == 3) {
                mID3Path = path;
                mLocalPictureMap.put("licencePic", new File(mID3Path));
            }
        }
    }

    /**
     * 验证基本信息是否填写
     */
    private boolean isPassAll() {
        // The && chain short-circuits, so fields are checked top to bottom and only the first
        // empty one shows a toast and takes focus.
        return validateEdt(mEtName, "店铺名称不能为空")
                && validateEdt(mEtUserName, "联系人不能为空")
                && validateEdt(mEditPhone, "联系电话不能为空")
                && validateEdt(mEtLinkPhone, "营业执照号不能为空")
                && validateEdt(mEtDetailAddr, "详细地址不能为空")
                ;
    }

    public boolean validateEdt(TextView textView, String tip) {
        // Text is trimmed, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            showToast(tip);
            if (textView instanceof EditText) {
                textView.requestFocus();
            }
            return false;
        }
        return true;
    }


    @Override
    public void viewSuccess() {
        // Uses the result code StoreListActivity defines for success.
        setResult(StoreListActivity.RESULT_CODE);
        finish();
    }


    @Override
    public void onBackPressed() {
        // RESULT_CODE + 1 (0x12) marks a back-out so it differs from a success; super is not
        // called, and finish() closes the screen instead.
        setResult(StoreListActivity.RESULT_CODE + 1);
        finish();
        if (mFromType == STORE_LIST) {
            // Only when opened from the store list is leaving reported as a failed merchant add.
            ToastUtils.show(this, "新增商家失败");
        }
    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> areaLists) {
        // Presenter callback delivering the region list that bindData requested when the cache was
        // empty.
        mAreaLists = areaLists;
    }
}
