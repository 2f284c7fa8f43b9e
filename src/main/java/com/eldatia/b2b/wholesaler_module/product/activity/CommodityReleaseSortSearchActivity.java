/*
 * Lets the user search product categories and pick one, returning it to the caller as a result. On
 * start, a JSON history stored under "COMMODITY_SORT" is loaded into the presenter's history list
 * and, if it is non-empty, copied into the list the adapter displays, with a footer for clearing
 * it. The search button and the keyboard search action both pass a non-empty keyword to the
 * presenter, and viewSuccess switches the screen from history to results. Picking a row returns it
 * under KEY_DATA and closes; deleting a row rewrites the stored JSON from the displayed list.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Tcore;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseSortSearchAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.CommodityReleaseSortSearchPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSortSearchView;
import com.torsanix.model.wholesaler_entity.product_entity.CommodityReleaseSortSearchBean;

import java.util.List;

/**
 * 商品发布-分类搜索
 */
public class CommodityReleaseSortSearchActivity  extends BasicActivity implements ICommodityReleaseSortSearchView, CommodityReleaseSortSearchAdapter.OnItemListener {
    /**
     * Extra key under which itemClick puts the chosen DataBean in the result Intent.
     */
    public final static String KEY_DATA = "key_data"; // 数据
    public final static String KEY_IS_SAVE = "key_is_save"; // 标记
    /**
     * Request code 0x100 (256) used by startMe; the caller receives it back as the requestCode in
     * its own onActivityResult.
     */
    public static final int REQUEST_CODE = 0x100;
    private CommodityReleaseSortSearchPresenter mPresenter;
    private RecyclerView mRvList;
    private CommodityReleaseSortSearchAdapter mAdapter;
    private EditText mEtName;
    private LinearLayout mLayoutTitle;
    /**
     * Clear-history label; it is created on every bindData even when there is no history, so
     * viewSuccess can hide it without a null check.
     */
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release_sort_search);
    }

    @Override
    public void initView() {
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mLayoutTitle = findViewById(R.id.ll_title);
        mEtName = findViewById(R.id.et_name);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void bindData() {
        // The null check covers a parse that yields no list, in which case the presenter's history
        // list is left as it was.
        List<CommodityReleaseSortSearchBean.DataBean> listData = JSON.parseArray(Tcore.getString("COMMODITY_SORT", ""), CommodityReleaseSortSearchBean.DataBean.class);
        if (null != listData) {
            mPresenter.mHistoryDatas.clear();
            mPresenter.mHistoryDatas.addAll(listData);
        }

        // Copying history into mDatas, the list given to the adapter, makes the history the first
        // thing shown before any search.
        if(null != mPresenter.mHistoryDatas && mPresenter.mHistoryDatas.size() > 0){
            mPresenter.mDatas.clear();
            mPresenter.mDatas.addAll(mPresenter.mHistoryDatas);
        }
        //设置数据
        mAdapter = new CommodityReleaseSortSearchAdapter(mPresenter.mDatas);
        mAdapter.setOnItemListener(this);
        mTextView = new TextView(this);
        // The footer and title appear only with history; the adapter flag is true while history
        // rows are shown and is set false in viewSuccess once results arrive.
        if(null != mPresenter.mHistoryDatas && mPresenter.mHistoryDatas.size() > 0) {
            mAdapter.setFlag(true);
            mLayoutTitle.setVisibility(View.VISIBLE);
            final LinearLayout frameLayout = new LinearLayout(this);
            frameLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(50f));
            frameLayout.setLayoutParams(params);
            mTextView.setText("清空历史记录");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_delete);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTextView.setCompoundDrawablePadding(UIHelper.dip2px(5f));
            mTextView.setGravity(Gravity.CENTER);
            frameLayout.addView(mTextView);
            mAdapter.addFooterView(frameLayout);
            // Clearing hides the title and footer, empties the displayed list and deletes the
            // stored key, so the next bindData starts with no history.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutTitle.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    mPresenter.mDatas.clear();
                    Tcore.remove("COMMODITY_SORT");
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        // Gives the keyboard search action the same behaviour as the tv_search button; returning
        // true consumes the action even when the keyword is empty, so the keyboard does not act on
        // it further.
        mEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = mEtName.getText().toString().trim();
                    if (TextUtils.isEmpty(keywords)) {
                        showToast("请输入搜索关键词");
                        return true;
                    }
                    mPresenter.request(keywords);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The keyword is trimmed, so input of only spaces counts as empty and shows a
                // prompt instead of sending a request.
                String keywords = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    showToast("请输入搜索关键词");
                    return;
                }
                mPresenter.request(keywords);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is created on the first call and the same instance is returned afterwards, so
     * mHistoryDatas and mDatas persist across calls.
     */
    @Override
    public CommodityReleaseSortSearchPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CommodityReleaseSortSearchPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Activity context) {
        Intent intent = new Intent(context, CommodityReleaseSortSearchActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The datas argument is not read here; the adapter is only told to redraw, then the history
     * title and clear label are hidden.
     */
    @Override
    public void viewSuccess(List<CommodityReleaseSortSearchBean.DataBean> datas) {
        mAdapter.notifyDataSetChanged();
        mAdapter.setFlag(false);
        mLayoutTitle.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);
    }

    @Override
    public void itemClick(CommodityReleaseSortSearchBean.DataBean data) {
        // Caps the in-memory history: with 10 entries, remove(0) leaves 9 and add(0, data) brings
        // it back to 10, with the picked item first.
        if (mPresenter.mHistoryDatas.size() >= 10) {
            mPresenter.mHistoryDatas.remove(0);
        }
        mPresenter.mHistoryDatas.add(0, data);
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, data);
        CommodityReleaseSortSearchActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void itemClickDel(CommodityReleaseSortSearchBean.DataBean data) {
        // After removing the row, the remaining displayed list is written back as JSON under the
        // same key that bindData reads.
        mPresenter.mDatas.remove(data);
        mAdapter.notifyDataSetChanged();
        Tcore.saveString("COMMODITY_SORT", JSON.toJSONString(mPresenter.mDatas));
    }
}
