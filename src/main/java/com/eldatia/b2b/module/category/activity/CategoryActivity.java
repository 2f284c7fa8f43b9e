/*
 * Lists industry categories in a three-column grid and sends a tapped category to the next step of
 * a flow. The gotoType launch extra picks the step: 0 registration, 1 identity selection, 2
 * certification. getDataFromIntent sets gotoType and iContainGeneral, and bindData and the retry
 * path pass that flag to the presenter. The presenter answers through showSuccess, showFail or
 * showNotData. bindData and reloadDataIfNetworkError use mCategoryPresenter directly, so
 * getPresenter must have created it before either runs.
 */
package com.eldatia.b2b.module.category.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationV2Activity;
import com.eldatia.b2b.module.account.user_register.activity.RegisterV2Activity;
import com.eldatia.b2b.module.category.adapter.CategoryAdapter;
import com.eldatia.b2b.module.category.presenter.CategoryPresenter;
import com.eldatia.b2b.module.category.view.ICategoryView;
import com.eldatia.b2b.module.identity_selection.activity.IdentitySelectionActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BasicActivity implements ICategoryView {
    /**
     * Extra key under which startMe stores gotoType as an int.
     */
    private static final String FLAG_SELLER_REGISTER = "isSellerRegister";
    private String mStrTitle = "选择行业分类";
    private CategoryPresenter mCategoryPresenter;
    private TextView mEmptyTv;
    private ImageView mBackIv;
    private RecyclerView mRecyclerView;
    private CategoryAdapter mCategoryAdapter;
    /**
     * Values other than 0, 1 and 2 load the list, but a tap then starts nothing.
     */
    private int gotoType = 0;
    /**
     * False only when gotoType is 1; every other value asks for the list including the general
     * category.
     */
    private boolean iContainGeneral = true;
    /**
     * Activity-side copy of the loaded categories, so onItemClick can turn an adapter position
     * back into an entity.
     */
    private List<IndustryCategoryEntity> dataBeans;

    public static void startMe(Context mContext, int gotoType) {
        Intent intent = new Intent(mContext, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_SELLER_REGISTER, gotoType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        gotoType = intent.getIntExtra(FLAG_SELLER_REGISTER, 0);
        if(gotoType == 1){
            iContainGeneral =false;
        }else {
            iContainGeneral= true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_category);
    }

    @Override
    public void initView() {
        // Created before any presenter callback can arrive, since showSuccess clears and refills
        // it.
        dataBeans = new ArrayList<>();
        mEmptyTv = Utils.findViewById(this, R.id.id_tv_label_empty);
        mBackIv = Utils.findViewById(this, R.id.back);
        mRecyclerView = findViewById(R.id.id_recycler_view);
        mCategoryAdapter = new CategoryAdapter();
        mRecyclerView.setAdapter(mCategoryAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void bindData() {
        setTitle(mStrTitle);
        mCategoryPresenter.getCategoryData(iContainGeneral);
    }

    @Override
    public void setListener() {
        if (mCategoryAdapter != null) {
            mCategoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                public void onItemClick(int position) {
                    // Position is the adapter row tapped, used as an index into the list filled by
                    // showSuccess.
                    IndustryCategoryEntity industryEntity = dataBeans.get(position);
                    if (gotoType == 0) {
                        if (industryEntity != null) {
                            RegisterV2Activity.startMe(CategoryActivity.this, industryEntity.getId());
                        }
                    } else if (gotoType == 1) {
                        // The Intent is built before the null check; a null entity simply starts
                        // nothing.
                        Intent intent = new Intent(CategoryActivity.this, IdentitySelectionActivity.class);
                        if (industryEntity == null) {
                            return;
                        }
                        // The whole category entity travels as a JSON string under the
                        // "accountBean" key.
                        String accountBean = GsonUtils.parseToString(industryEntity);
                        Bundle bundle = new Bundle();
                        bundle.putString("accountBean", accountBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if (gotoType == 2) {
                            if (industryEntity != null) {
                                // Sends the stored user's phone and password, the fixed value 1
                                // and the chosen category id.
                                CertificationV2Activity.startMe(CategoryActivity.this, UserOperation.getInstance().getUserInfo().getPhone(), UserOperation.getInstance().getUserInfo().getPassword(), 1, industryEntity.getId());
                            }
                        }
                    }
                }
            });
        }

        // Routes back-arrow taps to onClick below.
        mBackIv.setOnClickListener(this);

    }

    @Override
    public void reloadDataIfNetworkError() {
        mCategoryPresenter.getCategoryData(iContainGeneral);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so repeated calls reuse one presenter.
        if (mCategoryPresenter == null) {
            mCategoryPresenter = new CategoryPresenter(this, this);
        }
        return mCategoryPresenter;
    }

    @Override
    public void showSuccess(List<IndustryCategoryEntity> dataBeans) {
        // Clearing first makes a repeat load replace the copy rather than append to it.
        this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
        showData(dataBeans);
    }

    private void showData(List<IndustryCategoryEntity> categoryList) {
        // Hides the empty label and shows the grid, the reverse of showEmptyPage.
        mEmptyTv.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mCategoryAdapter.setData(categoryList);
    }

    @Override
    public void showFail() {
        // Uses the base class's network-error handling; its retry comes back through
        // reloadDataIfNetworkError.
        onNetworkError();
    }

    @Override
    public void showNotData() {
        showEmptyPage();
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the back arrow is handled here, and it
        // closes the screen.
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.back: {
                finish();
                break;
            }
        }
    }

    private void showEmptyPage() {
        mEmptyTv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }
}
