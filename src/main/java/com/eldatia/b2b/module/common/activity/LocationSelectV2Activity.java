/*
 * A map screen for picking a location. getDataFromIntent chooses between geocoding an address
 * passed in the intent and locating the device (isNeedLocation). Once the map has loaded, the
 * location permission is checked and the presenter is asked to locate. Geocode and location
 * results move the camera, store province, city and district, and start a keyword POI search.
 * onBindSearchResult fills the shared lists behind both adapters, and each time the camera settles
 * a nearby POI search runs. Tapping a nearby result completes the choice. Only TYPE_ADDRESS
 * callers get coordinates and region back, and the search overlay swaps mHeadLayout with
 * mTotalLayout.
 */
package com.eldatia.b2b.module.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.PermissionManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.adapter.ChooseAddressAdapter;
import com.eldatia.b2b.module.common.adapter.SuggesstionAddressAdapter;
import com.eldatia.b2b.module.common.presenter.LocationSelectPresenter;
import com.eldatia.b2b.module.common.view.ILocationView;
import com.eldatia.b2b.utils.LocationUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址界面
 */
public class LocationSelectV2Activity extends BasicActivity implements ILocationView, LocationSource,
        AMapLocationListener, LocationUtils.LocationCallbackV2 {

    private ImageView mBackImg;
    private ListView mKeyResultListView;//根据关键词显示地址结果
    private LinearLayout mSearchLayout;//搜索栏
    private RelativeLayout mHeadLayout;//头部布局
    private LinearLayout mTotalLayout;//整体布局
    private TextView mHeadSureTxt;
    private ImageView mLocateImage;
    private MapView mapView;

    private ListView mResultListView;

    private AMapLocationClientOption mLocationOption;

    private RelativeLayout mMapLayout;

    private ChooseAddressAdapter sugAdapter;//sugession 提示
    private SuggesstionAddressAdapter mKeyAdapter = null; //关键字所得关联地址

    private TextView mTitleTxt, mOkTxt;
    /**
     * Province, city and district are overwritten by each geocode result, device fix and search
     * result, and are returned in the result intent.
     */
    private String mProvince;
    private String mCity;
    private String mAreaName;
    /**
     * mCurrentPoi, mCurrentAddress and mLocation are set together when a list row is tapped.
     * completeChoose needs all three before it can finish.
     */
    private PoiItem mCurrentPoi;
    private LatLonPoint mLocation;

    private List<PoiItem> mKeyResultList = new ArrayList<>();
    private List<PoiItem> mSugList = new ArrayList<>();
    private String mCurrentAddress = "";
    private String mCurrentState = "off";
    private boolean getResultFlag = true;
    private AMap aMap;
    /**
     * Read from the FROM_TYPE extra and left at -1 when that extra is absent. Only TYPE_ADDRESS
     * produces result data, and TYPE_START sets mIsCloseAll.
     */
    int mType = -1; //要返回的页面类型
    private static final String EXTRA_ADDR = "addr";
    private static final String EXTRA_CITY = "city";
    private static final String EXTRA_POI = "poi";
    private static final String FROM_TYPE = "type";
    public static final String TAG = "mmmap";

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private LocationSelectPresenter mPresenter;
    private ClearEditText mKeyEdit;
    private String mCurrentCity = "";
    /**
     * When true, back clears every activity through ActivityManager instead of just leaving this
     * screen. It is set for TYPE_START and cleared once a nearby result is picked.
     */
    private boolean mIsCloseAll = false;
    /**
     * True when no address extra was given. It gates device location in activate, bindData, the
     * map-loaded listener and networkChange.
     */
    boolean isNeedLocation = false;

    private TipDialog locateDialog;

    public static final int TYPE_INDEX = 0x01;
    public static final int TYPE_ADDRESS = 0x02;
    public static final int TYPE_START = 0x03;
    public static final int TYPE_O2O_CHOOSE = 0x04;

    /**
     * Only coarse location is requested. Request code 5 is used by both request sites and checked
     * in onRequestPermissionsResult.
     */
    private final String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private TipDialog mTipDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mapView is assigned only in initView, so setContent must already have led to initView
        // before the next line uses it.
        setContent(R.layout.activity_location_select);
        // The MapView needs the activity lifecycle forwarded to it: onCreate here, and onResume,
        // onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(bundle);
        init();
    }

    /**
     * Fetches and configures the map once, then registers two listeners. One searches POIs around
     * the camera target each time the camera settles. The other starts locating after the map has
     * loaded.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mPresenter.searchPoiItem(cameraPosition.target);
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Runtime permissions exist only from API 23, so older devices locate straight
                // away.
                if (AppTools.isMarshmallowOrHigher()) {
                    if (PermissionManager.getInstance().lacksPermissions(LOCATION_PERMISSION)) {
                        requestPermissions(LOCATION_PERMISSION, 5);
                    } else {
                        mPresenter.locateCurrentPosition(LocationSelectV2Activity.this, isNeedLocation);
                    }
                } else {
                    mPresenter.locateCurrentPosition(LocationSelectV2Activity.this, isNeedLocation);
                }
            }
        });
    }

    /**
     * Registering this activity as LocationSource and enabling the my-location layer makes the map
     * call activate() and deactivate(). The built-in zoom and location buttons are hidden, and
     * img_locate takes the locate role instead.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//地图默认的缩放按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        setupLocationStyle();
    }


    /**
     * 自定义系统定位小蓝点
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.my_location_icon));

        // Sets a stroke width of 5 and a white fill for the accuracy circle around the custom
        // icon.
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Color.WHITE);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void initView() {
        mHeadLayout = findViewById(R.id.layout_global_search);
        mHeadSureTxt = findViewById(R.id.txt_sure);
        mBackImg = findViewById(R.id.back);
        mTitleTxt = findViewById(R.id.title);
        mOkTxt = findViewById(R.id.ok);
        mKeyResultListView = findViewById(R.id.list_key_result);
        mSearchLayout = findViewById(R.id.layout_search);
        mKeyEdit = findViewById(R.id.edit_global_search);
        mTotalLayout = findViewById(R.id.layout_total);
        mapView = findViewById(R.id.map_position);
        mLocateImage = findViewById(R.id.img_locate);
        mMapLayout = findViewById(R.id.layout_map);
        mResultListView = findViewById(R.id.list_locate_result);
        // A single-button tip dialog with no title and no bottom layout, shared by both messages
        // in completeChoose.
        mTipDialog = new TipDialog(this);
        mTipDialog.hideTitleText();
        mTipDialog.hideBottomLayout();
        mTipDialog.setSingleBtnText("确定");
    }

    /**
     * The map calls this when the location layer is enabled. The client is built only once, while
     * mlocationClient is null, in high-accuracy mode. It is started only when isNeedLocation is
     * true. Its fixes go to onLocationChanged, while the camera is moved by onLocationCallback.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mlocationClient.setLocationOption(mLocationOption);
            if (isNeedLocation) {
                mlocationClient.startLocation();
            }

        }
    }

    /**
     * Stops and destroys the client, then nulls it so the next activate() builds a fresh one.
     * onPause also calls this.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * The adapters wrap the very list objects that onBindSearchResult clears and refills. Those
     * lists must be changed in place and never reassigned, or the adapters stop seeing updates.
     */
    @Override
    public void bindData() {
        mTitleTxt.setText("所在地区");
        mOkTxt.setVisibility(View.INVISIBLE);
        mOkTxt.setText("确定");
        mKeyAdapter = new SuggesstionAddressAdapter(this, mKeyResultList, R.layout.item_sugesstion_choose_address);
        mKeyResultListView.setAdapter(mKeyAdapter);
        sugAdapter = new ChooseAddressAdapter(this, mSugList, R.layout.item_choose_address);
        mResultListView.setAdapter(sugAdapter);
        mPresenter.calculateHeight(mMapLayout);
        if (isNeedLocation) {
            LocationUtils.getInstance().startLocation(this);
        }
    }


    /**
     * A non-empty EXTRA_ADDR switches device location off and asks the presenter to geocode that
     * address within EXTRA_CITY. Without it, isNeedLocation becomes true. An absent FROM_TYPE
     * leaves mType at -1.
     */
    @Override
    public void getDataFromIntent(Intent data) {

        if (data.hasExtra(FROM_TYPE)) {
            mType = data.getIntExtra(FROM_TYPE, -1);
            if (mType == TYPE_START) {
                mIsCloseAll = true;
            }
        }
        if (data.hasExtra(EXTRA_ADDR) && !StringUtils.isEmpty(data.getStringExtra(EXTRA_ADDR))) {
            isNeedLocation = false;
            mPresenter.getLocationByAddress(data.getStringExtra(EXTRA_ADDR), data.getStringExtra(EXTRA_CITY));
        } else {
            isNeedLocation = true;
        }
    }

    @Override
    public void setListener() {
        mBackImg.setOnClickListener(this);
        mOkTxt.setOnClickListener(this);
        mLocateImage.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mHeadSureTxt.setOnClickListener(this);
        mKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit starts a keyword search. An empty field clears the key results instead of
            // searching.
            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                if (!TextUtils.isEmpty(key)) {
                    mPresenter.searchPoiWithKey(key, mCurrentCity);
                } else {
                    mKeyResultList.clear();
                    mKeyAdapter.notifyDataSetChanged();
                }
            }
        });
        // Both lists are filled from the same poiItemList in onBindSearchResult, so index i marks
        // the matching row in the nearby list. The camera moves to zoom 14, tilt 30, bearing 30.
        // This does not finish the choice, because the camera move leads to a new nearby search.
        mKeyResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onHideSearchView();
                sugAdapter.setCheck(i);
                mResultListView.setSelection(i);
                PoiItem poiItem = mKeyAdapter.getItem(i);
                mCurrentPoi = poiItem;
                mCurrentAddress = (poiItem).getTitle();
                mLocation = mKeyAdapter.getItem(i).getLatLonPoint();
                LatLng latLng = new LatLng(mKeyAdapter.getItem(i).getLatLonPoint().getLatitude(), mKeyAdapter.getItem(i).getLatLonPoint().getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, 14, 30, 30));
                changeCamera(cameraUpdate);
            }
        });

        // Picking a nearby row clears mIsCloseAll, so finishing leaves only this screen even for
        // TYPE_START.
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PoiItem poiItem = sugAdapter.getItem(i);
                mCurrentPoi = poiItem;
                mCurrentAddress = poiItem.getTitle();
                mLocation = poiItem.getLatLonPoint();
                mIsCloseAll = false;
                completeChoose();
            }
        });
    }

    /**
     * permissions and grantResults are parallel arrays. A grant of coarse location starts
     * locating, and a denial shows the permission tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        mPresenter.locateCurrentPosition(this, isNeedLocation);
                    } else {
                        PermissionManager.getInstance().toastTip(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }
            }
        }

    }


    /**
     * Only TYPE_ADDRESS sets RESULT_OK, with "lot" holding the longitude and "lat" the latitude.
     * completeChoose has already ensured mLocation is non-null. The screen is left through
     * onBackPressed, so if the search header is still visible, that call only hides it.
     */
    private void finishChoosePosition(String address) {
        Utils.hideKeyboard(this, mKeyEdit);
        if (mType == TYPE_ADDRESS) {
            Intent intent = new Intent();
            intent.putExtra("choose_address", address);
            intent.putExtra("lot", mLocation.getLongitude());
            intent.putExtra("lat", mLocation.getLatitude());
            intent.putExtra("province", mProvince);
            intent.putExtra("city", mCity);
            intent.putExtra("area", mAreaName);
            setResult(RESULT_OK, intent);
        }
        onBackPressed();
    }

    /**
     * Creates the presenter lazily on first request and returns the same instance afterwards.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new LocationSelectPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Stops and releases the location client whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Destroys the map, the client and the presenter's location work. aMap is nulled, and the
     * img_locate handler checks it before locating again.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        aMap = null;
        mPresenter.stopLocation();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ok:
                completeChoose();
                break;
            case R.id.img_locate: //重新定位
                // Relocating always passes true, so it works even when an address was supplied in
                // the intent.
                if (mPresenter != null && aMap != null) {
                    mPresenter.locateCurrentPosition(LocationSelectV2Activity.this, true);
                }
                break;
            case R.id.layout_search:
                onShowSearchView();
                break;
            case R.id.txt_sure:
                onBackPressed();
                break;
        }
    }

    /**
     * 完成选择，进行下一步处理
     */
    private void completeChoose() {
        // The checks run in order. A missing title or POI means results have not arrived, so a
        // loading tip is shown. A POI without coordinates asks for manual input. Only a complete
        // selection finishes.
        if (TextUtils.isEmpty(mCurrentAddress) || mCurrentPoi == null) {
            mTipDialog.setMessage("加载中，请稍后...");
            mTipDialog.show();
            return;
        }
        if (mLocation == null) {
            mTipDialog.setMessage("请手动输入当前位置");
            mTipDialog.show();
        } else {
            finishChoosePosition(mCurrentAddress);
        }
    }

    /**
     * An open search overlay is closed first. Otherwise TYPE_START clears all activities, and
     * other types finish normally.
     */
    @Override
    public void onBackPressed() {
        if (mHeadLayout.getVisibility() == View.VISIBLE) {
            onHideSearchView();
        } else {
            if (mIsCloseAll) {
                ActivityManager.getInstance().clearAllActivity();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Hides the main layout, shows the search header, clears old key results and focuses the field
     * with the keyboard up.
     */
    @Override
    public void onShowSearchView() {
        mTotalLayout.setVisibility(View.GONE);
        mHeadLayout.setVisibility(View.VISIBLE);
        mKeyResultList.clear();
        mKeyEdit.requestFocus();
        Utils.showKeyboard(this, mKeyEdit);
    }

    @Override
    public void onHideSearchView() {
        mHeadLayout.setVisibility(View.GONE);
        mTotalLayout.setVisibility(View.VISIBLE);
        Utils.hideKeyboard(this, mKeyEdit);
    }

    /**
     * Handles the geocode of the address passed in. It centres the map on it and stores the
     * region. It then searches by the EXTRA_POI name if one is present, otherwise by the formatted
     * address, limited to the geocoded city.
     */
    @Override
    public void onBindGeoLocation(GeocodeAddress result) {
        LatLng latLng = new LatLng(result.getLatLonPoint().getLatitude(), result.getLatLonPoint().getLongitude());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 14, 30, 30));
        changeCamera(cameraUpdate);
        mCity = result.getCity();
        mProvince = result.getProvince();
        mAreaName = result.getDistrict();
        if (!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_POI))) {
            mPresenter.searchPoiWithKey(getIntent().getStringExtra(EXTRA_POI),
                    result.getCity());
        } else {
            mPresenter.searchPoiWithKey(result.getFormatAddress(), result.getCity());
        }
    }

    /**
     * Both lists receive the same items, which keeps their indices aligned for the key-result
     * click handler.
     */
    @Override
    public void onBindSearchResult(List<PoiItem> poiItemList, String province, String cityName, String areaName) {
        hidePageLoadingView();
        mCity = cityName;
        mProvince = province;
        mAreaName = areaName;
        mSugList.clear();
        mSugList.addAll(poiItemList);
        sugAdapter.notifyDataSetChanged();
        mKeyResultList.clear();
        mKeyResultList.addAll(poiItemList);
        mKeyAdapter.notifyDataSetChanged();
    }

    /**
     * The cast means LocationUtils must deliver an AMapLocation here; any other Location subclass
     * throws ClassCastException. The fix's POI name becomes the search key within its city.
     */
    @Override
    public void onLocationCallback(android.location.Location location) {
        AMapLocation aMapLocation = (AMapLocation) location;
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 14, 30, 30));
        changeCamera(cameraUpdate);
        mCity = aMapLocation.getCity();
        mProvince = aMapLocation.getProvince();
        mAreaName = aMapLocation.getDistrict();
        mPresenter.searchPoiWithKey(aMapLocation.getPoiName(), aMapLocation.getCity());

    }

    /**
     * moveCamera jumps without animation and needs aMap to be non-null.
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    /**
     * The dialog is built once and reused. Its message is replaced on every error, and it is shown
     * only if it is not already on screen.
     */
    @Override
    public void onLocationError(String errorMsg) {
        hidePageLoadingView();
        if(locateDialog==null){
            locateDialog = new TipDialog(this);
            locateDialog.hideTitleText();
        }
        locateDialog.setMessage(errorMsg);
        locateDialog.setSingleBtnText("我知道了");
        if(!locateDialog.isShowing()){
            locateDialog.show();
        }

    }

    /**
     * Retries only when the connection returns and no location has been picked yet. It requests
     * the permission if it is missing, and otherwise locates only when isNeedLocation is true.
     */
    @Override
    public void networkChange(boolean isConnect) {
        if (isConnect && mLocation == null) {
            if (AppTools.isMarshmallowOrHigher()) {
                if (PermissionManager.getInstance().lacksPermissions(LOCATION_PERMISSION)) {
                    requestPermissions(LOCATION_PERMISSION, 5);
                } else {
                    if (isNeedLocation) {
                        mPresenter.locateCurrentPosition(LocationSelectV2Activity.this, isNeedLocation);
                    }
                }
            } else {
                if (isNeedLocation) {
                    mPresenter.locateCurrentPosition(LocationSelectV2Activity.this, isNeedLocation);
                }
            }
        }
    }

    /**
     * No FROM_TYPE extra is set, so mType stays -1 and no result data is returned.
     */
    public static void startMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocationSelectV2Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Fragment fragment, int requestCode, int inType) {
        Intent intent = new Intent(fragment.getActivity(), LocationSelectV2Activity.class);
        intent.putExtra(FROM_TYPE, inType);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Activity activity, int requestCode, int inType) {
        Intent intent = new Intent(activity, LocationSelectV2Activity.class);
        intent.putExtra(FROM_TYPE, inType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A non-empty addressStr leads to geocoding instead of device location, and poiName becomes
     * the keyword searched afterwards.
     */
    public static void startMe(Activity activity, int requestCode, int inType, String addressStr, String cityName, String poiName) {
        Intent intent = new Intent(activity, LocationSelectV2Activity.class);
        intent.putExtra(FROM_TYPE, inType);
        intent.putExtra(EXTRA_ADDR, addressStr);
        intent.putExtra(EXTRA_CITY, cityName);
        intent.putExtra(EXTRA_POI, poiName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses TYPE_START with a plain startActivity, so no result comes back and back clears every
     * activity.
     */
    public static void startMeFromStart(Activity activity) {
        Intent intent = new Intent(activity, LocationSelectV2Activity.class);
        intent.putExtra(FROM_TYPE, TYPE_START);
        activity.startActivity(intent);
    }


}
