/*
 * Shows a single list for one partner record, identified by the id and copartner_id Intent extras.
 * bindData reads both extras, wraps the presenter's mDatas list in an adapter and asks the
 * presenter to load. The presenter then calls viewEmpty or viewSuccess to switch between the empty
 * layout and the list.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerInfoPushMoneyAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerInfoPushMoneyPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerInfoPushMoneyView;

public class PartnerInfoPushMoneyActivity extends BasicActivity implements IPartnerInfoPushMoneyView {
    private PartnerInfoPushMoneyPresenter mPresenter;
    private RecyclerView mRvList;
    private LinearLayout mLayoutEmpty;
    private PartnerInfoPushMoneyAdapter mAdapter;
    private String mId;
    /**
     * These extra keys are shared by start and bindData; any other way of launching this screen
     * must use them for the ids to arrive.
     */
    public final static String ID = "id";
    private String mCopartnerId;
    public final static String COPARTNER_ID = "copartner_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_info_pushmoney);
    }

    @Override
    public void initView() {
        initTitle().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvList = findViewById(R.id.rv_list);
        mLayoutEmpty = findViewById(R.id.llNoNet);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // getStringExtra returns null for a missing extra, and that null is passed on to
        // requestData unchanged.
        mId = getIntent().getStringExtra(ID);
        mCopartnerId = getIntent().getStringExtra(COPARTNER_ID);
        mAdapter = new PartnerInfoPushMoneyAdapter(getPresenter().mDatas);
        mRvList.setAdapter(mAdapter);
        getPresenter().requestData(mId,mCopartnerId);
    }

    @Override
    public PartnerInfoPushMoneyPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartnerInfoPushMoneyPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewEmpty() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mRvList.setVisibility(View.GONE);
    }

    /**
     * The adapter holds the presenter's mDatas list itself, so a notify is enough once the
     * presenter has filled it.
     */
    @Override
    public void viewSuccess() {
        //显示列表
        mLayoutEmpty.setVisibility(View.GONE);
        mRvList.setVisibility(View.VISIBLE);
        //通知适配器数据改变
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries with the ids read in bindData, so it relies on bindData having run first.
        getPresenter().requestData(mId,mCopartnerId);
    }

    /**
     * Puts both ids under the ID and COPARTNER_ID keys that bindData reads back.
     */
    public static void start(Context context,String id,String copartner_id) {
        Intent intent=new Intent(context,PartnerInfoPushMoneyActivity.class);
        intent.putExtra(ID,id);
        intent.putExtra(COPARTNER_ID,copartner_id);
        context.startActivity(intent);
    }
}
