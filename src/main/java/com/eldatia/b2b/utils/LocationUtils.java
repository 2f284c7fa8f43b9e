/*
 * Shared holder for a location callback. getInstance creates one instance lazily under a class
 * lock. startLocation runs initLocation, stores the caller's callback in place of any earlier one,
 * and logs the current time.
 */
package com.eldatia.b2b.utils;

import android.location.Location;

import com.torsanix.utils.LogUtil;

/**
 * 定位工具类
 */
public class LocationUtils {
    private final String TAG = LocationUtils.class.getSimpleName();
    //声明回调接口
    private LocationCallbackV2 mLocationCallback;

    //单例对象
    private static LocationUtils instance = null;

    /**
     * 开始定位
     */
    public void startLocation(LocationCallbackV2 callback){
        initLocation();
        mLocationCallback = callback;
        LogUtil.d("zdl_loc", TimeUtils.getCurTimeString());
    }

    /**
     * 获取实例对象
     */
    public static LocationUtils getInstance(){
        // Locking on the class means concurrent first calls create only one instance.
        synchronized(LocationUtils.class){
            if(instance == null){
                instance = new LocationUtils();
            }
        }
        return instance;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
    }

    /**
     * 销毁定位
     */
    public void destroyLocation(){
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
    }

    /**
     * A result goes to onLocationCallback, and a failure goes to onLocationError as a message
     * string.
     */
    public interface LocationCallbackV2 {
        void onLocationCallback(Location amapLocation);
        void onLocationError(String errorMsg);
    }
}
