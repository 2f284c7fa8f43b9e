/*
 * Lets the user pick pending settlement rows from a paged list, either one by one or with a
 * select-all box, and hands the choice to CommitRequestSettlementActivity. The presenter delivers
 * a summary through onHeadData, which also stores the search time later sent as endTime, and
 * delivers pages of rows through onLoadList. Row taps and select-all clicks change each row's
 * select flag and the shared ids list, then end in calculation, which refreshes the footer through
 * setNumAndMoney. Under select-all the footer shows the summary totals and the request sends
 * selectedAll=1 without ids; otherwise it sums the selected loaded rows and sends their ids.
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
import com.eldatia.b2b.wholesaler_module.income_details.adapter.CheckSettlementOtherInComeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.RequestOtherIncomeSettlementPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRequestOtherIncomeSettlementView;
import com.torsanix.model.common_entity.OtherSettlementState;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 申请结算
 * @see IRequestOtherIncomeSettlementView
 * @see RequestOtherIncomeSettlementPresenter
 */
public class RequestOtherIncomeSettlementActivity extends BasePagerActivity<SettlementOtherInComeBean> implements IRequestOtherIncomeSettlementView {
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
    private RequestOtherIncomeSettlementPresenter mPresenter ;
    private CheckSettlementOtherInComeAdapter mAdapter ;
    /**
     * Holds the settle-detail ids the user has ticked one by one, or, once a row is unticked under
     * select-all, those of the loaded rows still selected. Selecting all does not fill it, so with
     * the select-all box checked its size can be lower than the total order count.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Last non-null summary from onHeadData. It is null until that arrives, and while it is null
     * calculation leaves the footer text as it was when select-all is checked.
     */
    private SettlementHeadBean mHeadData ;
    /**
     * Amount last shown by setNumAndMoney, passed to CommitRequestSettlementActivity.start on
     * submit.
     */
    private double mSettlementMoney ;
    /**
     * Role given by the caller through start(). PARTNER sends roleType 1; anything else, including
     * null when the extra is missing, falls back to the seller check.
     */
    private OtherSettlementState mType ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_request_other_income_settlement);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mType = (OtherSettlementState) intent.getSerializableExtra("type");
    }

    @Override
    public void initView() {

    }

    @Override
    protected BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        setTitle("申请结算");
        setTopPadding(rlTitle);
        // getAdapter() returns null until this line runs.
        mAdapter = new CheckSettlementOtherInComeAdapter(recyclerView);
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
                SettlementOtherInComeBean bean = mAdapter.getItem(position);
                if (bean == null){
                    return;
                }

                // Tapping toggles the row: a selected row is unticked, an unselected one ticked.
                if (bean.isSelect()){
                    // 逆向操作----取消操作
                    ids.remove(bean.getSettleDetailId());
                    bean.setSelect(false);
                    // Select-all never filled ids, so after one row is unticked the list is
                    // rebuilt from the loaded rows still marked selected. Example: 20 of 50 orders
                    // loaded under select-all, one unticked, leaves 19 ids, and the footer then
                    // sums those 19 rows.
                    if (cbAll.isChecked()){
                        cbAll.setChecked(false);
                        ids.clear();
                        for (SettlementOtherInComeBean item : mAdapter.getData()){
                            if (item.isSelect()){
                                ids.add(item.getSettleDetailId());
                            }
                        }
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
        // When the one-by-one picks cover every pending order, the box is checked so the summary
        // totals are used. Example: totalOrderNum 3 with three rows ticked gives ids.size() 3.
        if (mHeadData != null && mHeadData.getTotalOrderNum() == ids.size()){
            if (!cbAll.isChecked()){
                cbAll.setChecked(true);
            }
        }

        // On a select-all click, unchecking drops every id, and every loaded row's flag is set to
        // match the box.
        if (isClickCheckAll){
            if (!cbAll.isChecked()){
                ids.clear();
            }
            List<SettlementOtherInComeBean> data = mAdapter.getData();
            if (!ListUtils.isEmpty(data)){
                boolean isCheckAll = cbAll.isChecked();
                for (SettlementOtherInComeBean bean : data){
                    bean.setSelect(isCheckAll);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // With the box checked, the footer takes the summary totals rather than a sum of loaded
        // rows, because unloaded pages count as well.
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
        List<SettlementOtherInComeBean> data = mAdapter.getData();
        if (!ListUtils.isEmpty(data)){
            for (SettlementOtherInComeBean bean : data){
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
    public RequestOtherIncomeSettlementPresenter getPresenter() {
        if (mPresenter == null){
            mPresenter = new RequestOtherIncomeSettlementPresenter(this,this);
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
        // The empty check uses ids only when select-all is off, since select-all submits
        // without ids.
        if (ListUtils.isEmpty(ids) && !cbAll.isChecked()){
            ToastUtils.show(this,"请选择要结算的单");
            return;
        }

        // ids goes into the map as the same list object, not a copy.
        HashMap<String, Object> param = new HashMap<>();
        if (!cbAll.isChecked()){
            param.put("ids",ids);
        }
        param.put("selectedAll",cbAll.isChecked() ? 1 : 0);
        // endTime is the search time that onHeadData handed to the presenter.
        param.put("endTime",mPresenter.getSearchTime());
        param.put("type",2);
        if (mType == OtherSettlementState.PARTNER){
            // 伙伴
            param.put("roleType",1);
        } else {
            // For roles other than partner: 0 for a seller, 2 otherwise.
            param.put("roleType", UserOperation.getInstance().isSeller() ? 0 : 2);
        }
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



    //*******************************interface******************************************************

    @Override
    public void onHeadData(SettlementHeadBean data) {
        // A null summary is ignored and the previous one kept. The search time goes to the
        // presenter for later use as endTime, and mHeadData feeds the select-all branch of
        // calculation.
        if (data != null){
            mPresenter.setSearchTime(data.getSearchTime());
            tvNum.setText(String.format(Locale.CHINA,"待结算（%s笔）",data.getTotalOrderNum()));
            tvMoney.setText(String.format(Locale.CHINA,"累计金额（%.2f元）",data.getTotalOrderAmount()));

            mHeadData = data;
        }
    }

    @Override
    public void onLoadList(List<SettlementOtherInComeBean> datas, int currentPageSize, int pageSize) {
        frameBottom.setVisibility(View.VISIBLE);
        linearCheckContainer.setVisibility(View.VISIBLE);

        // Pages loaded while select-all is on are marked selected before the base class shows
        // them. Their ids are not added, in line with select-all leaving ids empty.
        if (cbAll.isChecked() && !ListUtils.isEmpty(datas)){
            for (SettlementOtherInComeBean bean : datas){
                bean.setSelect(true);
            }
        }

        super.onLoadList(datas, currentPageSize, pageSize);
    }

    //*******************************create activity***********************************************
    public static void start(Context context, OtherSettlementState roleType){
        // The state travels as the "type" extra and is read back in getDataFromIntent.
        Intent intent = new Intent(context,RequestOtherIncomeSettlementActivity.class);
        intent.putExtra("type",roleType);
        context.startActivity(intent);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
