/*
 * Shows the profile of one company, keyed by storageId. newInstance puts the id into the fragment
 * arguments, getIntentData reads it back, and bindData asks the presenter for the data.
 * getDataSuccess copies the returned fields into the Butter Knife-bound text views, and tapping
 * the leader phone number calls it. Location errors appear in one reused tip dialog, while
 * location fixes are ignored.
 */
package com.eldatia.b2b.module.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.home.presenter.HomeEnterpriseProfilePresenter;
import com.eldatia.b2b.module.home.view.HomeEnterpriseProfileView;
import com.eldatia.b2b.module.home.view.IHomeEnterpriseProfileView;
import com.eldatia.b2b.utils.LocationUtils;
import com.eldatia.b2b.utils.MapRelativelayout;
import com.torsanix.model.common_entity.HomeEnterpriseProfileBean;
import com.torsanix.utils.ext.AppTools;

public class HomeEnterpriseProfileFragment extends BasicFragment implements
        HomeEnterpriseProfileView, IHomeEnterpriseProfileView, LocationUtils.LocationCallbackV2 {

    /**
     * Injected by ButterKnife.bind through the generated _ViewBinding class and set back to null
     * by unbind.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_empirical_mode)
    TextView tvEmpiricalMode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_main_business)
    TextView tvMainBusiness;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.tv_leader_phone)
    TextView tvLeaderPhone;
    @BindView(R.id.tv_manager_address)
    TextView tvManagerAddress;
    @BindView(R.id.map_layout)
    MapRelativelayout mapLayout;
    @BindView(R.id.la_scroll)
    ScrollView LaScroll;
    private String latitute;
    private String longitute;
    private String address;
    /**
     * Read from the arguments in getIntentData; it stays null when there are no arguments.
     */
    private String storageId;
    private HomeEnterpriseProfilePresenter mPresenter;
    private Context mContext;
    private TipDialog locateDialog;
    private final String[] LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases it.
     */
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_home_enterprise, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void bindData() {
        // mapLayout gets a reference to LaScroll before the data request is made.
        mapLayout.setScrollView(LaScroll);
        mPresenter.getData(storageId);
    }

    @Override
    public void getDataSuccess(HomeEnterpriseProfileBean.DataBean dataBean) {
        tvName.setText(dataBean.getCompanyName());
        tvEmpiricalMode.setText(dataBean.getBusinessModel());
        // Province, city and area are joined with no separator; a null part appears as the text
        // "null".
        tvAddress.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea());
        tvMainBusiness.setText(dataBean.getMainProducts());
        // Prefixing an empty string turns getSkuNum's value into a String, so setText receives
        // text.
        tvGoodsNum.setText(""+dataBean.getSkuNum());
        tvManager.setText(dataBean.getManager());
        tvLeaderPhone.setText(dataBean.getLeaderPhone());
        tvManagerAddress.setText(dataBean.getDetailAddrss());
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeEnterpriseProfilePresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onLocationCallback(Location location) {

    }

    @Override
    public void onLocationError(String message) {
        hidePageLoadingView();
        // The dialog is built once and reused; later errors only replace its message and button
        // text.
        if (locateDialog == null) {
            locateDialog = new TipDialog(getContext());
            locateDialog.hideTitleText();
        }
        locateDialog.setMessage(message);
        locateDialog.setSingleBtnText("我知道了");
        // Avoids showing the dialog again while it is already on screen.
        if (!locateDialog.isShowing()) {
            locateDialog.show();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // A retry repeats the same fetch with the stored storageId.
        mPresenter.getData(storageId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The intent parameter is not read; the id comes from the arguments set in newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageId = bundle.getString("storageId");
        }
    }

    /**
     * 生成一个实例
     */
    public static Fragment newInstance(String storageId) {
        // Passing storageId through the arguments Bundle means getIntentData can read it back
        // under the key "storageId".
        Fragment fragment = new HomeEnterpriseProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storageId",storageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_leader_phone)
    public void onClick() {
        // Dials the trimmed text now in tvLeaderPhone, so it follows the value getDataSuccess last
        // set.
        AppTools.callPhone(getContext(), tvLeaderPhone.getText().toString().trim());
    }
}
