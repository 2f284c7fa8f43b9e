/*
 * Shows the difference details of one order: a refund section, two amount lines and a product
 * list. startMe puts the order id under ORDER_ID, and getDataFromIntent reads it back. bindData
 * builds an empty list, hands it to DifferDetailAdapter and requests the data with the id.
 * diffProductsSuccess is the view callback that renders the response, appending rows into that
 * same list and refreshing the adapter. getPresenter creates the presenter lazily, and bindData
 * and reloadDataIfNetworkError use the field without a null check, so they rely on getPresenter
 * having run first.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.ColorUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.adapter.DifferDetailAdapter;
import com.eldatia.b2b.wholesaler_module.order.presenter.DifferDetailPresenter;
import com.eldatia.b2b.wholesaler_module.order.view.IDifferDetailView;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.torsanix.model.wholesaler_entity.order.DifferDetailBean;
import com.torsanix.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 差异详情页
 */
public class DifferDetailActivity extends BasicActivity implements IDifferDetailView {
    /**
     * Extra key shared by startMe, which writes it, and getDataFromIntent, which reads it.
     */
    private static final String ORDER_ID="order_id";
    private TextView mTvBackDesc,mTvBackNum, mTvBackRoad, mTvBackStatus, mTvBackDate,mTvOrderTotal,mTvOrderReal,mTvBackDetailDesc;
    private RelativeLayout mLayoutBackDetail;
    private RecyclerView mRecyclerView;
    private DifferDetailAdapter mAdapter;
    private String mOrderId;
    private DifferDetailPresenter mPresenter;
    private DifferDetailBean mDifferDetailBean;
    /**
     * This same instance is given to the adapter in bindData, and diffProductsSuccess appends into
     * it, so the adapter sees the new rows only while the reference is unchanged.
     */
    private List<DifferDetailBean.ProductDetailsBean> productDetails = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_differ_detail);

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent == null) {
            return;
        }
        // When the extra is absent, mOrderId stays null and is passed to the request as it is.
        if (intent.hasExtra(ORDER_ID)) {
            mOrderId = intent.getStringExtra(ORDER_ID);
        }
    }

    @Override
    public void initView() {
        // diffProductsSuccess writes to these views, so they must be looked up before the response
        // is rendered.
        mTvBackDesc= (TextView) findViewById(R.id.tv_no_back_desc);
        mLayoutBackDetail= (RelativeLayout) findViewById(R.id.layout_back_detail);
        mTvBackDetailDesc= (TextView) findViewById(R.id.tv_back_detail_desc);
        mTvBackNum = (TextView) findViewById(R.id.tv_back_num);
        mTvBackRoad = (TextView) findViewById(R.id.tv_back_road);
        mTvBackStatus = (TextView) findViewById(R.id.tv_back_status);
        mTvBackDate = (TextView) findViewById(R.id.tv_back_date);
        mTvOrderTotal = (TextView) findViewById(R.id.tv_order_total);
        mTvOrderReal = (TextView) findViewById(R.id.tv_order_real);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView) ;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("差异详情");
        // A fresh empty list whose reference the adapter keeps; diffProductsSuccess fills it
        // later.
        productDetails = new ArrayList<>();
        mAdapter = new DifferDetailAdapter(this,productDetails);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0,0,0, UIHelper.dip2px(10)));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.requestDiffProducts(mOrderId);
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the same request with the same order id.
        mPresenter.requestDiffProducts(mOrderId);
    }

    @Override
    public BasePresenter getPresenter() {
        // Built once and reused, so every call returns the same presenter.
        if (mPresenter == null) {
            mPresenter = new DifferDetailPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Context context,String oid) {
        Intent intent = new Intent(context, DifferDetailActivity.class);
        intent.putExtra(ORDER_ID, oid);
        context.startActivity(intent);
    }

    @Override
    public void diffProductsSuccess(DifferDetailBean data) {
        mDifferDetailBean = data;
        // Any exception in this block, such as a non-numeric price string in Double.valueOf, skips
        // every step after it, so later views keep their previous content.
        try {
            DifferDetailBean.RefundsBean refund=data.getRefund();
            //有退货记录
            if(refund!= null){
                // With a refund record, the detailed block is shown and the plain description is
                // hidden.
                mLayoutBackDetail.setVisibility(View.VISIBLE);
                mTvBackDesc.setVisibility(View.GONE);

                // Each line pairs a label in c_666666 with its value in c_333333.
                mTvBackNum.setText(ColorUtils.appendDescValues("退款流水号：",
                        getResources().getColor(R.color.c_666666),refund.getNo(),
                        getResources().getColor(R.color.c_333333)));
                // getRefundWay and getRefundStatus are dereferenced directly, so a null from
                // either jumps to the outer catch.
                mTvBackRoad.setText(ColorUtils.appendDescValues("退款路径：",
                        getResources().getColor(R.color.c_666666),refund.getRefundWay().getName(),
                        getResources().getColor(R.color.c_333333)));
                mTvBackStatus.setText(ColorUtils.appendDescValues("退款状态：",
                        getResources().getColor(R.color.c_666666),refund.getRefundStatus().getName(),
                        getResources().getColor(R.color.c_333333)));
                String refundExpectedDate=refund.getExpectFinishedTime();
                try {
                    // Formats the timestamp string; if conversion throws, the catch below shows
                    // the raw string instead.
                    String strRefundExpectedDate = DateUtils.stampToDate(refundExpectedDate,"yyyy-MM-dd HH:mm:ss");
                    mTvBackDate.setText(ColorUtils.appendDescValues("预计到款日期：",
                            getResources().getColor(R.color.c_666666),strRefundExpectedDate,
                            getResources().getColor(R.color.c_333333)));
                }catch(Exception  e){
                    mTvBackDate.setText(ColorUtils.appendDescValues("预计到款日期：",
                            getResources().getColor(R.color.c_666666),refundExpectedDate,
                            getResources().getColor(R.color.c_333333)));
                }

            }else{
                // With no refund, the COD description is shown only when it is non-empty.
                mLayoutBackDetail.setVisibility(View.GONE);
                //无退货记录 且存在cod退货描述
                if(!TextUtils.isEmpty(data.getCodOrderRefundDec())){
                    mTvBackDesc.setVisibility(View.VISIBLE);
                    mTvBackDesc.setText(data.getCodOrderRefundDec());
                }else{
                    mTvBackDesc.setVisibility(View.GONE);
                }

            }

            //退货金额描述区整体显隐控制
            if(refund== null  && TextUtils.isEmpty(data.getCodOrderRefundDec())){
                mTvBackDetailDesc.setVisibility(View.GONE);
            }else{
                mTvBackDetailDesc.setVisibility(View.VISIBLE);
            }

            // The suffix is filled only for unpaid orders; a description "X" yields "  (X)" after
            // the actual amount.
            String orderType = "";
            if (mDifferDetailBean.isUnpaid()) {
                orderType = "  ("+mDifferDetailBean.getOnlinePayStatus().getDescription()+")";
            }
            // Both amounts are parsed as doubles and shown with two decimals, e.g. "12.5" becomes
            // "¥ 12.50".
            mTvOrderTotal.setText(ColorUtils.appendDescValues("订单金额合计：",
                    getResources().getColor(R.color.c_999999),String.format("¥ %.2f",Double.valueOf(data.getPayPrice())),
                    getResources().getColor(R.color.colorPrimary)));
            mTvOrderReal.setText(ColorUtils.appendDescValues("实际订单金额：",
                    getResources().getColor(R.color.c_999999),String.format("¥ %.2f",Double.valueOf(data.getActualPrice()))+orderType,
                    getResources().getColor(R.color.colorPrimary)));

            // The adapter receives the pay status before the refresh, so the rows are drawn with
            // it.
            productDetails.addAll(data.getProductDetails());
            mAdapter.setPayStatus(mDifferDetailBean.isUnpaid());
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }

}
