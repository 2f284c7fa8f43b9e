/*
 * Edits a product's list of specifications and returns it to the caller started for result.
 * startMe passes the existing list and, optionally, whether new specs may be added. bindData
 * either seeds the presenter's list through initData or copies the given items into it. The
 * adapter is built on that same list, so row edits and appended blanks land in mPresenter.mDatas.
 * The footer button appends a blank spec. The Save title action checks for empty fields and
 * duplicate names, then returns the whole list under KEY_DATA with RESULT_OK. mPresenter is
 * created lazily in getPresenter and must exist before the click handlers or bindData use it.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseSkuAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.CommodityReleaseSkuPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSkuView;
import com.torsanix.model.product_entity.CommodityReleaseSku;
import com.torsanix.utils.ext.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class CommodityReleaseSkuActivity extends BasicActivity implements ICommodityReleaseSkuView {
    /**
     * This flag defaults to true when absent, so the two-argument startMe opens in add mode.
     */
    private static final String KEY_ADD_SKU = "key_addSku";
    private CommodityReleaseSkuPresenter mPresenter;
    /**
     * Callers match this request code in onActivityResult. KEY_DATA carries the list both into
     * this screen and back out of it.
     */
    public static final int REQUEST_CODE = 1280;
    public static final String KEY_DATA = "key_data";
    private RecyclerView mRvList;
    private CommodityReleaseSkuAdapter mAdapter;
    /**
     * This flag controls both whether spec names can be edited and whether the add button is
     * shown.
     */
    private boolean isAddSKu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release_sku);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        isAddSKu = getIntent().getBooleanExtra(KEY_ADD_SKU,true);
    }

    @Override
    public void initView() {
        // On Save, the presenter's empty check runs first and duplicate names are checked second.
        // Only when both pass is the list returned.
        initTitle("新增规格").setRightText("保存").setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter.checkEmpty()) {
                    ToastUtils.show(mContext, "请完整填写规格信息");
                } else {
                    if (mAdapter.isRepeatName()) {
                        ToastUtils.show(mContext, "不能填写重复的规格名称");
                    } else {
                        saveDatas();
                    }
                }
            }
        });
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The presenter's list object itself goes into the result, so its runtime type must be
     * Serializable.
     */
    private void saveDatas() {
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, (Serializable) mPresenter.mDatas);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void bindData() {
        // This is an unchecked cast: whatever list the caller serialized is trusted to hold
        // CommodityReleaseSku items.
        List<CommodityReleaseSku> skus = (List<CommodityReleaseSku>) getIntent().getSerializableExtra(KEY_DATA);
        // A null or empty incoming list falls back to the presenter's initData. Otherwise, the
        // items are appended to the presenter's list.
        if (skus == null || skus.size() == 0) {
            mPresenter.initData();
        } else {
            mPresenter.mDatas.addAll(skus);
        }
        // The adapter shares mPresenter.mDatas, so adding to that list and calling
        // notifyDataSetChanged is enough to show a new row.
        mAdapter = new CommodityReleaseSkuAdapter(mPresenter.mDatas);
        mAdapter.setCanEditSkuName(isAddSKu);
        mRvList.setAdapter(mAdapter);
        // The add button is built in code: full width, 45dp tall, 20dp side margins and a 40dp top
        // margin, with centered white 16sp text.
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.shape_round_product_release_btn);
        textView.setText("添加规格");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(45));
        layoutParams.setMargins(UIHelper.dip2px(20), UIHelper.dip2px(40), UIHelper.dip2px(20), 0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank spec is appended only when the last row already has a name and no two
                // names repeat.
                if (isAdd()) {
                    if (mAdapter.isRepeatName()) {
                        ToastUtils.show(mContext, "不能填写重复的规格名称");
                    } else {
                        CommodityReleaseSku item = new CommodityReleaseSku();
                        mPresenter.mDatas.add(item);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Without add mode, there is no footer, so the list can only be edited, not extended.
        if (isAddSKu) {
            mAdapter.addFooterView(textView);
        }
    }
    @Override
    public CommodityReleaseSkuPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CommodityReleaseSkuPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * This overload omits KEY_ADD_SKU, so the screen treats it as add mode.
     */
    public static void startMe(Activity context, List<CommodityReleaseSku> data) {
        Intent intent = new Intent(context, CommodityReleaseSkuActivity.class);
        intent.putExtra(KEY_DATA, (Serializable) data);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startMe(Activity context, List<CommodityReleaseSku> data,boolean isAddSku) {
        Intent intent = new Intent(context, CommodityReleaseSkuActivity.class);
        intent.putExtra(KEY_DATA, (Serializable) data);
        intent.putExtra(KEY_ADD_SKU,isAddSku);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * This returns true for an empty or null list, or when the last item's name is non-empty. For
     * example, names ["Red", ""] give false, so blank rows cannot stack up.
     */
    private boolean isAdd() {
        return mPresenter.mDatas == null || mPresenter.mDatas.size() == 0 ||
                mPresenter.mDatas.size() >= 1 && !TextUtils.isEmpty(mPresenter.mDatas.get(mPresenter.mDatas.size() - 1).name);
    }
}
