/*
 * Builds the popup shown for an AMap marker from the marker's snippet text. For each marker,
 * getInfoWindow first copies its position and snippet into fields, then inflates a new layout and
 * sets that text. initData must therefore run before initView.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ApplicationHelper;

/**
 * 自定义 地图上标记点的 文字描述
 */

public class LocationInfoAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;
    TextView mTitle;
    LatLng latLng;
    String msg;

    // 使用应用级Context
    public LocationInfoAdapter() {
        this.mContext = ApplicationHelper.getInstance().getContext();
    }

    // 重写getInfoWindow方法，这里，我们需要返回一个view
    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);//获取数据
        return initView(); // 调用初始化View方法，返回View对象
    }

    // 未使用
    @Override
    public View getInfoContents(Marker marker) {
        // Returns no view; the popup comes from the view that getInfoWindow builds.
        return null;
    }

    //初始化view控件
    private View initView() {
        // Inflated with a null parent on each call, so every marker popup gets a new view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_location_info, null);
        mTitle = (TextView) view.findViewById(R.id.tv_info);
        mTitle.setText(msg);
        return view;
    }

    /**
     * 从标记点读取位置和文字描述
     */
    private void initData(Marker marker) {
        latLng = marker.getPosition();
        msg = marker.getSnippet();
    }


}
