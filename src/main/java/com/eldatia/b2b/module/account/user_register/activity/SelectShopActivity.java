/*
 * Lets the user pick shops to follow, grouped by the industry categories passed in the "categorys"
 * extra. The categories fill a vertical list, and one SelectShopListFragment in frame_container
 * shows the shops of the chosen category, starting with the first. Tapping a category marks it in
 * the adapter and hands it to the fragment. Next sends the fragment's selected ids to the
 * presenter, and on success the screen shows the server message, opens the store list and
 * finishes. Skipping opens the buyer home instead. Both paths set RESULT_OK, which tells the
 * launching trade screen to finish too.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_register.adapter.SelectShopCategoryAdapter;
import com.eldatia.b2b.module.account.user_register.fragment.SelectShopListFragment;
import com.eldatia.b2b.module.account.user_register.presenter.SelectShopPresenter;
import com.eldatia.b2b.module.account.user_register.view.ISelectShopView;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;

/**
 * 选择店铺
 */
public class SelectShopActivity extends BasicActivity implements ISelectShopView {
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;
    @BindView(R.id.btn_next)
    Button btnNext;
    private SelectShopPresenter mPresenter;
    private ArrayList<IndustryCategoryEntity> mCategorys;
    private SelectShopCategoryAdapter mAdapter;
    private SelectShopListFragment mSelectShopListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_select_shop);
    }

    @Override
    public void initView() {
        //初始化View
        forgetZhifu.setText("跳过");
        forgetZhifu.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        //获取数据
        mCategorys = (ArrayList<IndustryCategoryEntity>) intent.getSerializableExtra("categorys");
    }

    @Override
    public void bindData() {
        setTitle("选择关注的店铺");

        mAdapter = new SelectShopCategoryAdapter(mCategorys);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        FragmentManager fm = getSupportFragmentManager();
        // Looks up an existing fragment by tag first, so one already held by the fragment manager
        // is reused instead of a second being created.
        mSelectShopListFragment = (SelectShopListFragment) fm.findFragmentByTag("select_shop");
        if (mSelectShopListFragment == null) {
            mSelectShopListFragment = SelectShopListFragment.newInstance();
        }
        // Shows the first category's shops on entry. This needs a non-empty list, because get(0)
        // throws on an empty list and a missing extra leaves mCategorys null.
        mSelectShopListFragment.setData(mCategorys.get(0));
        // Commits at once, so the fragment is attached before setListener wires the clicks. The
        // state-loss variant does not throw if the activity state was already saved.
        fm.beginTransaction()
                .add(R.id.frame_container, mSelectShopListFragment, "select_shop")
                .commitNowAllowingStateLoss();
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets the adapter's selection and the fragment's data together, so the
                // highlighted category always matches the shops shown.
                mAdapter.setSelectPosition(position);
                IndustryCategoryEntity category = mAdapter.getItem(position);
                mSelectShopListFragment.setData(category);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SelectShopPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.forget_zhifu, R.id.btn_next})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // mPresenter is assigned only in getPresenter, so that must have run before a click
            // arrives. The ids come from whatever the fragment currently holds as selected.
            mPresenter.bindShops(mSelectShopListFragment.getIds());
        } else if (view.getId() == R.id.forget_zhifu) {
            // RESULT_OK is set before finishing, so SelectTradeActivity's onActivityResult sees it
            // and closes as well.
            setResult(RESULT_OK);
            BuyerHomeActivity.startMe(this, 3);
            finish();
        }
    }

    @Override
    public void onBindSuccess(BaseEntity response) {
        // Reached after the presenter's bind call succeeds. The server message is shown as is.
        ToastUtils.show(this, response.getMessage());
        setResult(RESULT_OK);
        StoreListActivity.startMe(this, 2);
        finish();
    }

    /**
     * Started for a result so the caller learns through RESULT_OK that the flow is over, whether
     * by skip or by binding.
     */
    public static void start(Activity context, ArrayList<IndustryCategoryEntity> categorys, int requestCode) {
        Intent intent = new Intent(context, SelectShopActivity.class);
        intent.putExtra("categorys", categorys);
        context.startActivityForResult(intent, requestCode);
    }
}
