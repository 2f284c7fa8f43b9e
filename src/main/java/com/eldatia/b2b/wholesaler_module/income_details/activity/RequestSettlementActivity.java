/*
 * Lets the user choose pending order-payment rows for settlement, one at a time or with a
 * select-all box, then opens CommitRequestSettlementActivity with the choice. The ids list is kept
 * in step with every loaded row shown as selected, including rows ticked by select-all and pages
 * loaded while it is on. After each change calculation checks the box once ids reaches the
 * summary's order count. It then shows either the summary totals or the sum of the selected loaded
 * rows. The request always uses type 1 and takes roleType from whether the user is a seller.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.WaitCheckOrderPaymentAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.RequestSettlementPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRequestSettlementView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 申请结算
 * @see IRequestSettlementView
 * @see RequestSettlementPresenter
 */
public class RequestSettlementActivity extends BasePagerActivity<OrderPaymentBean> implements IRequestSettlementView {
    @BindView(R.id.cb_all)
    CheckBox cbAll ;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_num_money)
    TextView tvNumMoney;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.frame_bottom)
    FrameLayout frameBottom;
    @BindView(R.id.linear_check_container)
    LinearLayout linearCheckContainer;
    /**
     * Assigned only in getPresenter(); bindData and onClick call it without a null check.
     */
    private RequestSettlementPresenter mPresenter ;
    private WaitCheckOrderPaymentAdapter mAdapter ;
    /**
     * Holds the settle-detail ids of the loaded rows shown as selected. Rows not loaded yet are not
     * in it, so with the select-all box checked its size can be lower than the total order count.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Last non-null summary from onHeadData. While it is null, calculation leaves the footer
     * unchanged when select-all is checked.
     */
    private SettlementHeadBean mHeadData ;
    /**
     * Amount last shown by setNumAndMoney, passed to CommitRequestSettlementActivity.start on
     * submit.
     */
    private double mSettlementMoney ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_request_settlement);
    }

    @Override
    public void initView() {

    }

    @Override
    protected BaseAdapter<OrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        setTitle("申请结算");
        setTopPadding(rlTitle);
        // getAdapter() returns null until this line runs.
        mAdapter = new WaitCheckOrderPaymentAdapter(recyclerView);
        smartRefreshLayout.setEnableRefresh(false);
        super.bindData();
        // Shows 共选（0笔）  共：¥0.00 before any data loads and resets mSettlementMoney to 0.
        setNumAndMoney(0,0);
        // mPresenter is set only inside getPresenter(), so this relies on that method having run
        // earlier.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        // 绑定数据监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderPaymentBean bean = mAdapter.getItem(position);
                if (bean == null){
                    return;
                }

                // Tapping toggles the row: a selected row is unticked, an unselected one ticked.
                if (bean.isSelect()){
                    // 逆向操作----取消操作
                    ids.remove(bean.getSettleDetailId());
                    bean.setSelect(false);
                    // ids already holds every loaded selected row, so unticking under select-all
                    // only clears the box; the row's id was removed just above.
                    if (cbAll.isChecked()){
                        cbAll.setChecked(false);
                    }

                    calculation(false);
                } else {
                    // 正向操作
                    ids.add(bean.getSettleDetailId());
                    bean.setSelect(true);
                    calculation(false);
                }

                // Redraws the tapped row; calculation may also have refreshed the whole list.
                mAdapter.notifyItemChanged(position);
            }
        });

        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when this listener runs, so calculation reads the
                // new checked state.
                calculation(true);
            }
        });
    }

    /**
     * 计算
     */
    private void calculation(boolean isClickCheckAll) {
        // Row taps only: when ids reaches the summary count, for example 3 of 3, the box is
        // checked. A select-all click skips this, so a click that unchecked the box is not turned
        // back on.
        if (!isClickCheckAll && mHeadData != null && mHeadData.getTotalOrderNum() == ids.size()){
            if (!cbAll.isChecked()){
                cbAll.setChecked(true);
            }
        }
        
        // Each loaded row's id is removed and then added back only when checking, so no id appears
        // twice and unchecking removes every loaded id. Example: rows A and B with A already in
        // ids; checking gives [A, B].
        if (isClickCheckAll){
            List<OrderPaymentBean> data = mAdapter.getData();
            if (!ListUtils.isEmpty(data)){
                boolean isCheckAll = cbAll.isChecked();
                for (OrderPaymentBean bean : data){
                    bean.setSelect(isCheckAll);
                    ids.remove(bean.getSettleDetailId());
                    if (isCheckAll){
                        ids.add(bean.getSettleDetailId());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // With the box checked, the footer takes the summary totals, which include rows on pages
        // not yet loaded.
        if (cbAll.isChecked()){
            if (mHeadData != null){
                setNumAndMoney(mHeadData.getTotalOrderNum(),
                        mHeadData.getTotalOrderAmount());
            }

            return;
        }

        // Otherwise count and add up the selected loaded rows. Example: selected amounts 12.5 and
        // 7.5 give 2 and 20.0, shown as 共选（2笔）  共：¥20.00.
        double totalMoney = 0 ;
        int totalNum = 0 ;
        List<OrderPaymentBean> data = mAdapter.getData();
        if (!ListUtils.isEmpty(data)){
            for (OrderPaymentBean bean : data){
                if (bean.isSelect()){
                    totalMoney += bean.getAmount() ;
                    totalNum += 1 ;
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        setNumAndMoney(totalNum,totalMoney);
    }

    /**
     * 设置文案
     */
    private void setNumAndMoney(int totalNum, double totalMoney) {
        // Stored for onClick. Locale.CHINA keeps a dot as the decimal separator and %.2f rounds to
        // two places, so 3.456 shows as ¥3.46.
        mSettlementMoney = totalMoney ;
        String strNum = totalNum + "笔";
        String strMoney = String.format(Locale.CHINA,"¥%.2f",totalMoney);
        StringUtils.setListener(tvNumMoney,
                "共选（"+strNum+"）" + "  " + "共：" + strMoney,
                0xFFF23030,
                new String[]{strNum,strMoney},null);
    }

    @Override
    public RequestSettlementPresenter getPresenter() {
        if (mPresenter == null){
            mPresenter = new RequestSettlementPresenter(this,this);
        }

        return mPresenter;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @OnClick(R.id.tv_sure)
    public void onClick(){
        // 结算处理
        tvSure.setEnabled(true);
        // With select-all on, ids is not checked, because the request then sends selectedAll=1 and
        // no ids.
        if (!cbAll.isChecked() && ListUtils.isEmpty(ids)){
            ToastUtils.show(this,"请选择要结算的单");
            return;
        }

        HashMap<String, Object> param = new HashMap<>();
        if (!cbAll.isChecked()){
            param.put("ids",ids);
        }
        param.put("selectedAll",cbAll.isChecked() ? 1 : 0);
        // endTime is the search time that onHeadData handed to the presenter.
        param.put("endTime",mPresenter.getSearchTime());
        // Type is always 1 here; roleType is 0 for a seller and 2 otherwise.
        param.put("type",1);
        param.put("roleType", UserOperation.getInstance().isSeller() ? 0 : 2);
        // Request code 120 is matched in onActivityResult.
        CommitRequestSettlementActivity.start(this,120,param,mSettlementMoney);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful commit closes this screen as well; any other result keeps it open with the
        // selection intact.
        if (requestCode == 120 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onHeadData(SettlementHeadBean data) {
        // A null summary is ignored and the previous one kept. The search time goes to the
        // presenter for later use as endTime, and mHeadData feeds calculation.
        if (data != null){
            mPresenter.setSearchTime(data.getSearchTime());
            tvNum.setText(String.format(Locale.CHINA,"待结算（%s笔）",data.getTotalOrderNum()));
            tvMoney.setText(String.format(Locale.CHINA,"累计金额（%.2f元）",data.getTotalOrderAmount()));

            mHeadData = data;
        }
    }

    @Override
    public void onSettlementFail() {
        // Turns the submit button back on after a failed settlement.
        tvSure.setEnabled(true);
    }

    @Override
    public void onLoadList(List<OrderPaymentBean> datas, int currentPageSize, int pageSize) {
        frameBottom.setVisibility(View.VISIBLE);
        linearCheckContainer.setVisibility(View.VISIBLE);

        // Pages arriving while select-all is on are marked selected and their ids added, skipping
        // any already present, so ids keeps matching the selected loaded rows.
        if (cbAll.isChecked() && !ListUtils.isEmpty(datas)){
            for (OrderPaymentBean bean : datas){
                bean.setSelect(true);
                if (!ids.contains(bean.getSettleDetailId())){
                    ids.add(bean.getSettleDetailId());
                }
            }
        }

        super.onLoadList(datas, currentPageSize, pageSize);
    }

    //*******************************create activity***********************************************
    public static void start(Context context){
        // Passes no extras; the role is read from UserOperation at submit time.
        Intent intent = new Intent(context,RequestSettlementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
