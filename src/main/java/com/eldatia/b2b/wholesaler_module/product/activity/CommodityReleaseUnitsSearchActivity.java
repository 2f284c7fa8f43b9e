/*
 * Presents a list of product units that the user can filter by name, add to, or pick from, handing
 * the picked unit back to the calling screen. The presenter owns two lists: mDataAlls holds every
 * unit it loaded, and mDatas is the filtered subset that the adapter displays. Typing in mEt
 * rebuilds mDatas from mDataAlls in afterTextChanged. After a reload, viewSuccess reapplies the
 * current query. Adding a unit goes through a dialog to requestAdd, and addSuccess then requests
 * the list again.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.adapter.CommodityReleaseSortUnitsAdapter;
import com.eldatia.b2b.wholesaler_module.product.presenter.CommodityReleaseSortUnitsPresenter;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSortUnitsView;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.utils.ext.ToastUtils;

public class CommodityReleaseUnitsSearchActivity extends BasicActivity implements ICommodityReleaseSortUnitsView, TextWatcher {

    public static final String KEY_DATA = "key_data";
    public static final int REQUEST_CODE = 0x300;
    public static final int REQUEST_XG_CODE = 0x400;
    private BaseDialog dialog;

    private CommodityReleaseSortUnitsAdapter mAdapter;

    private RecyclerView mRvList;
    private EditText mEt;
    private CommodityReleaseSortUnitsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release_units_search);
        // mAdapter is only created in initView, so these calls depend on initView having run
        // inside setContent.
        mAdapter.loadMoreEnd(false);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void initView() {
        initTitle("单位")
                .setRightText("新增").setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }

        });
        mRvList  = (RecyclerView)findViewById(R.id.rv_list);
        mEt  = (EditText)findViewById(R.id.et);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the presenter's mDatas list itself, so clearing and refilling that
        // list followed by notifyDataSetChanged is enough to change what is shown.
        mAdapter = new CommodityReleaseSortUnitsAdapter(mPresenter.mDatas);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas, the same filtered list the adapter shows, so the
                // entity matches the tapped row even while a filter is active.
                ProductUnits entity = mPresenter.mDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_DATA, entity);
                // The picked unit goes back to whoever started this screen through startMe, under
                // KEY_DATA with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRvList.setAdapter(mAdapter);
        mEt.addTextChangedListener(this);
    }

    @Override
    public void bindData() {
        mPresenter.request();
    }

    @Override
    public void setListener() {

    }

    public void showDialog() {
        dialog = new BaseDialog(this);
        dialog.setTitleText("添加单位");
        final EditText editText = new EditText(this);
        editText.setTextSize(14);
        editText.setHint("请输入单位名称");
        editText.setBackgroundColor(Color.parseColor("#ededed"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(43));
        editText.setPadding(UIHelper.dip2px(10), 0, UIHelper.dip2px(10), 0);
        editText.setLayoutParams(params);
        dialog.setContent(editText);
        dialog.setRightBtnText("确定");
        dialog.setLeftBtnText("取消");
        editText.setGravity(Gravity.CENTER_VERTICAL);
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString();
                // An empty name shows a toast and returns without dismissing, so the dialog stays
                // open for another try.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(CommodityReleaseUnitsSearchActivity.this, "请输入单位");
                    return;
                }
                dialog.dismiss();
                mPresenter.requestAdd(name);
            }
        });
        dialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CommodityReleaseSortUnitsPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * The caller picks the request code it will see in its own onActivityResult.
     */
    public static void startMe(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext,
                CommodityReleaseUnitsSearchActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }


    @Override
    public void viewSuccess() {
        // The query is trimmed here but not in afterTextChanged. With an empty query the list is
        // left as the presenter filled it and is only redrawn.
        String str = mEt.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            mPresenter.mDatas.clear();
            int size =  mPresenter.mDataAlls.size();
            for (int i = 0;i < size;i++){
                // Same test as afterTextChanged: the unit name contains the typed text.
                if (mPresenter.mDataAlls.get(i).getName().contains(str)){
                    mPresenter.mDatas.add( mPresenter.mDataAlls.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addSuccess() {
        // Reloading the whole list, rather than inserting the name locally, makes the new unit
        // show up only once the presenter reports back.
        mPresenter.request();
        ToastUtils.show(this, "添加成功");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering is a case-sensitive substring match on the unit name. For example, with units
        // 箱, 件 and 小箱, typing 箱 keeps 箱 and 小箱. An empty box restores every unit from mDataAlls.
        String str = s.toString();
        if (TextUtils.isEmpty(str)) {
            mPresenter.mDatas.clear();
            mPresenter.mDatas.addAll( mPresenter.mDataAlls);
            mAdapter.notifyDataSetChanged();
        } else {
            mPresenter.mDatas.clear();
            int size =  mPresenter.mDataAlls.size();
            for (int i = 0;i < size;i++){
                if (mPresenter.mDataAlls.get(i).getName().contains(str)){
                    mPresenter.mDatas.add( mPresenter.mDataAlls.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
