/*
 * Builds a full-width wheel-picker dialog pinned to the bottom of the screen, all from one layout,
 * and configures it in one of four modes chosen by the constructor: province-city-area,
 * province-city (or province only), a flat list of client strings, or year and month. Each mode
 * reuses the same three wheels and hides the ones it does not need; date mode puts years on the
 * province wheel and months on the city wheel. The place modes bind at once when handed a
 * non-empty list; otherwise they post a request and bind when an EventBus subscriber receives the
 * reply. Changes on a parent wheel rebuild the adapters of its child wheels, and per-wheel
 * scrolling flags delay that rebuild until a drag ends. The confirm button reads the wheels'
 * current indexes, passes the chosen items to the mode's listener and dismisses.
 */
package com.eldatia.b2b.module.account.address_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.AmountDetailDataBean;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.ui.wheel.AbstractWheel;
import com.torsanix.ui.wheel.OnWheelChangedListener;
import com.torsanix.ui.wheel.OnWheelScrollListener;
import com.torsanix.ui.wheel.WheelVerticalView;
import com.torsanix.ui.wheel.adapters.AbstractWheelTextAdapter;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择区域的对话框<br>
 * 布局为dialog_area_choose.xml,使用wheel实现
 */
public class AreaSelectDialog2 extends Dialog {
    /**
     * Tag for province-city requests and their two subscribers, kept apart from the literal
     * tag_get_city_info used by the three-level request so each reply reaches the handler of its
     * own mode.
     */
    private static final String TAG_GET_CITY_INFO = "tag_city_info_add_bank";
    /**
     * Holds provinces in the place modes, years in date mode and client strings in client mode.
     */
    private AbstractWheel mProvinceWheel;
    /**
     * Holds cities, or months in date mode; it is hidden in client mode and when defcity is -2.
     */
    private AbstractWheel mCityWheel;
    /**
     * Visible only in the three-level mode; initData, initClientDialog and initProvinceCityDialog
     * all hide it.
     */
    private AbstractWheel mAreaWheel;

    private MonthsAdapter mMonthsAdapter;
    private YearsAdapter mYearsAdapter;
    private ProvincesAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private ClientAdapter mClientAdapter;
    /**
     * Unlike the city adapters, this adapter reads mProvinceCityList on each call rather than
     * keeping its own list.
     */
    private AddBankProvincesAdapter addBankProvincesAdapter;
    private AddBankCityAdapter addBankCityAdapter;

    /**
     * True from onScrollingStarted to onScrollingFinished of the province wheel; change events in
     * that window are ignored, and the children are rebuilt once the scroll ends. The three-level
     * and two-level modes share this flag.
     */
    private boolean isProvinceScrolling = false;
    /**
     * Same gating for the city wheel, which blocks area rebuilds during a drag.
     */
    private boolean isCityScrolling = false;
    private onAreaChangeListener mCallBack;
    private onProvinceCityListener mProvinceCityListener;

    /**
     * The three-level data. ProvincesAdapter reads this field directly, so when bindData reassigns
     * it from the cache, the province wheel shows the new list.
     */
    private List<PlaceInfoBean.ProvinceInfo> mProvinceList = new ArrayList<>();
    /**
     * The two-level data, set by the constructor, by setDefaultSelectionByAddBank or by a
     * successful reply.
     */
    private List<ProvinceCityBean.DataBean> mProvinceCityList = new ArrayList<>();
    /**
     * Set only by the client constructor and read live by ClientAdapter.
     */
    private List<String> mClientList;
    private AreasAdapter mAreaAdapter;

    /**
     * Assigned only in initDialog and initProvinceCityDialog, so any method that shows or hides it
     * assumes one of those two modes.
     */
    private ProgressBar mLoadingView;
    /**
     * Created only in initDialog. It stores a successful three-level reply and supplies the cached
     * copy to bindData.
     */
    private PlaceModel placeModel;

    /***
     * 构造方法
     *
     * @param context
     * @param data      省市区数据
     * @param mCallBack 回调接口
     */
    public AreaSelectDialog2(Context context, List<PlaceInfoBean.ProvinceInfo> data,
                             onAreaChangeListener mCallBack) {
        // defProvince, defcity and defArea keep their int default of 0, so bindData takes its
        // defProvince != -1 branch and selects index 0 on all three wheels.
        super(context, R.style.CitySelectDialogStyle);
        this.mCallBack = mCallBack;
        mProvinceList = data;
        initDialog();
    }

    public AreaSelectDialog2(Context context, int defaultProvince,
                             int defaultCity, int defaultArea,
                             List<PlaceInfoBean.ProvinceInfo> data,
                             onAreaChangeListener mCallBack) {
        super(context, R.style.CitySelectDialogStyle);
        this.mCallBack = mCallBack;
        // Passing -1 as defaultProvince makes bindData ignore all three indexes and start at the
        // first entries. defaultCity is compared with the city count only before the area wheel is
        // filled.
        this.defArea = defaultArea;
        this.defcity = defaultCity;
        this.defProvince = defaultProvince;
        mProvinceList = data;
        initDialog();
    }

    /***
     * 构造方法
     * 省市二级联动选择，不显示区级
     *
     * @param context
     * @param defaultProvince
     * @param defaultCity
     * @param resource
     */
    public AreaSelectDialog2(Context context, int defaultProvince, int
            defaultCity, List<ProvinceCityBean.DataBean> resource, onProvinceCityListener provinceCityListener) {
        // A defaultCity of -2 hides the city wheel and reports only the province. A
        // defaultProvince of -1 starts at the first province.
        super(context, R.style.CitySelectDialogStyle);
        this.mProvinceCityListener = provinceCityListener;
        this.defProvince = defaultProvince;
        this.defcity = defaultCity;
        mProvinceCityList = resource;
        initProvinceCityDialog();
    }

    public interface onAreaChangeListener {
        // 当省市区确定时的回调函数
        void onPlaceSet(PlaceInfoBean.ProvinceInfo province,
                        PlaceInfoBean.CityInfo city, PlaceInfoBean.AreaInfo area,
                        int provinceIdx, int cityIdx, int areaIdx);
    }

    /**
     * 用于保存默认选中的位置
     */
    private int defArea;
    private int defcity;
    private int defProvince;

    /**
     * In province-only mode, city is null and cityIndex is always 0.
     */
    public interface onProvinceCityListener {
        void onProvinceCityPlaceSet(ProvinceCityBean.DataBean
                                            province, ProvinceCityBean.DataBean.ChildrenBean city,
                                    int proIndex, int cityIndex);
    }

    public interface onClientListener {
        void onClientClick(String client);
    }

    /**
     * Client mode makes no request, sets no default item and does not register with EventBus.
     */
    public AreaSelectDialog2(Context context, List<String> data, onClientListener mCallBack) {
        super(context, R.style.CitySelectDialogStyle);
        this.mClientList = data;
        initClientDialog(mCallBack);
    }

    private onDateListener mDateBack;
    /**
     * Year and month data for date mode. initData reads its first year at once, so the years list
     * must not be empty.
     */
    private AmountDetailDataBean mData;

    /***
     * 构造方法
     *
     * @param context
     * @param mCallBack 回调接口
     */
    public AreaSelectDialog2(Context context, AmountDetailDataBean dataLists,
                             onDateListener mCallBack) {
        super(context, R.style.CitySelectDialogStyle);
        this.mDateBack = mCallBack;
        this.mData = dataLists;
        initData();
    }

    /**
     * Date-mode setup: the area wheel is hidden, years go on the province wheel and months on the
     * city wheel, and confirm formats the pair as year-month text.
     */
    private void initData() {
        setContentView(R.layout.dialog_area_choose);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = UIHelper.getDisplayWidth();
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mAreaWheel.setVisibility(View.GONE);

        // 确定按钮
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, nothing is reported, but the dialog still dismisses.
                        if (mDateBack != null) {
                            // A year entry whose text is exactly 全部 is reported as an empty string
                            // instead of a date.
                            if (TextUtils.equals("全部", mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getYear())) {
                                mDateBack.onDateSet("");
                            } else {
                                // Strips the 年 and 月 suffixes so that only digits remain for the
                                // formatted result.
                                String year = mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getYear().replace("年", "");
                                String month = mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList().get(mCityWheel.getCurrentItem()).getMonth().replace("月", "");
                                // Pads single-digit months: year 2023年 with month 3月 gives
                                // 2023-03, and 12月 gives 2023-12. If the month text is not digits
                                // once 月 is removed, parseInt throws NumberFormatException out of
                                // onClick.
                                if (Integer.parseInt(month) < 10) {
                                    mDateBack.onDateSet(String.format("%s-0%s", year, month));
                                } else {
                                    mDateBack.onDateSet(String.format("%s-%s", year, month));
                                }
                            }
                        }
                        // Runs whether or not a date was reported.
                        dismiss();
                    }
                });
        // 取消
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        // The year wheel is set to index 0 first, so the getCurrentItem call below returns 0 and
        // the month wheel starts with the first year's months.
        updateYears(mProvinceWheel, mData, 0);
        List<AmountDetailDataBean.Months> mMonthList = mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList();
        updateMonths(mCityWheel, mMonthList, 0);
    }

    /**
     * Scrolling flag for the year wheel in date mode, used like isProvinceScrolling.
     */
    private boolean isDataScrolling = false;

    /**
     * Replaces the year adapter and sets the index. Each call also adds another change listener
     * and another scroll listener, and initData calls it once.
     */
    private void updateYears(AbstractWheel mProvinceWheel, AmountDetailDataBean dataLists, int idx) {
        mYearsAdapter = new YearsAdapter(getContext(), dataLists.getYearsList());
        mYearsAdapter.setItemResource(R.layout.item_arealist);
        mYearsAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(mYearsAdapter);
        mProvinceWheel.setCurrentItem(idx);

        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Outside a drag, a year change rebuilds the month wheel from the current year's
                // months.
                if (!isDataScrolling) {
                    updateMonths(mCityWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList(), newValue);
                }
            }
        });

        mProvinceWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isDataScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                isDataScrolling = false;
                // When a drag ends, the month wheel is rebuilt for the settled year and reset to
                // its first month.
                updateMonths(mCityWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList(), 0);

            }
        });
    }


    /**
     * 更新月份信息
     *
     * @param mCityWheel
     * @param data
     * @param idx
     */
    private void updateMonths(AbstractWheel mCityWheel, List<AmountDetailDataBean.Months> data, int idx) {
        // A new adapter is built on every call. idx must fall within data for the wheel to show a
        // valid month.
        mMonthsAdapter = new MonthsAdapter(getContext(), data);
        mMonthsAdapter.setItemResource(R.layout.item_arealist);
        mMonthsAdapter.setItemTextResource(R.id.tv_item_arealist);
        mCityWheel.setViewAdapter(mMonthsAdapter);
        mCityWheel.setCurrentItem(idx);
    }


    /**
     * Client mode hides the city and area wheels and shows mClientList on the province wheel.
     * Confirm returns the string at that wheel's current index.
     */
    private void initClientDialog(final onClientListener clientListener) {
        setContentView(R.layout.dialog_area_choose);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = UIHelper.getDisplayWidth();
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        // 隐藏区级的选择wheel
        mAreaWheel.setVisibility(View.GONE);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        mCityWheel.setVisibility(View.GONE);
        // 确定按钮
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clientListener.onClientClick(mClientList.get(mProvinceWheel.getCurrentItem()));
                        dismiss();
                    }
                });
        // 取消
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        // No setCurrentItem is called, so the wheel starts on whatever item it shows by default.
        mClientAdapter = new ClientAdapter(getContext());
        mClientAdapter.setItemResource(R.layout.item_arealist);
        mClientAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(mClientAdapter);
    }

    /***
     * 设置默认选中的省市区
     *
     * @param province 省的位置
     * @param city     城市的位置
     * @param area     区县的位置
     */
    public void setDefaultSelection(int province, int city, int area) {
        // Stores the indexes and then either fetches the data or binds at once. It relies on
        // mLoadingView, so it suits only the three-level mode built by initDialog.
        this.defArea = area;
        this.defcity = city;
        this.defProvince = province;
        if (ListUtils.isEmpty(mProvinceList)) {
            mLoadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();

            // The empty map sends no parameters. The handler's tag matches the one on
            // onGetCityInfo(PlaceInfoBean) and onGetCityInfoError.
            RestUtils.post(getContext(), B2bInterfaceValues.CommonInterface.CITY_INFO_V2, map, new HttpResponseHandler(PlaceInfoBean.class, "tag_get_city_info", getContext()));
        } else {
            bindData();
        }
    }

    /**
     * Three-level setup. It registers with EventBus before any request is posted, and onDestroy is
     * the only place that unregisters. onDestroy is a plain method, not a Dialog callback, so the
     * caller must invoke it.
     */
    private void initDialog() {
        placeModel = new PlaceModel();
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_area_choose);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = UIHelper.getDisplayWidth();
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        mLoadingView = (ProgressBar) findViewById(R.id.img_loading);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);

        // 确定按钮
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Each list lookup uses the wheels' current indexes. An index past a
                            // list's end or a null callback throws, which the catch below logs;
                            // the listener then gets nothing, and the dialog still dismisses.
                            mCallBack.onPlaceSet(
                                    mProvinceList.get(mProvinceWheel.getCurrentItem()),
                                    mProvinceList
                                            .get(mProvinceWheel.getCurrentItem())
                                            .getCityList()
                                            .get(mCityWheel.getCurrentItem()),
                                    mProvinceList
                                            .get(mProvinceWheel.getCurrentItem())
                                            .getCityList()
                                            .get(mCityWheel.getCurrentItem())
                                            .getAreaList()
                                            .get(mAreaWheel.getCurrentItem()),
                                    mProvinceWheel.getCurrentItem(),
                                    mCityWheel.getCurrentItem(),
                                    mAreaWheel.getCurrentItem());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                });
        // 取消
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        // Binds mProvinceList at once when it is non-empty; otherwise shows the loading view and
        // requests the data.
        getProvinceCityInfo();
    }


    /**
     * 更新城市信息
     *
     * @param mCityWheel
     * @param data
     * @param idx
     */
    private void updateCities(AbstractWheel mCityWheel,
                              List<PlaceInfoBean.CityInfo> data, int idx) {
        // Replaces the city adapter and selects idx. Each call also adds another change listener
        // and another scroll listener to the city wheel.
        mCityAdapter = new CityAdapter(getContext(), data);
        mCityAdapter.setItemResource(R.layout.item_arealist);
        mCityAdapter.setItemTextResource(R.id.tv_item_arealist);
        mCityWheel.setViewAdapter(mCityAdapter);
        mCityWheel.setCurrentItem(idx);

        mCityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                // Outside a drag, a city change rebuilds the area wheel from the list of areas of
                // the city at newValue in the current province.
                if (!isCityScrolling) {
                    updateAreas(mAreaWheel,
                            mProvinceList
                                    .get(mProvinceWheel.getCurrentItem())
                                    .getCityList().get(newValue).getAreaList(),
                            newValue);
                }
            }
        });
        mCityWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isCityScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                isCityScrolling = false;
                // While the province wheel is still scrolling, this step is skipped, because the
                // province scroll-end handler rebuilds both the cities and the areas.
                if (!isProvinceScrolling) {
                    int currentItem = mCityWheel.getCurrentItem();
                    // The city index can outrun a newly swapped, shorter city list. For example,
                    // with index 5 and only 3 cities, the area rebuild is skipped.
                    if (currentItem < mProvinceList
                            .get(mProvinceWheel.getCurrentItem()).getCityList()
                            .size()) {
                        updateAreas(mAreaWheel,
                                mProvinceList
                                        .get(mProvinceWheel.getCurrentItem())
                                        .getCityList()
                                        .get(mCityWheel.getCurrentItem())
                                        .getAreaList(), 0);
                    }
                }
            }
        });
    }

    /**
     * 更新地区信息
     *
     * @param mCityWheel
     * @param data
     * @param idx
     */
    private void updateAreas(AbstractWheel mCityWheel,
                             List<PlaceInfoBean.AreaInfo> data, int idx) {
        // The parameter named mCityWheel is the wheel being filled; every caller passes
        // mAreaWheel.
        mAreaAdapter = new AreasAdapter(getContext(), data);
        mAreaAdapter.setItemResource(R.layout.item_arealist);
        mAreaAdapter.setItemTextResource(R.id.tv_item_arealist);
        mCityWheel.setViewAdapter(mAreaAdapter);
        mCityWheel.setCurrentItem(idx);
    }

    /**
     * Unregisters the subscribers that initDialog or initProvinceCityDialog registered. The owner
     * must call it, because nothing in the dialog calls it.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the three wheels from mProvinceList, with the cached reply as a fallback. It also
     * wires the province listeners and applies the stored default indexes.
     */
    private void bindData() {

        if (ListUtils.isEmpty(mProvinceList)) {
            // If the list is still empty, the cached copy is used; with no cache, the list is left
            // unchanged.
            PlaceInfoBean cacheCities = placeModel.getCacheCities();
            if (cacheCities != null) {
                mProvinceList = cacheCities.getData();
            }
        }

        mLoadingView.setVisibility(View.GONE);
        mProvinceAdapter = new ProvincesAdapter(getContext());
        mProvinceAdapter.setItemResource(R.layout.item_arealist);
        mProvinceAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(mProvinceAdapter);

        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                // Outside a drag, a province change rebuilds the city wheel, then fills the area
                // wheel from the first city of the current province.
                if (!isProvinceScrolling) {
                    updateCities(mCityWheel, mProvinceList.get(newValue)
                            .getCityList(), newValue);
                    updateAreas(mAreaWheel,
                            mProvinceList
                                    .get(mProvinceWheel.getCurrentItem())
                                    .getCityList().get(0).getAreaList(), 0);
                }
            }
        });

        mProvinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isProvinceScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                isProvinceScrolling = false;
                // After a drag, the rebuild runs 100 ms later on the view's thread and resets both
                // child wheels to index 0. The catch logs failures such as a province with no
                // cities.
                mProvinceWheel.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            updateCities(mCityWheel, mProvinceList
                                    .get(mProvinceWheel.getCurrentItem())
                                    .getCityList(), 0);
                            updateAreas(mAreaWheel,
                                    mProvinceList
                                            .get(mProvinceWheel
                                                    .getCurrentItem())
                                            .getCityList().get(0).getAreaList(),
                                    0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);

            }
        });

        // -1 means no default. The first constructor leaves 0 here, so it still takes this branch.
        if (defProvince != -1) {
            // The province index is applied before the size check below, so an index past the end
            // still reaches the wheel.
            mProvinceWheel.setCurrentItem(defProvince);
            if (mProvinceList.size() > defProvince) {
                updateCities(mCityWheel,
                        mProvinceList.get(defProvince).getCityList(), defcity);
                // The area wheel is filled only when defcity lies inside the chosen province's
                // city list. For example, defcity 4 with 3 cities leaves the areas unset.
                if (mProvinceList.get(defProvince).getCityList().size() > defcity) {
                    updateAreas(mAreaWheel,
                            mProvinceList.get(defProvince).getCityList()
                                    .get(defcity).getAreaList(), defArea);
                }
            }
        } else {
            // An empty province list, or a first province with no cities, throws here; the
            // exception is logged and the child wheels are left unfilled.
            try {
                updateCities(mCityWheel,
                        mProvinceList.get(0).getCityList(), 0);
                updateAreas(mAreaWheel,
                        mProvinceList
                                .get(mProvinceWheel.getCurrentItem())
                                .getCityList().get(0).getAreaList(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same fetch-or-bind logic as setDefaultSelection, without changing the stored defaults.
     */
    private void getProvinceCityInfo() {
        if (ListUtils.isEmpty(mProvinceList)) {
            mLoadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            RestUtils.post(getContext(), B2bInterfaceValues.CommonInterface.CITY_INFO_V2, map, new HttpResponseHandler(PlaceInfoBean.class, "tag_get_city_info", getContext()));
        } else {
            bindData();
        }
    }

    /**
     * Only a status of 1 counts as success. The reply is cached through placeModel before binding,
     * so later dialogs can bind without a request.
     */
    @Subscriber(tag = "tag_get_city_info")
    public void onGetCityInfo(PlaceInfoBean bean) {
        if (bean == null) return;
        if (!"1".equals(bean.getStatus())) {
            return;
        }
        placeModel.cacheCities(bean);
        bindData();
    }

    /**
     * Shares its tag with onGetCityInfo(PlaceInfoBean); the event's parameter type decides which
     * method runs. It shows the error message and closes the dialog.
     */
    @Subscriber(tag = "tag_get_city_info")
    public void onGetCityInfoError(ErrorEntity errorEntity) {
        if (errorEntity == null) return;
        ToastUtils.show(getContext(), errorEntity.getMessage());
        dismiss();
    }

    /**
     * 省市二级联动选择框
     */
    private void initProvinceCityDialog() {
        // Two-level setup. It registers for the TAG_GET_CITY_INFO replies and does not create
        // placeModel, so only bindDataByProvinceCity binds in this mode.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_area_choose);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = UIHelper.getDisplayWidth();
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        mLoadingView = (ProgressBar) findViewById(R.id.img_loading);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mAreaWheel.setVisibility(View.GONE);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        // defcity为-2时只选择省
        if (defcity == -2) {
            // City wheel visibility is decided only here, so a later setDefaultSelectionByAddBank
            // cannot show or hide the wheel.
            mCityWheel.setVisibility(View.GONE);
        }
        // 确定按钮
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (defcity == -2) {
                                // 只回调省
                                mProvinceCityListener.onProvinceCityPlaceSet(
                                        mProvinceCityList
                                                .get(mProvinceWheel.getCurrentItem()),
                                        null,
                                        mProvinceWheel.getCurrentItem(),
                                        0);
                            } else {
                                // Both lookups use the wheels' current indexes. Any failure is
                                // caught and logged, and the dialog still dismisses.
                                mProvinceCityListener.onProvinceCityPlaceSet(
                                        mProvinceCityList
                                                .get(mProvinceWheel.getCurrentItem()),
                                        mProvinceCityList
                                                .get(mProvinceWheel.getCurrentItem())
                                                .getChildren()
                                                .get(mCityWheel.getCurrentItem()),
                                        mProvinceWheel.getCurrentItem(),
                                        mCityWheel.getCurrentItem());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                });
        // 取消
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        // Binds at once when a non-empty list was passed in; otherwise requests the data.
        getProvinceCityList();
    }

    /***
     * 设置默认选中的省市
     *
     * @param province 省的位置
     * @param city     城市的位置
     */
    public void setDefaultSelectionByAddBank(int province, int city, List<ProvinceCityBean
            .DataBean> list) {
        // Replaces the data and defaults and then rebinds. An empty list triggers a request
        // through TAG_GET_CITY_INFO.
        this.defcity = city;
        this.defProvince = province;
        mProvinceCityList = list;
        getProvinceCityList();
    }

    private void getProvinceCityList() {
        if (ListUtils.isEmpty(mProvinceCityList)) {
            mLoadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            // The empty map sends no parameters; the reply is handled by the ProvinceCityBean and
            // ErrorEntity subscribers on TAG_GET_CITY_INFO.
            RestUtils.post(getContext(), B2bInterfaceValues.AddBankInterface.QUERY_NODE_CITY, map, new HttpResponseHandler(ProvinceCityBean.class, TAG_GET_CITY_INFO, getContext()));
        } else {
            bindDataByProvinceCity();
        }
    }

    /**
     * 加载省市信息
     */
    private void bindDataByProvinceCity() {
        // Binds the province wheel from mProvinceCityList, and when cities are shown, also wires
        // its listeners and applies the default indexes.
        mLoadingView.setVisibility(View.GONE);
        addBankProvincesAdapter = new AddBankProvincesAdapter(getContext());
        addBankProvincesAdapter.setItemResource(R.layout.item_arealist);
        addBankProvincesAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(addBankProvincesAdapter);

        // When defcity is -2, only the province adapter is set, and no listener or default index
        // is applied.
        if (defcity != -2) {
            // 显示城市时才联动
            mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(AbstractWheel wheel, int oldValue,
                                      int newValue) {
                    // Outside a drag, a province change rebuilds the city wheel from that
                    // province's children.
                    if (!isProvinceScrolling) {
                        updateCitiesByAddBank(mCityWheel, mProvinceCityList.get(newValue)
                                .getChildren(), newValue);
                    }
                }
            });

            mProvinceWheel.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(AbstractWheel wheel) {
                    isProvinceScrolling = true;
                }

                @Override
                public void onScrollingFinished(AbstractWheel wheel) {
                    isProvinceScrolling = false;
                    // After a drag, the city wheel is rebuilt 100 ms later for the settled
                    // province and reset to its first city; errors are logged.
                    mProvinceWheel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateCitiesByAddBank(mCityWheel, mProvinceCityList
                                        .get(mProvinceWheel.getCurrentItem())
                                        .getChildren(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            });

            if (defProvince != -1) {
                mProvinceWheel.setCurrentItem(defProvince);
                // The city wheel is filled only when defProvince is inside the list. defcity
                // itself is not range-checked before it reaches setCurrentItem.
                if (mProvinceCityList.size() > defProvince) {
                    //设置城市
                    updateCitiesByAddBank(mCityWheel,
                            mProvinceCityList.get(defProvince).getChildren(), defcity);
                }
            } else {
                try {
                    // An empty list throws here; the exception is logged and the city wheel stays
                    // empty.
                    updateCitiesByAddBank(mCityWheel,
                            mProvinceCityList.get(0).getChildren(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 更新城市信息
     *
     * @param mCityWheel
     * @param data
     * @param idx
     */
    private void updateCitiesByAddBank(AbstractWheel mCityWheel,
                                       List<ProvinceCityBean.DataBean.ChildrenBean> data, int idx) {
        // A new adapter is built on each call, and its list is fixed at construction.
        addBankCityAdapter = new AddBankCityAdapter(getContext(), data);
        addBankCityAdapter.setItemResource(R.layout.item_arealist);
        addBankCityAdapter.setItemTextResource(R.id.tv_item_arealist);
        mCityWheel.setViewAdapter(addBankCityAdapter);
        mCityWheel.setCurrentItem(idx);
    }


    @Subscriber(tag = TAG_GET_CITY_INFO)
    public void onGetCityInfo(ProvinceCityBean bean) {
        if (bean == null) return;
        // Status 1 and non-empty data are both required before the list is replaced and bound; any
        // other reply changes nothing.
        if (!"1".equals(bean.getStatus())) {
            return;
        }

        if (ListUtils.isEmpty(bean.getData())) {
            return;
        }
        mProvinceCityList = bean.getData();
        bindDataByProvinceCity();
    }

    @Subscriber(tag = TAG_GET_CITY_INFO)
    public void onGetCityInfo(ErrorEntity errorEntity) {
        // Shows the error message and closes the dialog, so the caller gets no callback.
        if (errorEntity == null) return;
        ToastUtils.show(getContext(), errorEntity.getMessage());
        dismiss();
    }

    /**
     * Month labels use a larger text size (px2sp(32)) than the place and client wheels, which use
     * px2sp(28).
     */
    private class MonthsAdapter extends AbstractWheelTextAdapter {
        private List<AmountDetailDataBean.Months> date;

        public MonthsAdapter(Context context, List<AmountDetailDataBean.Months> date) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(32));
            this.date = date;
        }

        @Override
        public int getItemsCount() {
            return date.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // String.valueOf returns the text null rather than throwing when a month entry has no
            // text.
            return String.valueOf(date.get(index).getMonth());
        }
    }

    private class YearsAdapter extends AbstractWheelTextAdapter {
        private List<AmountDetailDataBean.Years> date;

        public YearsAdapter(Context context, List<AmountDetailDataBean.Years> date) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(32));
            this.date = date;
        }

        @Override
        public int getItemsCount() {
            return date.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The year text shown here is the same text initData compares against 全部 and strips of
            // 年.
            return String.valueOf(date.get(index).getYear());
        }
    }

    private class ClientAdapter extends AbstractWheelTextAdapter {
        protected ClientAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
        }

        @Override
        public int getItemsCount() {
            // Read on each call, so the wheel always reflects the current mClientList field.
            return mClientList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mClientList.get(index);
        }
    }

    private class AddBankProvincesAdapter extends
            AbstractWheelTextAdapter {

        AddBankProvincesAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
        }

        @Override
        public int getItemsCount() {
            // Tracks the live field, so a list swapped in by setDefaultSelectionByAddBank or a
            // reply is picked up on the next bind.
            return mProvinceCityList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mProvinceCityList.get(index).getName();
        }
    }

    /**
     * 省份的
     */
    private class ProvincesAdapter extends AbstractWheelTextAdapter {

        protected ProvincesAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
        }

        @Override
        public int getItemsCount() {
            // Reads mProvinceList live, so the province count follows the cached list when
            // bindData reassigns the field.
            return mProvinceList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mProvinceList.get(index).getProvinceName();
        }
    }

    /**
     * 添加银行卡城市
     */
    private class AddBankCityAdapter extends AbstractWheelTextAdapter {
        private List<ProvinceCityBean.DataBean.ChildrenBean> cityData;

        AddBankCityAdapter(Context context, List<ProvinceCityBean.DataBean.ChildrenBean> data) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
            // Keeps the list it was given; a province change builds a new adapter rather than
            // updating this one.
            cityData = data;
        }

        @Override
        public int getItemsCount() {
            return cityData.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cityData.get(index).getName();
        }
    }

    /**
     * 城市
     */
    private class CityAdapter extends AbstractWheelTextAdapter {
        private List<PlaceInfoBean.CityInfo> citydata;

        protected CityAdapter(Context context, List<PlaceInfoBean.CityInfo> data) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
            // Keeps the city list of one province; updateCities swaps in a new adapter when the
            // province changes.
            citydata = data;
        }

        @Override
        public int getItemsCount() {
            return citydata.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return citydata.get(index).getCityName();
        }
    }

    /**
     * 区
     */
    private class AreasAdapter extends AbstractWheelTextAdapter {
        private List<PlaceInfoBean.AreaInfo> citydata;

        protected AreasAdapter(Context context, List<PlaceInfoBean.AreaInfo> data) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
            // Holds the areas of one city, shown on the area wheel.
            citydata = data;
        }

        @Override
        public int getItemsCount() {
            return citydata.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return citydata.get(index).getAreaName();
        }
    }

    public interface onDateListener {
        /**
         * Receives year-month text such as 2023-03, or an empty string for the 全部 entry.
         */
        public void onDateSet(String data);
    }

}
