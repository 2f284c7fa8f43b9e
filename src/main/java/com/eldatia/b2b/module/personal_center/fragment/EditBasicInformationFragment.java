/*
 * Edits a shop's basic information and sends it through StorePerfectPresenter. setBasicInformation
 * must be called before bindData; without it, showData returns early and the form starts empty.
 * The region is picked in an AreaSelectDialog, which uses the list the presenter delivers through
 * setDataForCity. The licence photo is chosen in MultiImageSelectorActivity, returned in
 * onActivityResult, then compressed and kept both as a path and as a File for upload. commit
 * builds a parameter map, adds the local picture map, and passes both to the presenter, whose
 * success callback viewSuccess calls EventManager.refreshBasicPage.
 */
package com.eldatia.b2b.module.personal_center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.module.shop.presenter.StorePerfectPresenter;
import com.eldatia.b2b.module.shop.view.IStorePerfectView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.BasicInformationBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBasicInformationFragment extends BasicFragment implements IStorePerfectView{
	public static final String FROM_TYPE_KEY = "from_type_key";
    private PlaceModel mPlaceModel;

    private ClearEditText mEditPhone;
    private StorePerfectPresenter mPresenter;

    public static EditBasicInformationFragment newInstance() {
        return new EditBasicInformationFragment();
    }

    private View mLlCards;
    /**
     * Request code that marks the licence photo pick, so onActivityResult can recognise its
     * result.
     */
    private final int CODE_ID3 = 0x113;

    /**
     * Holds the remote licence URL from the loaded bean, or the compressed local file path after a
     * new pick. commit sends it as licencePic.
     */
    private String mID3Path;

    private SimpleDraweeView mImgID3;
    private TextView mTvArea;
    private ClearEditText mEtName;
    private ClearEditText mEtUserName;
    private ClearEditText mEtLinkPhone;
    private ClearEditText mEtDetailAddr;

    private String mLot;
    private String mLat;

    /**
     * These region codes and names are first copied from the loaded bean in showData, then
     * replaced by any dialog selection.
     */
    private String mProvinceCode;
    private String mCityCode;
    private String mAreaCode;
    private String mProvince;
    private String mCity;
    private String mArea;


    /**
     * Null until setDataForCity runs. It is passed to the dialog only when the dialog is first
     * built.
     */
    private List<PlaceInfoBean.ProvinceInfo> mAreaLists;
    private AreaSelectDialog mAreaSelectDialog;

    //记录当前城市选择项
    private int mDefpro;
    private int mDefcity;
    private int mDefarea;
	private BasicInformationBean basicInformation;
	/**
	 * Maps the key licencePic to the compressed file. Each new pick replaces the previous entry,
	 * so only the latest photo is uploaded.
	 */
	private Map<String, File> mLocalPictureMap = new HashMap<>();

	@Override
	public void bindData() {
		showData();
	}

	@Override
	public void setListener() {
		mTvArea.setOnClickListener(this);
		mLlCards.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter==null){
            mPresenter=new StorePerfectPresenter(getActivity(),this);
        }
        return mPresenter;
	}

	@Override
	public View initView() {
		View view = View.inflate(getActivity(), R.layout.activity_edit_basic_information, null);
		mEditPhone = view.findViewById(R.id.edt_phone);
		mLlCards = view.findViewById(R.id.ll_card3);
		mTvArea = view.findViewById(R.id.tv_area);
		mImgID3 = (SimpleDraweeView) view.findViewById(R.id.img_id_3);
		mEtName = (ClearEditText) view.findViewById(R.id.edt_name);
		mEtUserName = (ClearEditText) view.findViewById(R.id.edt_username);
		mEtLinkPhone = (ClearEditText) view.findViewById(R.id.edt_linkphone);
		mEtDetailAddr = (ClearEditText) view.findViewById(R.id.edt_detailaddr);
		return view;
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_area:
				// The dialog is built once. Later taps reuse it and only restore the last chosen
				// indices.
				if (mAreaSelectDialog == null) {
					mAreaSelectDialog = new AreaSelectDialog(getActivity(), mDefpro,
							mDefcity, mDefarea, mAreaLists, new AreaSelectDialog.onAreaChangeListener() {
						@Override
						public void onPlaceSet(PlaceInfoBean.ProvinceInfo provinceInfo, PlaceInfoBean.CityInfo cityInfo,
											   PlaceInfoBean.AreaInfo areaInfo, int defpro, int defcity, int defarea) {
							// Remembering the indices lets the dialog preselect the same province,
							// city and area when reopened.
							mDefpro = defpro;
							mDefcity = defcity;
							mDefarea=defarea;
							mProvinceCode=provinceInfo.getProvinceCode();
							mCityCode=cityInfo.getCityCode();
							mAreaCode=areaInfo.getAreaCode();
							mProvince = provinceInfo.getProvinceName();
							mCity = cityInfo.getCityName();
							mArea = areaInfo.getAreaName();
							setArea(provinceInfo.getProvinceName(),cityInfo.getCityName(),areaInfo.getAreaName());
							// The detailed address belonged to the old region, so it is cleared
							// after a new selection.
							mEtDetailAddr.setText("");
						}

						@Override
						public void onLoadFail() {
							// Dropping the dialog after a load failure makes the next tap build a
							// fresh one.
							mAreaSelectDialog = null;
						}
					});
				} else {
					mAreaSelectDialog.setDefaultSelection(mDefpro, mDefcity, mDefarea);
				}
				mAreaSelectDialog.show();
				break;
			case R.id.ll_card3:
				startUploadPhoto();//上传照片
				break;
			default:
				break;
		}
	}

	private void setArea(String province,String city,String area){
		// When province and city are equal, the city is left out. For example, province P, city P
		// and area A give "PA" rather than "PPA". A null province also takes the else branch.
		if (province!=null&&!province.equals(city)){
			mTvArea.setText((TextUtils.isEmpty(province) ? "" : province) + (TextUtils.isEmpty(city) ? "" : city) + (TextUtils.isEmpty(area) ? "" : area));
		}else {
			mTvArea.setText((TextUtils.isEmpty(province) ? "" : province) +(TextUtils.isEmpty(area) ? "" : area));
		}
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only the first path is used, because startUploadPhoto asks for single-select mode.
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(mSelectPath) && mSelectPath.size() > 0) {
                String path = mSelectPath.get(0);
                if (requestCode == CODE_ID3) {
                    mID3Path = path;
                    onBindImgInfo(path, mImgID3, 3);
                }
            }
        }
    }

    private void onBindImgInfo(String localURL, SimpleDraweeView imageView, int type) {
        if (!TextUtils.isEmpty(localURL)) {
            localURL = "file://" + localURL;
            FrescoUtils.showThumb(localURL, imageView, UIHelper.dip2px(100), UIHelper.dip2px(66));
            localURL = localURL.substring("file://".length());
            //压缩图片
            File scal = PictureUtils.scal(localURL);
            // From here on, the compressed copy's path replaces the picked one, so mID3Path and
            // the upload map both point at the compressed file.
            localURL = scal.getAbsolutePath();
            // Only type 3 is recorded; any other type value only shows the thumbnail.
            if (type == 3) {
				mID3Path = localURL;
                mLocalPictureMap.put("licencePic",new File(localURL));
			}
        }
    }

    /**
     * 启动上传文件界面
     */
    private void startUploadPhoto() {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        /* 是否显示拍摄图片 */
        intent.putExtra("show_camera", true);
        /* 设置模式：单选 */
        intent.putExtra("select_count_mode", 0);
        // The result comes back to onActivityResult under CODE_ID3.
        startActivityForResult(intent, CODE_ID3);
    }


    /**
     * 提交信息
     */
    public void commit() {
        //保存页面相关数据
        String storageName = mEtName.getText().toString();
        // The licence number is read from mEtLinkPhone and the phone from mEditPhone. This matches
        // how showData fills these fields.
        String manager = mEtUserName.getText().toString();
        String licenceNo = mEtLinkPhone.getText().toString();
        String address = mEtDetailAddr.getText().toString();

        // Submission goes ahead only when the name is empty or StringUtils.checkMatchString
        // accepts it. Otherwise a toast is shown and no request is sent.
        if (!(TextUtils.isEmpty(storageName) || StringUtils.checkMatchString(storageName))) {
            showToast("店铺名称不能包含特殊字符");
            return;
        }
            // Region values stay null if nothing was loaded or picked. licencePic holds a URL or a
            // path, while the file itself travels in the second map.
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("storageName", storageName);
            paramMap.put("manager", manager);
            paramMap.put("licenceNo", licenceNo);
            paramMap.put("licencePic", mID3Path);
            paramMap.put("provinceCode", mProvinceCode);
            paramMap.put("province", mProvince);
            paramMap.put("cityCode", mCityCode);
            paramMap.put("city", mCity);
            paramMap.put("areaCode", mAreaCode);
            paramMap.put("area", mArea);
            paramMap.put("address", address);
            paramMap.put("lng", mLot);
            paramMap.put("lat", mLat);
            // landmarkName and salesman are always sent as empty strings.
            paramMap.put("landmarkName", "");
            paramMap.put("salesman", "");
            paramMap.put("leaderPhone",mEditPhone.getText().toString());
            // mPresenter is set by getPresenter, so commit needs it to have run first.
            mPresenter.requestCommit(paramMap, mLocalPictureMap);
    }

    /**
     * 资料是否填写齐全
     */
    private boolean isPassAll() {
        //检查其它信息是否填写完整
        return validateEdt(mEtName, "店铺名称不能为空")
                && validateEdt(mEtUserName, "联系人不能为空")
                && validateEdt(mEditPhone, "联系电话不能为空")
                && validateEdt(mEtLinkPhone, "营业执照号不能为空")
                && validateEdt(mEtDetailAddr, "详细地址不能为空");
    }


    /**
     * 验证edt信息
     */
    public boolean validateEdt(TextView textView, String hintText) {
        // Trimming makes a field that holds only whitespace count as empty.
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(hintText);
            // Only editable fields take focus; a plain TextView gets the toast alone.
            if (textView instanceof EditText) {
                textView.requestFocus();
            }
            // Returning false ends the && chain in isPassAll at the first empty field, so only one
            // toast appears.
            return false;
        }
        return true;
    }

    @Override
    public void viewSuccess() {
        EventManager.refreshBasicPage("");
    }

    @Override
	public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> list) {
    	// The list must arrive before the first area tap, because the dialog takes it when first
    	// built.
    	mAreaLists=list;
	}

	public void setBasicInformation(BasicInformationBean basicInformation) {
		this.basicInformation = basicInformation;
	}

	private void showData() {
    	if (basicInformation==null){
    		return;
		}
        mEtName.setText(basicInformation.getStorageName());
        mEtUserName.setText(basicInformation.getManager());
        mEditPhone.setText(basicInformation.getLeaderPhone());
        mEtLinkPhone.setText(basicInformation.getLicenceNo());
        mEtDetailAddr.setText(basicInformation.getAddress());
		// Shown at 100 by 66 dp, the same size as a freshly picked photo.
		FrescoUtils.showThumb(basicInformation.getLicencePic(), mImgID3, UIHelper.dip2px
				(100), UIHelper.dip2px(66));

		// Keeping the remote URL means commit resends the existing picture when no new photo is
		// chosen; mLocalPictureMap stays empty in that case.
		mID3Path=basicInformation.getLicencePic();
        mProvinceCode=basicInformation.getProvinceCode();
        mProvince=basicInformation.getProvince();
        mCityCode=basicInformation.getCityCode();
        mCity=basicInformation.getCity();
        mAreaCode=basicInformation.getAreaCode();
        mArea=basicInformation.getArea();

        // Uses the same rule as the dialog callback, so the loaded region displays the same way as
        // a newly picked one.
        setArea(mProvince,mCity,mArea);
    }
}
