/*
 * Shows the logistics details of one order. The order id and an optional buyer/seller type come
 * from the launching intent. bindData asks LogisticsDetailPresenter for a notice list and for the
 * logistics info, and the presenter answers through getNoticeListSuccess and
 * getLogisticsInfoResult. The result fills the header text views and then, depending on its trace
 * type, inflates either a list of trace entries or a map with sender, receiver and the path
 * between them. The map view is created after layout, so its lifecycle is forwarded by hand
 * through mMapView, and tapping it opens LogisticsMapActivity with the same trace data.
 */
package com.eldatia.b2b.module.logistics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.DoubleSwitcherView;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.home.adapter.LogisticsInfoAdapter;
import com.eldatia.b2b.module.logistics.presenter.LogisticsDetailPresenter;
import com.eldatia.b2b.module.logistics.view.ILogisticsDetailView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.interface_entity.INoticeBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情Activity
 */
public class LogisticsDetailActivity extends BasicActivity implements ILogisticsDetailView {

    /**
     * Created lazily in getPresenter. bindData dereferences it, so getPresenter has to run before
     * bindData.
     */
    private LogisticsDetailPresenter mPresenter;
    private String mOrderId;
    /**
     * Extra key for the buyer/seller value. It is absent when the two-argument startMe was used,
     * and then mGotoType stays BUYER.
     */
    private static final String GOTO_TYPE = "goto_type";
    public static final int BUYER = 0; // 买家
    public static final int SELLER = 1; // 卖家
    private static final String ORDER_ID = "order_id";
    private SimpleDraweeView mImagePro;
    private TextView mTvOrderStatus;
    private TextView mTvOrderNum;
    private TextView mTvLogisticsName;
    private TextView mTvLogisticsNum;
    /**
     * Shown whenever there is nothing to draw: a null result, an unknown trace type, or trajectory
     * data missing the parts the chosen view needs. It is hidden again once a view is inflated.
     */
    private TextView mTvEmptyTipMsg;
    private int mGotoType = BUYER;
    private DoubleSwitcherView mSwitcherView;
    /**
     * Non-null only after the map branch of updateUI has inflated a map. The lifecycle callbacks
     * forward to it only in that case, and onDestroy clears it.
     */
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_logistics_detail);
    }

    @Override
    public void initView() {
        setTitle("物流详情");
        mImagePro = (SimpleDraweeView) findViewById(R.id.image_pro);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvOrderNum = (TextView) findViewById(R.id.order_num);
        mTvLogisticsName = (TextView) findViewById(R.id.logistics_name);
        mTvLogisticsNum = (TextView) findViewById(R.id.logistics_num);
        mTvEmptyTipMsg = (TextView) findViewById(R.id.tv_empty_tip_msg);

    }

    /**
     * Builds the map view for trace type 2 and needs getTcInfo() to be non-null, otherwise only
     * the empty tip appears. A ViewStub can be inflated once, after which findViewById on its id
     * no longer finds the stub, so this method can run at most once per activity.
     */
    private void initLogisticsEldatiaView(String address, LogisticsInfoBeanV2.LogisticsTrajectory logisticsTrajectory) {
        if (logisticsTrajectory == null || logisticsTrajectory.getTcInfo() == null) {
            mTvEmptyTipMsg.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmptyTipMsg.setVisibility(View.GONE);
        View logisticsEldatia = ((ViewStub) findViewById(R.id.viewstub_eldatia)).inflate();
        TextView tvAddress = (TextView) logisticsEldatia.findViewById(R.id.tv_address);
        // An empty address leaves the layout's default text in place.
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
        }

        MapView map = (MapView) logisticsEldatia.findViewById(R.id.map);
        mMapView = map;
        // The map view appears after the activity has already been created and resumed, so its
        // onCreate and onResume are called here by hand. Later lifecycle changes reach it through
        // mMapView.
        map.onCreate(null);
        map.onResume();
        final UiSettings uiSettings = map.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        final LogisticsInfoBeanV2.LogisticsTrajectory trace = logisticsTrajectory;
        // A tap anywhere on the small map opens the full-screen track with the same TcInfo instead
        // of fetching it again.
        map.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogisticsMapActivity.startMe(LogisticsDetailActivity.this,trace.getTcInfo());
            }
        });
        // The camera is moved first, then the sender, receiver and first-trace markers are added,
        // and the polyline is drawn last.
        mapMove(map.getMap(), logisticsTrajectory.getTcInfo());
        drawMarkerSender(map.getMap(), logisticsTrajectory.getTcInfo());
        drawMarkerReciever(map.getMap(), logisticsTrajectory.getTcInfo());
        drawSenderHeader(map.getMap(), logisticsTrajectory.getTcInfo());
        drawLine(map.getMap(), logisticsTrajectory.getTcInfo());
    }

    /**
     * Fits the camera to the rectangle spanned by the sender and receiver points, with 60 pixels
     * of padding. Trace points are not included in these bounds.
     */
    private void mapMove(AMap amap, LogisticsInfoBeanV2.TcInfo tcInfo) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(tcInfo.getSendLatitude(), tcInfo.getSendLongitude()));
        builder.include(new LatLng(tcInfo.getReceiveLatitude(), tcInfo.getReceiveLongitude()));
        amap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
    }

    private void drawMarkerSender(AMap aMap, LogisticsInfoBeanV2.TcInfo tcInfo) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(tcInfo.getSendLatitude(), tcInfo.getSendLongitude()));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_logistics_sender_dialog)));
        aMap.addMarker(markerOption);
    }

    private void drawMarkerReciever(AMap aMap, LogisticsInfoBeanV2.TcInfo tcInfo) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(tcInfo.getReceiveLatitude(), tcInfo.getReceiveLongitude()));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_logistics_reciever_dialog)));
        aMap.addMarker(markerOption);
    }

    /**
     * Marks the first entry of the trace list with the header icon. No marker is added when the
     * list is null or empty.
     */
    private void drawSenderHeader(AMap aMap, LogisticsInfoBeanV2.TcInfo tcInfo) {
        if (ListUtils.isEmpty(tcInfo.getTraceList())) {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(tcInfo.getTraceList().get(0).getAcceptLatitude(), tcInfo.getTraceList().get(0).getAcceptLongitude()));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_logistics_header_dialog)));
        aMap.addMarker(markerOption);
    }

    /**
     * The polyline's vertices run from the receiver, through every trace point in list order, to
     * the sender. With two trace points A and B the line has four vertices: receiver, A, B,
     * sender. With no trace points it is a two-vertex segment from receiver to sender.
     */
    private void drawLine(AMap aMap, LogisticsInfoBeanV2.TcInfo tcInfo) {
        List<LatLng> list = new ArrayList<>();
        list.add(new LatLng(tcInfo.getReceiveLatitude(), tcInfo.getReceiveLongitude()));
        if (!ListUtils.isEmpty(tcInfo.getTraceList())) {
            for (LogisticsInfoBeanV2.Trace trace : tcInfo.getTraceList()) {
                list.add(new LatLng(trace.getAcceptLatitude(), trace.getAcceptLongitude()));
            }
        }
        list.add(new LatLng(tcInfo.getSendLatitude(), tcInfo.getSendLongitude()));
        aMap.addPolyline(new PolylineOptions().addAll(list)
                .width(10)
                .color(getResources().getColor(R.color.c_69affc)));
    }

    /**
     * Builds the list view for trace type 1 from getKdInfo().getTraceList(). A missing trajectory,
     * a missing getKdInfo() or an empty list shows the empty tip instead. Like the map variant,
     * its stub can only be inflated once.
     */
    private void initLogisticsThirdView(String address, LogisticsInfoBeanV2.LogisticsTrajectory logisticsTrajectory) {
        if (logisticsTrajectory == null
                || logisticsTrajectory.getKdInfo() == null
                || ListUtils.isEmpty(logisticsTrajectory.getKdInfo().getTraceList())) {
            mTvEmptyTipMsg.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmptyTipMsg.setVisibility(View.GONE);
        View logisticsThird = ((ViewStub) findViewById(R.id.viewstub_third)).inflate();
        RecyclerView recyclerView = (RecyclerView) logisticsThird.findViewById(R.id.recyclerView_logistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LogisticsInfoAdapter(this, address, logisticsTrajectory.getKdInfo().getTraceList(), false));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mOrderId = intent.getStringExtra(ORDER_ID);
        if (intent.hasExtra(GOTO_TYPE)) {
            mGotoType = intent.getIntExtra(GOTO_TYPE, BUYER);
        }
    }

    @Override
    public void bindData() {
        // The notice list is requested whether or not there is an order id. Logistics info is
        // requested only when an id was supplied, so without one the page keeps its layout
        // defaults.
        mPresenter.getNoticeList();
        if (!TextUtils.isEmpty(mOrderId)) {
            mPresenter.getLogisticsInfo(mOrderId,mGotoType);
        }
    }


    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new LogisticsDetailPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * An empty or null list leaves the notice stub uninflated. Otherwise the notice bar is
     * inflated, shows the notices in a DoubleSwitcherView tinted with colorPrimary, and is wired
     * for close and item taps.
     */
    @Override
    public void getNoticeListSuccess(List<NoticeBean.Notice> noticeList) {
        if (ListUtils.isEmpty(noticeList)) {
            return;
        }
        View viewStub = ((ViewStub) findViewById(R.id.viewstub_notice)).inflate();
        final RelativeLayout noticeLayout = (RelativeLayout) viewStub.findViewById(R.id.layout_notice_container);
         mSwitcherView = (DoubleSwitcherView) viewStub.findViewById(R.id.switcher);
        mSwitcherView.setGonGaoList(noticeList, getResources().getColor(R.color.colorPrimary));
        ImageView close = (ImageView) viewStub.findViewById(R.id.iv_close_notice);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the bar, stops the switcher animation and clears mSwitcherView, so
                // onDestroy does not stop it a second time.
                noticeLayout.setVisibility(View.GONE);
                if (mSwitcherView != null) {
                    mSwitcherView.stopAnim();
                    mSwitcherView = null;
                }
            }
        });
        mSwitcherView.setOnNoticeClickListener(new DoubleSwitcherView.OnNoticeClickListener() {
            @Override
            public void clickWhich(INoticeBean iNoticeBean) {
                // Only notices with a non-empty URL open a page; taps on the others do nothing.
                if (iNoticeBean != null && !TextUtils.isEmpty(iNoticeBean.getNoticeUrl())) {
                    ShowHtml5Activity.startMe(LogisticsDetailActivity.this, iNoticeBean.getNoticeTitle(), iNoticeBean.getNoticeUrl());
                }
            }
        });
    }

    @Override
    public void getLogisticsInfoResult(LogisticsInfoBeanV2 logisticsInfoBeanV2) {
        // A null result shows the empty tip. Otherwise the tip is hidden first, and updateUI may
        // show it again if the trace part has nothing to draw.
        if (logisticsInfoBeanV2 == null){
            mTvEmptyTipMsg.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmptyTipMsg.setVisibility(View.GONE);
        updateUI(logisticsInfoBeanV2);
    }

    /**
     * Each header field is set only when its value is non-empty; otherwise the layout's text
     * stays.
     */
    private void updateUI(LogisticsInfoBeanV2 logisticsInfoBeanV2) {
        if (!TextUtils.isEmpty(logisticsInfoBeanV2.getImageUrl())) {
            FrescoUtils.showThumb(logisticsInfoBeanV2.getImageUrl(), mImagePro);
        }
        if (!TextUtils.isEmpty(logisticsInfoBeanV2.getSendDesc())) {
            mTvOrderStatus.setText(logisticsInfoBeanV2.getSendDesc());
        }
        if (!TextUtils.isEmpty(logisticsInfoBeanV2.getNo())) {
            mTvOrderNum.setText(logisticsInfoBeanV2.getNo());
        }
        if (!TextUtils.isEmpty(logisticsInfoBeanV2.getCompanyName())) {
            mTvLogisticsName.setText(logisticsInfoBeanV2.getCompanyName());
        }
        if (!TextUtils.isEmpty(logisticsInfoBeanV2.getLogisticsNo())) {
            mTvLogisticsNum.setText(logisticsInfoBeanV2.getLogisticsNo());
        }
        // Trace type 1 selects the list and 2 selects the map; any other value shows only the
        // empty tip. Both branches receive the receiving full address.
        if (logisticsInfoBeanV2.getTraceType() == 1) {
            initLogisticsThirdView(logisticsInfoBeanV2.getReFullAddress(), logisticsInfoBeanV2.getLogisticsTrajectory());
        } else if (logisticsInfoBeanV2.getTraceType() == 2) {
            initLogisticsEldatiaView(logisticsInfoBeanV2.getReFullAddress(), logisticsInfoBeanV2.getLogisticsTrajectory());
        } else {
            mTvEmptyTipMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause, mirroring onResume, which resumes it
        // after super.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mSwitcherView != null) {
            mSwitcherView.stopAnim();
        }
        // Nulling the reference keeps later callbacks from reaching a destroyed map.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the page without a buyer/seller extra, so it uses BUYER.
     */
    public static void startMe(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * gotoType is forwarded to the presenter along with the order id without any check; BUYER and
     * SELLER are the values defined here.
     */
    public static void startMe(Context context, String orderId,int gotoType) {
        Intent intent = new Intent(context, LogisticsDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(GOTO_TYPE, gotoType);
        context.startActivity(intent);
    }
}
