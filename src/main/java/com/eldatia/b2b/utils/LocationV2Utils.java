/*
 * Gets one device position through the AMap location SDK and reports latitude, longitude and
 * address to a listener the caller supplies. A lazily created singleton builds one option set in
 * its constructor. Each startLoacation call stores the listener, then creates a new client with
 * those options and starts it. The SDK callback passes coordinates on success, or turns known
 * error codes into Chinese messages before calling onFail. The listener is a single field, so the
 * most recent call's listener gets the results of every client started.
 */
package com.eldatia.b2b.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eldatia.b2b.app_manager.ApplicationHelper;

/**
 * Description:高德地图定位类
 */
public class LocationV2Utils {

    /**
     * Created lazily by getInstance. The outer check skips the lock once the instance exists.
     */
    private static LocationV2Utils mLocationUtils;
    /**
     * Read when each SDK callback fires, not when the client is created, so a later startLoacation
     * call redirects results from clients already started.
     */
    private OnLocationListener mListener;
    /**
     * Built once in the constructor and shared by every client that init creates.
     */
    private AMapLocationClientOption mOption;

    /**
     * Private, so instances come only from getInstance, and the options are ready before any
     * client is made.
     */
    private LocationV2Utils(){
        initOption();
    }
    /**
     * 采用Double CheckLock(DCL)实现单例
     */
    public static LocationV2Utils getInstance() {
        if (mLocationUtils == null) {
            synchronized (LocationV2Utils.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (mLocationUtils == null) {
                    mLocationUtils = new LocationV2Utils();
                }
            }
        }
        return mLocationUtils;
    }
    public interface OnLocationListener{
        /**
         * @param latitude 纬度
         * @param longitude 经度
         * @param address 地址
         */
        void onSuccess(double latitude,double longitude,String address);

        /**
         * 定位失败
         * @param errCode 错误码
         * @param msg 失败说明
         */
        void onFail(int errCode,String msg);
    }

    /**
     * Each call creates and starts a new client and returns it to the caller.
     */
    public AMapLocationClient startLoacation(OnLocationListener listener){
        this.mListener = listener;
        return init();
    }

    /**
     * 初始化参数
     */
    private void initOption(){
        mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式
        //Battery_Saving低功耗模式；Device_Sensors仅设备模式；Hight_Accuracy高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        mOption.setGpsFirst(false);//可选，不优先使用GPS
        mOption.setHttpTimeOut(20000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔

        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // Single-shot mode, so each started client is set up to deliver one result.
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // This setter is static, so the protocol applies to the SDK as a whole rather than to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setLocationCacheEnable(true);//可选，设置是否开启定位缓存机制


    }
    private AMapLocationClient init(){
        // The context comes from ApplicationHelper rather than from the caller.
        final AMapLocationClient mLocationClient = new AMapLocationClient(ApplicationHelper.getInstance().getContext());
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location is ignored, and neither listener method is called.
                if (amapLocation != null) {
                    // Error code 0 means success. Any other code goes to the failure branch.
                    if (amapLocation.getErrorCode() == 0) {
                        //成功定位后的回调信息，可用这些数据进行需要的操作
                        int locationType = amapLocation.getLocationType();
                        //获取纬度
                        double latitude = amapLocation.getLatitude();
                        //获取经度
                        double longitude = amapLocation.getLongitude();
                        //获取地址
                        String address = amapLocation.getAddress();
                        if (mListener != null){
                            mListener.onSuccess(latitude,longitude,address);
                        }
                    }else {
                        //显示错误信息，按错误码转换为提示文字
                        String locationDetail = amapLocation.getLocationDetail();
                        // With no listener the error is dropped and no message is built.
                        if (mListener != null){
                            // Codes not listed here, such as 7, keep the SDK's own detail text.
                            // Code 12, for example, gives the permission message and leads to
                            // onFail(12, that text).
                            switch (amapLocation.getErrorCode()){
                                case 2:
                                    locationDetail = "定位失败，由于仅扫描到单个wifi，且没有基站信息";
                                    break;
                                case 3:
                                    locationDetail ="定位失败，获取到的请求参数为空，可能获取过程中出现异常";
                                    break;
                                case 4:
                                    locationDetail = "定位失败，请检查设备网络是否通畅";
                                    break;
                                case 6:
                                    // Only this case keeps the SDK detail, after a fixed prefix.
                                    locationDetail = "定位服务返回定位失败:"+amapLocation.getLocationDetail();
                                    break;
                                case 9:
                                    locationDetail = "定位初始化时出现异常，请重新定位";
                                    break;
                                case 11:
                                    locationDetail = "定位失败，请检查是否安装SIM卡，设备很有可能连入了伪基站网络";
                                    break;
                                case 12:
                                    locationDetail = "定位失败，请在设备的设置中开启app的定位权限";
                                    break;
                                case 13:
                                    locationDetail = "定位失败，建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡，或者检查GPS是否开启；" +
                                            "如果以上都内容都确认无误，请您检查App是否被授予定位权限";
                                    break;
                                case 14:
                                    locationDetail = "定位失败，建议持设备到相对开阔的露天场所再次尝试";
                                    break;
                            }
                            mListener.onFail(amapLocation.getErrorCode(),locationDetail);
                        }
                    }
                }
            }
        };
        // The listener and options are set before startLocation so that the first result uses
        // them.
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mOption);
        mLocationClient.startLocation();
        // Returned already started. Results arrive later through the listener.
        return mLocationClient;
    }
}
