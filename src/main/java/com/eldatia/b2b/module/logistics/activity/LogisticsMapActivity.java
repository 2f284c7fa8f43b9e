/*
 * Shows an order's delivery track on a full-screen map. It is started either with a TcInfo already
 * in hand, which is drawn as soon as bindData runs, or with an order id, in which case
 * LogisticsMapPresenter fetches the track and returns it through showLogisticsTrails. Both paths
 * end in logisticsTrails, which frames sender and receiver, adds markers and draws the path. The
 * map view is created in initView, and the activity's lifecycle callbacks are forwarded to it.
 */
package com.eldatia.b2b.module.logistics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.logistics.presenter.LogisticsMapPresenter;
import com.eldatia.b2b.module.logistics.view.ILogisticsMapView;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单轨迹Activity
 */
public class LogisticsMapActivity extends BasicActivity implements ILogisticsMapView{

    private LogisticsMapPresenter mPresenter;
    private String mOrderId;
    /**
     * TRACE_INFO carries a serialized TcInfo and KEY_ORDER_ID carries an order id. Each startMe
     * overload sets one of them.
     */
    private static final String TRACE_INFO = "trace_info";
    private static final String KEY_ORDER_ID = "order_id";
    /**
     * Null until set from the intent or from showLogisticsTrails. logisticsTrails draws nothing
     * while it is null.
     */
    private LogisticsInfoBeanV2.TcInfo mTraceInfo;
    /**
     * Assigned in initView. onResume, onPause and onDestroy use it without a null check, so
     * initView must run first.
     */
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_logistics_map);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent.hasExtra(TRACE_INFO)){
            mTraceInfo = (LogisticsInfoBeanV2.TcInfo) intent.getSerializableExtra(TRACE_INFO);
        }
        if (intent.hasExtra(KEY_ORDER_ID)){
            mOrderId = intent.getStringExtra(KEY_ORDER_ID);
        }
    }

    @Override
    public void initView() {
        setTitle("订单轨迹");

        mMapView =(MapView) findViewById(R.id.map);
        // Passing null starts the map with no saved state.
        mMapView.onCreate(null);


    }

    /**
     * Frames the sender-receiver rectangle with 60 pixels of padding, the same framing the detail
     * page uses.
     */
    private void mapMove() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(mTraceInfo.getSendLatitude(),mTraceInfo.getSendLongitude()));
        builder.include(new LatLng(mTraceInfo.getReceiveLatitude(),mTraceInfo.getReceiveLongitude()));
        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
    }

    private void drawMarkerSender() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(mTraceInfo.getSendLatitude(), mTraceInfo.getSendLongitude()));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_logistics_sender_order)));
        mMapView.getMap().addMarker(markerOption);
    }

    private void drawMarkerReciever() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(mTraceInfo.getReceiveLatitude(), mTraceInfo.getReceiveLongitude()));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_logistics_reciever_order)));
        mMapView.getMap().addMarker(markerOption);
    }

    /**
     * Adds the header marker at the first trace entry. It is skipped when the list is null or
     * empty.
     */
    private void drawSenderHeader() {
        if (ListUtils.isEmpty(mTraceInfo.getTraceList())) {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(mTraceInfo.getTraceList().get(0).getAcceptLatitude(), mTraceInfo.getTraceList().get(0).getAcceptLongitude()));
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_logistics_header_order)));
        mMapView.getMap().addMarker(markerOption);
    }

    /**
     * Uses the same vertex order as the detail page (receiver, trace points, sender), but the line
     * is 20 wide instead of 10.
     */
    private void drawLine() {
        List<LatLng> list = new ArrayList<>();
        list.add(new LatLng(mTraceInfo.getReceiveLatitude(), mTraceInfo.getReceiveLongitude()));
        if (!ListUtils.isEmpty(mTraceInfo.getTraceList())) {
            for (LogisticsInfoBeanV2.Trace trace : mTraceInfo.getTraceList()) {
                list.add(new LatLng(trace.getAcceptLatitude(), trace.getAcceptLongitude()));
            }
        }
        list.add(new LatLng(mTraceInfo.getSendLatitude(), mTraceInfo.getSendLongitude()));
        mMapView.getMap().addPolyline(new PolylineOptions().addAll(list)
                .width(20)
                .color(getResources().getColor(R.color.c_69affc)));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // An order id takes priority, so here the presenter's result is used instead of any TcInfo
        // from the intent. Without an id, the intent's TcInfo is drawn straight away.
        if(!TextUtils.isEmpty(mOrderId)){
            mPresenter.getLogisticsTrails(mOrderId);
        }else{
            logisticsTrails();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        if (!TextUtils.isEmpty(mOrderId)){
            mPresenter.getLogisticsTrails(mOrderId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new LogisticsMapPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Draws nothing when mTraceInfo is null. Each call adds markers and a polyline on top of
     * whatever the map already holds.
     */
    private void logisticsTrails() {
        if(mTraceInfo != null){
            mapMove();
            drawMarkerSender();
            drawMarkerReciever();
            drawSenderHeader();
            drawLine();
        }
    }



    /**
     * The TcInfo goes into the intent as a Serializable extra and is cast back in
     * getDataFromIntent.
     */
    public static void startMe(Context context,LogisticsInfoBeanV2.TcInfo tcInfo) {
        Intent intent = new Intent(context,LogisticsMapActivity.class);
        intent.putExtra(TRACE_INFO,tcInfo);
        context.startActivity(intent);
    }

    /**
     * The id travels in a Bundle under KEY_ORDER_ID and is read back with getStringExtra, which
     * sees extras added this way.
     */
    public static void startMe(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showLogisticsTrails(LogisticsInfoBeanV2.TcInfo tcInfo) {
        this.mTraceInfo = tcInfo;
        logisticsTrails();
    }
}
