/*
 * Shows a shop's basic information as read-only text plus a licence thumbnail. getPresenter
 * creates the presenter lazily. bindData asks the presenter to load, and the result comes back
 * through basicInformationSuccess, which fills the views. When the bean has a licence picture URL,
 * that URL is kept in images so a tap on the thumbnail can open the photo browser. refreshPage
 * repeats the request, and getBasicInformationBean hands out the last loaded bean.
 */
package com.eldatia.b2b.module.personal_center.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.module.personal_center.presenter.BasicInformationPresenter;
import com.eldatia.b2b.module.personal_center.view.IBasicInformation;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.user_entity.BasicInformationBean;

import java.util.ArrayList;
import java.util.List;

public class BasicInformationFragment extends BasicFragment implements IBasicInformation {
	private TextView mTvShopName;
	private TextView mTvContact;
	private TextView mTvPhone;
	private SimpleDraweeView mSdvBusinessLicense;
	private TextView mTvBusinessLicenseNo;
	private TextView mTvShopAddress;
	private BasicInformationPresenter mBasicInformationPresenter;
	private BasicInformationBean mBasicInformationBean;
	/**
	 * Holds at most one URL, the licence picture. It is rebuilt on each successful load.
	 */
	private List<String> images = new ArrayList<>();
    public static BasicInformationFragment newInstance(){
        return new BasicInformationFragment();
    }

    @Override
    public void bindData() {
       // Uses the field directly, so getPresenter must already have run; otherwise the field is
       // still null.
       mBasicInformationPresenter.requestBasicInformation();
	}

	@Override
	public void setListener() {
		mSdvBusinessLicense.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		// Built once and reused. Passing this as the view is what routes results back to
		// basicInformationSuccess.
		if (mBasicInformationPresenter==null){
            mBasicInformationPresenter=new BasicInformationPresenter(getActivity(),this);
        }
		return mBasicInformationPresenter;
	}

	@Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_basic_information, null);
		mTvShopName = view.findViewById(R.id.tv_shop_name);
		mTvContact = view.findViewById(R.id.tv_contact);
		mTvPhone = view.findViewById(R.id.tv_phone);
		mSdvBusinessLicense = view.findViewById(R.id.sdv_business_license);
		mTvBusinessLicenseNo = view.findViewById(R.id.tv_business_license_no);
		mTvShopAddress = view.findViewById(R.id.tv_shop_address);
		return view;
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.sdv_business_license:
				// The list stays empty until a loaded bean has a non-empty licence picture, so
				// taps before loading, or with no picture, do nothing.
				if (images.size() > 0) {
					BrowsePhotoActivity.startMe(getActivity(), images, 0,false,1);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void basicInformationSuccess(BasicInformationBean basicInformationBean) {
		mBasicInformationBean=basicInformationBean;
		// Clearing first stops repeated loads from piling up entries; two refreshes with the same
		// picture would otherwise leave two identical URLs.
		images.clear();
		mTvShopName.setText(basicInformationBean.getStorageName());
		mTvContact.setText(basicInformationBean.getManager());
		mTvPhone.setText(basicInformationBean.getLeaderPhone());
		// With no picture, the image view is left as it was and images stays empty.
		if (!TextUtils.isEmpty(basicInformationBean.getLicencePic())) {
			images.add(basicInformationBean.getLicencePic());
			// The thumbnail is requested at 100 by 134 dp, converted to pixels.
			FrescoUtils.showThumb(basicInformationBean.getLicencePic(), mSdvBusinessLicense, UIHelper.dip2px
					(100), UIHelper.dip2px(134));
		}
		mTvBusinessLicenseNo.setText(basicInformationBean.getLicenceNo());
		mTvShopAddress.setText(basicInformationBean.getAddress());
	}

	/**
	 * Returns null until the first successful load.
	 */
	public BasicInformationBean getBasicInformationBean() {
		return mBasicInformationBean;
	}
	public void refreshPage(){
		// The presenter is null until getPresenter has run, so a refresh before that is ignored.
		if (mBasicInformationPresenter!=null){
			mBasicInformationPresenter.requestBasicInformation();
		}
	}
}
