/*
 * Shows a paged list of flow entries for one storage, partner group or month, under a header whose
 * title, label and amount come from the launching Intent. start packs a
 * PartnerSharedWarehouseFlowTypeBean into extras. bindData reads those extras, hands url, storage
 * id, group id and month to the presenter, binds an adapter over the presenter's own mDatas list
 * and requests the first page. The presenter answers through viewState with a result code that
 * picks the list, the empty layout or the network-error view, and settles the load-more footer.
 * Pull-to-refresh and load-more both go through the same lazily created presenter.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerSharedWarehouseFlowAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerSharedWarehouseFlowPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerSharedWarehouseFlowView;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.partner_entity.PartnerSharedWarehouseFlowBean;
import com.torsanix.model.partner_entity.PartnerSharedWarehouseFlowTypeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PartnerSharedWarehouseFlowActivity extends BasicActivity implements IPartnerSharedWarehouseFlowView, BaseQuickAdapter.RequestLoadMoreListener {

    private PartnerSharedWarehouseFlowPresenter mPresenter;
    private PartnerSharedWarehouseFlowAdapter mAdapter;

    /**
     * Intent extra keys shared by start and bindData; changing a key on one side only leaves the
     * other side reading defaults or null.
     */
    public static final String IS_storageName = "storageName";
    public static final String IS_storageId = "storageId";
    public static final String IS_CopartnerGroupId = "copartnerGroupId";
    public static final String  IS_storageMoney="storageMoney";
    public static final String  IS_details_Url="details_of_running_water_url";

    public static final String  IS_Type="Type";
    public static String type;

    /**创建时间*/
    public static final String IS_createTimeForMonth ="createTimeForMonth";

    private LinearLayout LlNoNet;
    private ImageView back;
    private TextView title;
    private TextView sharingName;
    private TextView yieldMoney;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefresh;
    /**
     * Detail endpoint taken from the Intent; it is matched against the
     * B2bInterfaceValues.PartnerManager constants to choose the header label and is also passed to
     * the presenter as its request url.
     */
    private String IsUrl;
    private TextView tvNomename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_shared_warehouse_flow);
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        sharingName = (TextView) findViewById(R.id.sharing_name);
        yieldMoney = (TextView) findViewById(R.id.yield_money);
        LlNoNet=(LinearLayout)findViewById(R.id.llNoNet);
        mRecyclerView = (RecyclerView) findViewById(R.id.transactionflow_recyclerView);
        mRefresh = (RefreshLayout) findViewById(R.id.refresh);
        tvNomename = (TextView) findViewById(R.id.tv_nomename);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh resets the presenter's page index to 1, so the reload starts from the
        // first page instead of appending after the last loaded one.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().mCurrentIndex = 1;
                getPresenter().requestData(false, false);
                // viewState also calls finishRefresh as soon as a result arrives, so this 2000 ms
                // delay only bounds how long the spinner can stay up.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void bindData() {
        // Type 0, which is also the default when the extra is missing, shows the transaction-flow
        // title and puts a leading "+" on the amount. Any other value switches the title and
        // amount label to the equity-points wording and shows the amount without a sign.
        if (getIntent().getIntExtra(IS_Type,0)==0){
            title.setText("交易流水业务详情");
            yieldMoney.setText("+"+ TextViewUtils.getInstance().handlePrice(getIntent().getDoubleExtra(IS_storageMoney,0.00)));
        }else {
            title.setText("股权积分奖励明细");
            tvNomename.setText("股权积分奖励：");
            yieldMoney.setText(TextViewUtils.getInstance().handlePrice(getIntent().getDoubleExtra(IS_storageMoney,0.00)));

        }
        IsUrl = getIntent().getStringExtra(IS_details_Url);
        // The presenter setters run before the first requestData at the end of bindData, so the
        // initial request already carries url, storage id, group id and month.
        getPresenter().setUrl(IsUrl);
        getPresenter().setStorageId(getIntent().getStringExtra(IS_storageId));
        getPresenter().setCopartnerGroupId(getIntent().getStringExtra(IS_CopartnerGroupId));
        getPresenter().setCreateTimeForMonth(getIntent().getStringExtra(IS_createTimeForMonth));
        String storageName = getIntent().getStringExtra(IS_storageName);

        // Without a month extra, the label prefix is chosen by matching the url against each
        // endpoint constant in turn; a url that matches none leaves sharingName with its layout
        // text. With a month extra, the formatted month is shown instead of a name.
        if(TextUtils.isEmpty(getIntent().getStringExtra(IS_createTimeForMonth))){
            if (IsUrl.equals(B2bInterfaceValues.PartnerManager.SHARE_STORAGE)) {
                //共享仓
                sharingName.setText("共享仓：" + storageName);
            } else if (IsUrl.equals(B2bInterfaceValues.PartnerManager.COPARTNER)) {
                //合伙人
                sharingName.setText("合伙人：" + storageName);

            } else if (IsUrl.equals(B2bInterfaceValues.PartnerManager.JOINSTORAGE)) {
                //加盟仓
                sharingName.setText("加盟仓：" + storageName);
            } else if (IsUrl.equals(B2bInterfaceValues.PartnerManager.WHOLESALE)) {
                //商家
                sharingName.setText("商家：" + storageName);

            } else if(IsUrl.equals(B2bInterfaceValues.PartnerManager.POINT_DETAIL)){
                //合伙人积分奖励
                sharingName.setText("合伙人："+ storageName);
            }else if(IsUrl.equals(B2bInterfaceValues.PartnerManager.SHARESTORAGE_POINT_DETAIL)){
                //共享仓积分奖励
                sharingName.setText("共享仓："+storageName);
            }else if(IsUrl.equals(B2bInterfaceValues.PartnerManager.WHOLESALE_POINT_DETAIL)){
                //商家积分奖励
                sharingName.setText("厂商："+storageName);
            }
        }else {
            sharingName.setText(""+stringtimg(getIntent().getStringExtra(IS_createTimeForMonth)));
        }
        // The adapter wraps the presenter's mDatas list itself, which lets viewState hand the same
        // list back through setNewData once the presenter has filled it.
        mAdapter = new PartnerSharedWarehouseFlowAdapter(getPresenter().mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling to the end of mRecyclerView triggers requestData(true, true) for the next
        // page; codes 4, 5 or 6 in viewState then settle the footer.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().requestData(true, true);
            }
        },mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // First load, using the same arguments as reloadDataIfNetworkError.
        getPresenter().requestData(false, true);


    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
    }

    /**
     * Creates the presenter on the first call and reuses it afterwards, so every caller shares one
     * instance along with its mDatas and mCurrentIndex.
     */
    @Override
    public PartnerSharedWarehouseFlowPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartnerSharedWarehouseFlowPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getPresenter().requestData(false, false);
    }

    @Override
    public void reloadDataIfNetworkError() {
        getPresenter().requestData(false, true);
    }

    @Override
    public void viewState(Object... result) {
        // result[0] is cast without a check, so the presenter must pass a
        // PartnerSharedWarehouseFlowBean as the first argument.
        PartnerSharedWarehouseFlowBean mPartnerSharedWarehouseFlowBean= (PartnerSharedWarehouseFlowBean) result[0];
        mRefresh.finishRefresh();
        // Code 1 replaces the adapter data with the presenter's list and shows it. Code 2 hides
        // the list behind the empty layout, and 3 shows the base activity's network-error state.
        // Codes 4, 5 and 6 finish a load-more as complete, ended or failed. Any other code only
        // stops the refresh.
        if (mPartnerSharedWarehouseFlowBean.getCode()==1){
            mAdapter.setNewData(getPresenter().mDatas);
            mRecyclerView.setVisibility(View.VISIBLE);
            LlNoNet.setVisibility(View.GONE);
        }else if (mPartnerSharedWarehouseFlowBean.getCode()==2){
            mRecyclerView.setVisibility(View.GONE);
            LlNoNet.setVisibility(View.VISIBLE);
        }else if (mPartnerSharedWarehouseFlowBean.getCode()==3){
            onNetworkError();
        }else if (mPartnerSharedWarehouseFlowBean.getCode()==4) {
            mAdapter.loadMoreComplete();
        }else if (mPartnerSharedWarehouseFlowBean.getCode()==5) {
            // loadMoreEnd(false) shows the end-of-list footer; code 5 also forces the list visible
            // again in case an earlier code 2 had hidden it.
            mAdapter.loadMoreEnd(false);
            mRecyclerView.setVisibility(View.VISIBLE);
            LlNoNet.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }else if (mPartnerSharedWarehouseFlowBean.getCode()==6) {
            mAdapter.loadMoreFail();
        }
    }
    //"yyyy-MM" 转为 "yyyy年M月"，解析失败时原样返回
    private String stringtimg(String shijianchuo) {
        // A null month passes straight through to the return below.
        if (shijianchuo!=null){
            Date date;
            SimpleDateFormat sdf;
            try {
            sdf =   new SimpleDateFormat("yyyy-MM");
            // DateFormat.parse reads only a leading match, so characters after the month are
            // ignored. The default lenient parsing rolls a month of 13 into January of the
            // following year instead of failing.
            date =  sdf.parse(shijianchuo);
            // The output pattern prints the month without padding, so an input month of 05 is
            // shown as 5.
            sdf =new SimpleDateFormat("yyyy年M月");
            return sdf.format(date);
             } catch (ParseException e) {
               }
        }
        return shijianchuo;
    }

    /**
     * start builds the Intent from the bean with the keys that bindData reads back. Type is read
     * with getIntExtra, so it only takes effect when it is stored as an int.
     */
    public static void start(Context context, PartnerSharedWarehouseFlowTypeBean bean) {
        Intent intent = new Intent(context, PartnerSharedWarehouseFlowActivity.class);
        intent.putExtra(IS_storageId,bean.getStorageId());
        intent.putExtra(IS_createTimeForMonth,bean.getCreateTimeForMonth());
        intent.putExtra(IS_storageName,bean.getStorageName());
        intent.putExtra(IS_storageMoney,bean.getStorageMoney());
        intent.putExtra(IS_details_Url,bean.getDetails_Url());
        intent.putExtra(IS_CopartnerGroupId,bean.getCopartnerGroupId());
        intent.putExtra(IS_Type,bean.getType());
        context.startActivity(intent);
    }
}
