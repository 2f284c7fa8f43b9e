/*
 * A three-level product category picker that returns the chosen path to its caller. The presenter
 * holds the full tree in mDataAlls and the level currently shown in mDatas, which the adapter
 * displays. mCurrentSort tracks the level, and the two position fields remember which level-1 and
 * level-2 nodes were tapped. Tapping a node with children drills down and writes its name onto
 * that level's tab. Tapping a level-3 item, or a node without children, builds a DataBean with the
 * ids and a "-"-joined name, then finishes with RESULT_OK. Tabs 1 and 2 step back up, an underline
 * slides beneath the active tab, and search results are forwarded to the caller unchanged.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseSortAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.CommodityReleaseSortPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSortView;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.List;

/**
 * 选择分类
 */
public class CommodityReleaseSortActivity extends BasicActivity implements ICommodityReleaseSortView, BaseQuickAdapter.OnItemClickListener {
    private CommodityReleaseSortPresenter mPresenter;
    /**
     * This request code is used for this screen's caller and is also the only code
     * onActivityResult forwards.
     */
    public static final int REQUEST_CODE = 256;
    public static final String KEY_DATA = "key_data";
    /**
     * Levels of the tree, also used as tab slots 1 to 3 for the underline position.
     */
    public static final int SORT_1 = 1;
    public static final int SORT_2 = 2;
    public static final int SORT_3 = 3;
    private int mCurrentSort = SORT_1;
    private RecyclerView mRvList;
    private CommodityReleaseSortAdapter mAdapter;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private View mLineView;
    /**
     * These are indexes into mDataAlls and into the chosen node's children. Each is valid only
     * after the matching drill-down tap.
     */
    private int mCurrentSort1Position, mCurrentSort2Position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release_sort);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        initTitle("选择分类");
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        findViewById(R.id.fl_search).setOnClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mLineView = findViewById(R.id.view_line);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        // The underline starts under tab 1 with a zero-length animation.
        lineAnim(false);
    }

    @Override
    public void bindData() {
        // The adapter shares mPresenter.mDatas. viewSuccess only refreshes the view, so what
        // appears is whatever the presenter has put in that list.
        mAdapter = new CommodityReleaseSortAdapter(mPresenter.mDatas);
        mAdapter.setOnItemClickListener(this);
        mRvList.setAdapter(mAdapter);
        mPresenter.requestCategaries();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retrying after a network error repeats the same category request.
        mPresenter.requestCategaries();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CommodityReleaseSortPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewSuccess() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                CommodityReleaseSortSearchActivity.startMe(this);
                break;
            case R.id.tv_1:
                // Going back to level 1 clears both remembered indexes, restores the full
                // top-level list and resets the tab text.
                if (mCurrentSort == SORT_1) return;
                mCurrentSort1Position = 0;
                mCurrentSort2Position = 0;
                mCurrentSort = SORT_1;
                mPresenter.mDatas.clear();
                mPresenter.mDatas.addAll(mPresenter.mDataAlls);
                mAdapter.notifyDataSetChanged();
                mTv1.setText("一级类");
                lineAnim(true);
                break;
            case R.id.tv_2:
                // Tab 2 only reacts from level 3. It rebuilds level 2 from the remembered level-1
                // node and keeps mCurrentSort1Position. tv_3 has no case, so tapping it does
                // nothing.
                if (mCurrentSort != SORT_3) return;
                mCurrentSort2Position = 0;
                mCurrentSort = SORT_2;
                mPresenter.mDatas.clear();
                mPresenter.mDatas.addAll(mPresenter.mDataAlls.get(mCurrentSort1Position).getNode());
                mAdapter.notifyDataSetChanged();
                mTv2.setText("二级类");
                lineAnim(true);
                break;
        }
    }

    public static void startMe(Activity context) {
        Intent intent = new Intent(context, CommodityReleaseSortActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // At level 3, the tapped item completes a full path. All three ids and names are filled
        // in, and name reads like "A-B-C".
        if (mCurrentSort == SORT_3) {
            CommodityReleaseSortSearchBean.DataBean dataBean = new CommodityReleaseSortSearchBean.DataBean();
            ProductCategory category1 = mPresenter.mDataAlls.get(mCurrentSort1Position);
            ProductCategory category2 = mPresenter.mDataAlls.get(mCurrentSort1Position).getNode().get(mCurrentSort2Position);
            ProductCategory category3 = mPresenter.mDataAlls.get(mCurrentSort1Position).getNode().get(mCurrentSort2Position).getNode().get(position);
            dataBean.categoryId1 = category1.getCategoryId();
            dataBean.categoryName1 = category1.getCategoryName();
            dataBean.categoryId2 = category2.getCategoryId();
            dataBean.categoryName2 = category2.getCategoryName();
            dataBean.categoryId3 = category3.getCategoryId();
            dataBean.categoryName3 = category3.getCategoryName();
            dataBean.name = category1.getCategoryName() + "-" + category2.getCategoryName() + "-" + category3.getCategoryName();
            close(dataBean);
            return;
        }
        // The level is advanced before checking for children. A childless node closes the screen,
        // so that advance never becomes visible.
        if (mCurrentSort == SORT_1) {
            mCurrentSort = SORT_2;
            mCurrentSort1Position = position;
            mPresenter.mDatas.clear();
            List<ProductCategory> category2 = mPresenter.mDataAlls.get(mCurrentSort1Position).getNode();

            //判断是否有嵌套分类，没有就直接跳转
            if (category2 == null || category2.size() == 0) {
                // For a level-1 leaf, only categoryId1 and name are set; the level-2 and level-3
                // fields keep their defaults.
                CommodityReleaseSortSearchBean.DataBean dataBean = new CommodityReleaseSortSearchBean.DataBean();
                ProductCategory category1 = mPresenter.mDataAlls.get(mCurrentSort1Position);
                dataBean.categoryId1 = category1.getCategoryId();
                dataBean.name = category1.getCategoryName();
                close(dataBean);
                return;
            }
            mPresenter.mDatas.addAll(category2);
            // Tab 1 now shows the chosen top-level name instead of its default label.
            mTv1.setText(mPresenter.mDataAlls.get(position).getCategoryName());
        } else if (mCurrentSort == SORT_2) {
            mCurrentSort = SORT_3;
            mCurrentSort2Position = position;
            mPresenter.mDatas.clear();
            List<ProductCategory> category3 = mPresenter.mDataAlls.get(mCurrentSort1Position).getNode().get(mCurrentSort2Position).getNode();

            //判断是否有嵌套分类，没有就直接跳转
            if (category3 == null || category3.size() == 0) {
                // For a level-2 leaf, ids 1 and 2 are set and name is "A-B"; the name fields and
                // level-3 fields stay at defaults.
                CommodityReleaseSortSearchBean.DataBean dataBean = new CommodityReleaseSortSearchBean.DataBean();
                ProductCategory category1 = mPresenter.mDataAlls.get(mCurrentSort1Position);
                ProductCategory category2 = mPresenter.mDataAlls.get(mCurrentSort1Position).getNode().get(mCurrentSort2Position);
                dataBean.categoryId1 = category1.getCategoryId();
                dataBean.categoryId2 = category2.getCategoryId();
                dataBean.name = category1.getCategoryName() + "-" + category2.getCategoryName();
                close(dataBean);
                return;
            }
            mPresenter.mDatas.addAll(category3);
            // Tab 2 shows the chosen level-2 name, looked up through both remembered indexes.
            mTv2.setText(mPresenter.mDataAlls.get(mCurrentSort1Position).getNode().get(mCurrentSort2Position).getCategoryName());
        }
        // Only drill-downs reach here, since leaf taps return early. The list is refreshed and the
        // underline slides to the new level's tab.
        mAdapter.notifyDataSetChanged();
        lineAnim(true);
    }

    /**
     * This holds the underline's last x position, the start point for the next slide.
     */
    private int mLastX;

    private void lineAnim(boolean anim) {
        if (mCurrentSort == SORT_1) {
            // Each tab is a third of the screen width. The offset centers a 30dp span within a
            // third. For example, at 1080px wide, with dip2px(30) giving 90, tab 1 is at
            // (360-90)/2 = 135, tab 2 at 495 and tab 3 at 855.
            int currentX = (MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3 - UIHelper.dip2px(30)) / 2;
            // The slide lasts 200ms when animated; a duration of 0 jumps straight to the target.
            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, currentX).setDuration(anim ? 200 : 0).start();
            mLastX = currentX;
        } else if (mCurrentSort == SORT_2) {
            int currentX = (MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3 - UIHelper.dip2px(30)) / 2 + MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3;
            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, currentX).setDuration(anim ? 200 : 0).start();
            mLastX = currentX;
        } else if (mCurrentSort == SORT_3) {
            int currentX = (MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3 - UIHelper.dip2px(30)) / 2 +
                    MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3 * 2;
            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, currentX).setDuration(anim ? 200 : 0).start();
            mLastX = currentX;
        }
    }
    /**
     * This hands the chosen path back to the caller under KEY_DATA and finishes.
     */
    public void close(CommodityReleaseSortSearchBean.DataBean data) {
        Intent intent = new Intent();
        intent.putExtra(CommodityReleaseSortActivity.KEY_DATA, data);
        intent.getBooleanExtra("key_is_save", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result carrying this request code is passed on unchanged as this screen's
        // own result, then this screen finishes.
        if (requestCode == CommodityReleaseSortActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
