/*
 * Shows a company's qualification details for a storage id passed in the fragment arguments.
 * newInstance stores the id, getIntentData reads it back, and bindData asks the presenter to load
 * it. The presenter answers through getDataSuccess, which fills a horizontal album list, a
 * wrapping label list and twelve text fields. mPresenter is created only in getPresenter, so that
 * must run before bindData or reloadDataIfNetworkError. Views are bound in initView and released
 * in onDestroyView through the shared unbinder.
 */
package com.eldatia.b2b.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.home.adapter.CompanyQualificationLabelAdapter;
import com.eldatia.b2b.module.home.adapter.CompanyQualificationPictureAdapter;
import com.eldatia.b2b.module.home.presenter.CompanyQualificationPresenter;
import com.eldatia.b2b.module.home.view.ICompanyQualificationView;
import com.eldatia.b2b.module.home.widget.ExpandableTextView;
import com.torsanix.model.common_entity.CompanyQualificationBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyQualificationFragment extends BasicFragment implements ICompanyQualificationView {

    /**
     * Kept from initView so that onDestroyView releases the same bindings.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_grid)
    RecyclerView recyclerGrid;

    @BindView(R.id.recycler_label)
    RecyclerView recyclerLabel;

    @BindView(R.id.tv_basic_data)
    ExpandableTextView tvBasicData;
    @BindView(R.id.tv_ability)
    ExpandableTextView tvAbility;
    @BindView(R.id.tv_brand)
    ExpandableTextView tvBrand;
    @BindView(R.id.tv_name)
    ExpandableTextView tvName;
    @BindView(R.id.tv_address)
    ExpandableTextView tvAddress;
    @BindView(R.id.tv_date)
    ExpandableTextView tvDate;
    @BindView(R.id.tv_range)
    ExpandableTextView tvRange;
    @BindView(R.id.tv_num)
    ExpandableTextView tvNum;
    @BindView(R.id.tv_leal_person)
    ExpandableTextView tvLealPerson;
    @BindView(R.id.tv_type)
    ExpandableTextView tvType;
    @BindView(R.id.tv_business_term)
    ExpandableTextView tvBusinessTerm;
    @BindView(R.id.tv_authority)
    ExpandableTextView tvAuthority;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.v_line1)
    View vLine1;

    private CompanyQualificationPictureAdapter mPictureAdapter;
    private CompanyQualificationLabelAdapter mLabelAdapter;
    /**
     * Set in onAttach and used to build every adapter and layout manager in getDataSuccess.
     */
    private Context mContext;
    /**
     * Stays null when the fragment has no arguments, and is then passed to the presenter as it is.
     */
    private String storageId;
    private CompanyQualificationPresenter mPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setListener() {

    }

    @Override
    public View initView() {
        // Inflated with no parent, then bound so that each @BindView field points into this view.
        View view = View.inflate(getActivity(), R.layout.fragment_company_qualification, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindData() {
        mPresenter.getData(storageId);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and then reused, so repeated calls return the same presenter, with this
        // fragment as its view.
        if (mPresenter == null) {
            mPresenter = new CompanyQualificationPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void getDataSuccess(CompanyQualificationBean data) {
        // With no albums, the first section title is hidden and the picture list gets no adapter.
        if (!ListUtils.isEmpty(data.getStorageAlbums())) {
            //表示有数据
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Pictures scroll sideways in a single row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPictureAdapter = new CompanyQualificationPictureAdapter(mContext, data.getStorageAlbums());
            recyclerGrid.setLayoutManager(linearLayoutManager);
            recyclerGrid.setAdapter(mPictureAdapter);
        } else {
            tvTitle1.setVisibility(View.GONE);
        }

        // An empty or missing label string hides both the second title and the label list.
        if (!TextUtils.isEmpty(data.getEnterpriseCompetenceLable())) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
            // Wrapping lets labels flow onto a new line when a row is full.
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            //需要判断是按','split 还是用'，'split
            if (data.getEnterpriseCompetenceLable().contains(",")) {
                // The ASCII comma is checked first, so a string holding both kinds, such as
                // "A,B，C", splits only on it, into "A" and "B，C". With neither comma, the whole
                // string becomes one label.
                setLabel(data, layoutManager, ",");
            } else if (data.getEnterpriseCompetenceLable().contains("，")) {
                setLabel(data, layoutManager, "，");
            } else {
                setLabel(data, layoutManager, null);
            }
        } else {
            tvTitle2.setVisibility(View.GONE);
            recyclerLabel.setVisibility(View.GONE);
        }
        // Each value passes through getText, so null or empty values show as empty text and padded
        // ones are trimmed.
        tvBasicData.setText(getText(data.getBasicInfo()));
        tvAbility.setText(getText(data.getDeliverAbility()));
        tvBrand.setText(getText(data.getBrand()));
        tvName.setText(getText(data.getCompanyName()));
        tvAddress.setText(getText(data.getAddress()));
        tvDate.setText(getText(data.getFoundDate()));
        tvRange.setText(getText(data.getBusinessScope()));
        tvNum.setText(getText(data.getLicenseNo()));
        tvLealPerson.setText(getText(data.getLegalRepresentative()));
        tvType.setText(getText(data.getComanyType()));
        tvBusinessTerm.setText(getText(data.getOperatingTerm()));
        tvAuthority.setText(getText(data.getRegistrationAuthority()));

    }

    /**
     * Builds the label list from the bean's label string and installs it with the given layout
     * manager. A null or empty separator means the string is not split.
     */
    private void setLabel(CompanyQualificationBean data, FlexboxLayoutManager flexboxLayoutManager, String s) {
        List<String> labels = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            labels.add(data.getEnterpriseCompetenceLable());
        } else {
            // String.split drops trailing empty pieces, so "A,B," gives two labels, but a leading
            // separator, as in ",A", yields an empty first label.
            Collections.addAll(labels, data.getEnterpriseCompetenceLable().split(s));
        }

        mLabelAdapter = new CompanyQualificationLabelAdapter(mContext, labels);
        recyclerLabel.setLayoutManager(flexboxLayoutManager);
        recyclerLabel.setAdapter(mLabelAdapter);
    }

    /**
     * Null or empty input becomes an empty string and anything else is trimmed, so "  Foo " gives
     * "Foo" and a blank "   " gives "".
     */
    private String getText(String basicInfo) {
        if(TextUtils.isEmpty(basicInfo)){
            return "";
        }
        return basicInfo.trim();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same request as bindData, with the stored id.
        mPresenter.getData(storageId);
    }

    @Override
    public void getIntentData(Intent data) {
        // Reads the id from the fragment arguments; the passed intent is not used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageId = bundle.getString("storageId");
        }
    }

    /**
     * The "storageId" key must match the one read in getIntentData.
     */
    public static Fragment newInstance(String storageId) {
        CompanyQualificationFragment fragment = new CompanyQualificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storageId", storageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so nothing may touch those fields after this until
        // initView binds again.
        unbinder.unbind();
    }
}
