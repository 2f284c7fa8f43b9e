/*
 * Builds and fills one banner page with an order's thumbnail, order number, carrier name and
 * tracking number, then picks a tracking section by trace type. Type 0 hides both sections, type 1
 * shows a list of carrier trace entries, and type 2 shows the in-house section with the delivery
 * address. Any other value leaves both sections as they were. createView stores the context and
 * views that UpdateUI and its helpers use later.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.adapter.LogisticsInfoAdapter;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.utils.ext.ListUtils;

public class LogisticsDetailViewHolder implements Holder<LogisticsInfoBeanV2> {
    private SimpleDraweeView mImagePro;
    private TextView mTvOrderNum;
    private TextView mTvLogisticsName;
    private TextView mTvLogisticsNum;
    private LinearLayout mLayoutLogisticsEldatia;
    private RecyclerView mRecyclerView;
    private TextView mTvAddress;

    private Context mContext;
    private OnMapClickListener onMapClickListener;

    public LogisticsDetailViewHolder(OnMapClickListener mapClickListener) {
        onMapClickListener = mapClickListener;
    }

    @Override
    public View createView(Context context) {
        // Kept so bindDataForLogistics can build its layout manager and adapter.
        mContext = context;
        View view = View.inflate(context, R.layout.banner_logistics_detail_item, null);
        mImagePro = view.findViewById(R.id.image_pro);
        mTvOrderNum = view.findViewById(R.id.order_num);
        mTvLogisticsName = view.findViewById(R.id.logistics_name);
        mTvLogisticsNum = view.findViewById(R.id.logistics_num);
        mTvAddress = view.findViewById(R.id.tv_address);
        mLayoutLogisticsEldatia = view.findViewById(R.id.layout_logistics_eldatia);
        mRecyclerView = view.findViewById(R.id.recyclerView_logistics);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, LogisticsInfoBeanV2 data) {
        if (data == null)
            return;
        // Empty fields skip their setter, so a reused page keeps the earlier item's values for
        // those fields.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            FrescoUtils.showThumb(data.getImageUrl(), mImagePro);
        }
        if (!TextUtils.isEmpty(data.getNo())) {
            mTvOrderNum.setText(data.getNo());
        }
        if (!TextUtils.isEmpty(data.getCompanyName())) {
            mTvLogisticsName.setText(data.getCompanyName());
        }
        if (!TextUtils.isEmpty(data.getLogisticsNo())) {
            mTvLogisticsNum.setText(data.getLogisticsNo());
        }

        if (data.getTraceType() == 0) {
            // 既没有  我方物流信息，也没有  第三方物流
            mLayoutLogisticsEldatia.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else if(data.getTraceType() == 1){
            // 有  第三方物流
            mLayoutLogisticsEldatia.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // A missing trajectory keeps the list visible but leaves its contents unbound.
            if(data.getLogisticsTrajectory() != null) {
                bindDataForLogistics(data.getReFullAddress(), data.getLogisticsTrajectory().getKdInfo());
            }
        }else if(data.getTraceType() == 2){
            // 有  我方物流信息
            mLayoutLogisticsEldatia.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            if(data.getLogisticsTrajectory() != null) {
                bindDataForMap(data.getReFullAddress(), data.getLogisticsTrajectory().getTcInfo());
            }
        }
    }

    /**
     * Only the address is written here, and only when it is non-empty; tcInfo is not read.
     */
    private void bindDataForMap(String fullAddress, LogisticsInfoBeanV2.TcInfo tcInfo) {
        if (!TextUtils.isEmpty(fullAddress))
            mTvAddress.setText(fullAddress);
    }

    private void bindDataForLogistics(String fullAddress, LogisticsInfoBeanV2.KdInfo kdInfo) {
        // With no kdInfo or an empty trace list, the list keeps whatever adapter it already had.
        if (kdInfo == null || ListUtils.isEmpty(kdInfo.getTraceList()))
            return;

        // A new layout manager and adapter are set on every bind, replacing those from the
        // previous item.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new LogisticsInfoAdapter(mContext, fullAddress, kdInfo.getTraceList(), true));
    }


    /**
     * Callback for a map tap, handed to the constructor and stored in onMapClickListener.
     */
    public interface OnMapClickListener {
        void onClickMap();
    }
}
