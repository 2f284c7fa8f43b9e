/*
 * A bottom-anchored wheel picker dialog that runs in one of five kinds of setup, chosen by its six
 * constructors: a province–city–area picker fed by a caller list, a server request or a local
 * cache; a province–city picker for bank cards; a year–month picker over caller data; a
 * day-and-hour picker it builds itself from a start date; and a one-column string picker. Each
 * setup inflates the same layout, hides the wheels it does not use, and wires OK and Cancel
 * buttons. OK usually reports the current wheel positions to that setup's listener and dismisses,
 * while Cancel only dismisses. Turning an upper wheel rebuilds the adapters of the wheels below
 * it, and scrolling flags hold those rebuilds back until the scroll ends, when the lower wheels
 * restart at their first item. The place setups register with EventBus when built, so onDestroy
 * must be called to unregister.
 */
package com.eldatia.b2b.module.account.address_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.AmountDetailDataBean;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.ui.wheel.AbstractWheel;
import com.torsanix.ui.wheel.OnWheelChangedListener;
import com.torsanix.ui.wheel.OnWheelScrollListener;
import com.torsanix.ui.wheel.WheelVerticalView;
import com.torsanix.ui.wheel.adapters.AbstractWheelTextAdapter;
import com.torsanix.utils.DateUtils;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 城市与地址选择
 * 弹窗
 */
public class AreaSelectDialog extends Dialog {

    /**
     * The four wheels are shared by every setup under their place names. In the date setups the
     * province wheel shows years, the city wheel months, the area wheel days and the time wheel
     * hours. In the string setup only the province wheel is shown.
     */
    private AbstractWheel mProvinceWheel, mCityWheel, mAreaWheel, mTimeWheel;
    private ProgressBar mLoadingView;
    private onAreaChangeListener mCallBack;
    /**
     * Written by calDays and read by addAreasTimeList straight after: day is the last day of the
     * month being built, and currentday is the first day to offer in it.
     */
    private int day;
    private int currentday = 1;

    /**
     * Each flag is true between a wheel's scroll start and scroll finish. While it is set, that
     * wheel's change listener skips rebuilding the lower wheels, and the finish handler does the
     * rebuild once.
     */
    private boolean isProvinceScrolling = false;
    private boolean isCityScrolling = false;
    /**
     * Rows of the three-level place setup, indexed by the province wheel's position; each province
     * holds its cities and each city its areas.
     */
    private List<PlaceInfoBean.ProvinceInfo> mProvinceList = new ArrayList<>();
    /**
     * Rows of the bank setup, indexed by the province wheel; each row's children fill the city
     * wheel.
     */
    private List<ProvinceCityBean.DataBean> mProvinceCityList = new ArrayList<>();

    /**
     * Cache of place data: onGetCityInfo stores a successful response here, and bindData reads it
     * back when mProvinceList is empty.
     */
    private PlaceModel placeModel;
    private YearsAdapter mYearsAdapter;
    private MonthsAdapter mMonthsAdapter;
    private TimeAdapter mTimeAdapter;
    /**
     * Year → month → day → hour tree read by both date setups; every OK click and every cascade
     * looks rows up by the current wheel positions.
     */
    private AmountDetailDataBean mData;
    private onDateListener mDateBack;

    /**
     * Read by updateMonths at the moment it runs; only when true does it attach the month
     * listeners that rebuild the day and hour wheels. Only initTimeData sets it, and only when the
     * first month has days.
     */
    private boolean isDataTime = false;
    /**
     * True only in the day-and-hour setup; it makes a finished year scroll also reset the day and
     * hour wheels, and a finished month scroll reset the hour wheel.
     */
    private boolean isLinkage = false;
    private boolean isDataScrolling = false;
    private boolean isDataMonthsScrolling = false;
    private boolean isDataAreasScrolling = false;
    private ToAreasAdapter mToAreasAdapter;

    private static final String TAG_GET_CITY_INFO = "tag_city_info_add_bank";
    /**
     * Preset wheel positions. A defProvince of -1 means no preset and picks the first entries; in
     * the bank setup a defcity of -2 hides the city wheel and reports the province alone.
     */
    private int defProvince, defcity, defArea;
    private onProvinceCityListener mProvinceCityListener;
    private AddBankProvincesAdapter addBankProvincesAdapter;
    private AddBankCityAdapter addBankCityAdapter;
    private List<String> mClientList;
    private ClientAdapter mClientAdapter;
    private ProvincesAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private AreasAdapter mAreaAdapter;

    /**
     * 城市选择
     */
    public AreaSelectDialog(Context context, int defProvince, int defCity, int defArea,
                            List<PlaceInfoBean.ProvinceInfo> mProvinceList, onAreaChangeListener
            mAreaChangeListener) {
        // Place setup with preset positions. An empty province list makes initDialog request the
        // data from the server before binding.
        super(context, R.style.CitySelectDialogStyle);
        this.mCallBack = mAreaChangeListener;
        this.defProvince = defProvince;
        this.defcity = defCity;
        this.defArea = defArea;
        this.mProvinceList = mProvinceList;
        initDialog();
    }

    /**
     * 省市区选择
     */
    public AreaSelectDialog(Context context, List<PlaceInfoBean.ProvinceInfo> mProvinceList,
                            onAreaChangeListener mAreaChangeListener) {
        // Place setup without presets; defProvince, defcity and defArea keep their int default of
        // 0, so bindData takes its preset branch and selects the first province, city and area.
        super(context, R.style.CitySelectDialogStyle);
        this.mCallBack = mAreaChangeListener;
        this.mProvinceList = mProvinceList;
        initDialog();
    }

    /**
     * 数据选择回流
     */
    public AreaSelectDialog(Context context, AmountDetailDataBean List, onDateListener onDateSet) {
        // Year–month setup over caller data; initData reads the first year's month list at once,
        // so the data must hold at least one year.
        super(context, R.style.CitySelectDialogStyle);
        this.mDateBack = onDateSet;
        this.mData = List;
        initData();
    }

    /**
     * 时间选择
     */
    public AreaSelectDialog(Context context, String dates, onDateListener onDateSet) {
        super(context, R.style.CitySelectDialogStyle);
        this.mDateBack = onDateSet;
        this.isLinkage = true;
        // The range runs from the given start to December 30 of the year after getYear(); if
        // getYear() returns Y, the end string is "(Y+1)-12-30 00:00:00". The tree must exist
        // before initTimeData builds the wheels from it.
        AmountDetailDataBean mTimeList = setDateList(dates, getYear() + 1 + "-12-30 00:00:00");
        this.mData = mTimeList;
        initTimeData();
    }

    /**
     * 添加银行卡 省市选择
     */
    public AreaSelectDialog(Context context, int defProvince, int defCity, List<ProvinceCityBean
            .DataBean> mProvinceCityList, onProvinceCityListener mProvinceCityListener) {
        // Bank setup; pass -2 as defCity for a province-only picker with the city wheel hidden.
        super(context, R.style.CitySelectDialogStyle);
        this.mProvinceCityListener = mProvinceCityListener;
        this.defProvince = defProvince;
        this.defcity = defCity;
        this.mProvinceCityList = mProvinceCityList;
        initProvinceCityDialog();
    }

    /**
     * 查询选择
     */
    public AreaSelectDialog(Context context, List<String> mClientList, onClientListener
            onClientListener) {
        // String-list setup; the listener is not stored in a field but captured by the OK button's
        // click handler.
        super(context, R.style.CitySelectDialogStyle);
        this.mClientList = mClientList;
        initClientDialog(onClientListener);
    }

    /**
     * The three indexes are the wheel positions, the same form that the first constructor and
     * setDefaultSelection take as presets.
     */
    public interface onAreaChangeListener {
        //选择地址回流
        void onPlaceSet(PlaceInfoBean.ProvinceInfo province, PlaceInfoBean.CityInfo city,
                        PlaceInfoBean.AreaInfo area, int provinceIndex, int cityIndex, int
                                areaIndex);

        //地址加载失败
        void onLoadFail();
    }

    /**
     * In province-only mode (defcity -2) children is null and childrenIndex is 0.
     */
    public interface onProvinceCityListener {
        //选择地址回流
        void onProvinceCityPlaceSet(ProvinceCityBean.DataBean province, ProvinceCityBean.DataBean
                .ChildrenBean children, int provinceIndex, int childrenIndex);

    }

    /**
     * In the year–month setup the string is "" for the 全部 entry and year-month otherwise; in the
     * day-and-hour setup it is "year-month-day HH:00".
     */
    public interface onDateListener {
        void onDateSet(String date);
    }

    /**
     * Receives the string at the province wheel's current position.
     */
    public interface onClientListener {
        void onClientClick(String text);
    }

    /**
     * 数据筛选
     */
    private void initData() {
        // The window is stretched to the display width and anchored to the bottom edge; every
        // setup repeats these steps after setContentView.
        setContentView(R.layout.dialog_area_choose);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = UIHelper.getDisplayWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mTimeWheel = (WheelVerticalView) findViewById(R.id.wheel_time);
        // Only the year and month wheels are used here.
        mAreaWheel.setVisibility(View.GONE);
        mTimeWheel.setVisibility(View.GONE);
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateBack != null) {
                    // The 全部 year entry stands for no date filter and is reported as an empty
                    // string.
                    if (TextUtils.equals("全部", mData.getYearsList().get(mProvinceWheel
                            .getCurrentItem()).getYear())) {
                        mDateBack.onDateSet("");
                    } else {
                        // The 年 and 月 suffixes are stripped so the parts can be joined as numbers;
                        // a month that is still not numeric after stripping makes parseInt throw
                        // NumberFormatException.
                        String mYears=mData.getYearsList().get(mProvinceWheel
                                .getCurrentItem()).getYear().replace("年", "");
                        String mMonth=mData.getYearsList().get(mProvinceWheel
                                .getCurrentItem()).getMonthsList().get(mCityWheel
                                .getCurrentItem()).getMonth().replace("月", "");
                        // Months below 10 get a leading zero: "3月" becomes "3" and is reported as
                        // "Y-03".
                        if (Integer.parseInt(mMonth)<10){
                            mDateBack.onDateSet(String.format("%s-0%s",mYears ,mMonth ));

                        }else {
                            mDateBack.onDateSet(String.format("%s-%s",mYears ,mMonth ));
                        }
                    }
                }
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Years go in first at index 0 so the month wheel can be filled from the first year's
        // months.
        updateYears(mProvinceWheel, mData, 0);
        updateMonths(mCityWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                .getMonthsList(), 0);
    }

    /**
     * 时间筛选
     */
    private void initTimeData() {
        // Unlike initData, all four wheels stay visible: year, month, day and hour.
        setContentView(R.layout.dialog_area_choose);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = UIHelper.getDisplayWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mTimeWheel = (WheelVerticalView) findViewById(R.id.wheel_time);
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateBack != null) {
                    // setDateList builds plain numbers, with months and days zero-padded, so the
                    // result reads, for example, "Y-05-07 15:00".
                    String mYears = mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getYear().replace("年", "");
                    String mMonth = mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList().get
                            (mCityWheel.getCurrentItem()).getMonth().replace("月", "");
                    String mAreas = mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                            .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                                    .getCurrentItem()).getArea().replace("日", "");
                    List<AmountDetailDataBean.Times> mTimeList = mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                            .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                                    .getCurrentItem()).getTimeList();
                    // With no hours for the chosen day, OK does nothing and the dialog stays open.
                    if (mTimeList.isEmpty()) {
                        return;
                    }
                    String mTimes = mTimeList.get(mTimeWheel
                                    .getCurrentItem()).getTime().replace("", "");
                    mDateBack.onDateSet(String.format("%s-%s-%s %s", mYears, mMonth, mAreas, mTimes));
                }
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Order matters: isDataTime must be set before updateMonths runs, because updateMonths
        // only attaches the day-cascading listeners when the flag is already true.
        updateYears(mProvinceWheel, mData, 0);
        if (mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList().get(mCityWheel
                .getCurrentItem()).getAreassList().size() > 0) {
            isDataTime = true;
        }
        updateMonths(mCityWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList(), 0);
        // The day and hour wheels are filled only when the first month has days, starting from
        // that month's first day and its first hour.
        if (mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList().get(mCityWheel
                .getCurrentItem()).getAreassList().size() > 0) {
            upTodateAreas(mAreaWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                    .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList(), 0);
            updateTimes(mTimeWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                    .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                            .getCurrentItem()).getTimeList(), 0);
        }
    }

    /**
     * Replaces the year adapter and adds a change listener and a scroll listener; each date setup
     * calls this once, and all later cascades go through these listeners.
     */
    private void updateYears(final AbstractWheel area, AmountDetailDataBean city, int index) {
        mYearsAdapter = new YearsAdapter(getContext(), city.getYearsList());
        mYearsAdapter.setItemResource(R.layout.item_arealist);
        mYearsAdapter.setItemTextResource(R.id.tv_item_arealist);
        area.setViewAdapter(mYearsAdapter);
        area.setCurrentItem(index);
        area.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // A change that is not part of a scroll rebuilds the month wheel from the now
                // current year.
                if (!isDataScrolling) {
                    updateMonths(mCityWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem
                            ()).getMonthsList(), newValue);
                }
            }
        });
        area.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isDataScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // When the scroll ends, months restart at the first entry; in the day-and-hour
                // setup the day and hour wheels are then rebuilt from that month's first day.
                isDataScrolling = false;
                updateMonths(mCityWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem()).getMonthsList(),
                        0);
                if (isLinkage) {
                    upTodateAreas(mAreaWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                            .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList(), 0);
                    updateTimes(mTimeWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                            .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                                    .getCurrentItem()).getTimeList(), 0);
                }
            }
        });
    }

    /**
     * Always replaces the month adapter and selection, but adds cascading listeners only in the
     * day-and-hour setup, where isDataTime is true.
     */
    private void updateMonths(final AbstractWheel area, List<AmountDetailDataBean.Months> city, int index) {
        mMonthsAdapter = new MonthsAdapter(getContext(), city);
        mMonthsAdapter.setItemResource(R.layout.item_arealist);
        mMonthsAdapter.setItemTextResource(R.id.tv_item_arealist);
        area.setViewAdapter(mMonthsAdapter);
        area.setCurrentItem(index);
        if (isDataTime) {
            area.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                    if (!isDataMonthsScrolling) {
                        upTodateAreas(mAreaWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                                .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList(), newValue);
                    }
                }
            });
            area.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(AbstractWheel wheel) {
                    isDataMonthsScrolling = true;
                }

                @Override
                public void onScrollingFinished(AbstractWheel wheel) {
                    // After a month scroll, days restart at the first entry, and the hours follow
                    // the newly selected day.
                    isDataMonthsScrolling = false;
                    upTodateAreas(mAreaWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                            .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList(), 0);
                    if (isLinkage) {
                        updateTimes(mTimeWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                                .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                                        .getCurrentItem()).getTimeList(), 0);
                    }
                }
            });
        }
    }

    /**
     * Replaces the day adapter; its listeners rebuild the hour wheel from the selected day, and
     * after a scroll the hour wheel restarts at its first entry.
     */
    private void upTodateAreas(final AbstractWheel area, List<AmountDetailDataBean.Areas> city, int index) {
        mToAreasAdapter = new ToAreasAdapter(getContext(), city);
        mToAreasAdapter.setItemResource(R.layout.item_arealist);
        mToAreasAdapter.setItemTextResource(R.id.tv_item_arealist);
        area.setViewAdapter(mToAreasAdapter);
        area.setCurrentItem(index);
        area.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                if (!isDataAreasScrolling) {
                    updateTimes(mTimeWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                            .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                                    .getCurrentItem()).getTimeList(), newValue);
                }
            }
        });
        area.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isDataAreasScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                isDataAreasScrolling = false;
                updateTimes(mTimeWheel, mData.getYearsList().get(mProvinceWheel.getCurrentItem())
                        .getMonthsList().get(mCityWheel.getCurrentItem()).getAreassList().get(mAreaWheel
                                .getCurrentItem()).getTimeList(), 0);
            }
        });
    }


    /**
     * The hour wheel is the last level, so no listeners are added here.
     */
    private void updateTimes(final AbstractWheel time, List<AmountDetailDataBean.Times> city, int index) {
        mTimeAdapter = new TimeAdapter(getContext(), city);
        mTimeAdapter.setItemResource(R.layout.item_arealist);
        mTimeAdapter.setItemTextResource(R.id.tv_item_arealist);
        time.setViewAdapter(mTimeAdapter);
        time.setCurrentItem(index);
    }


    /**
     * 数据筛选加载数据处理
     */
    public AmountDetailDataBean setDateList(String s, String e) {
        AmountDetailDataBean dataBean = new AmountDetailDataBean();
        List<AmountDetailDataBean.Years> Yearslist = new ArrayList<>();
        try {
            // DateUtils.dateToStamp returns the moment as a millisecond string, which is parsed
            // into a Date.
            java.util.Date datestart = new java.util.Date(Long.parseLong(DateUtils.dateToStamp(s)));
            Calendar ScalendarStart = Calendar.getInstance();
            ScalendarStart.setTime(datestart);
            // The start moves forward one hour, as nextHour does, so a start at 23:30 on a month's
            // last day falls into the next month.
            ScalendarStart.add(Calendar.HOUR_OF_DAY, 1);
            int startYear = ScalendarStart.get(Calendar.YEAR);
            int startMonth = ScalendarStart.get(Calendar.MONTH) + 1;
            java.util.Date dateEnd = new java.util.Date(Long.parseLong(DateUtils.dateToStamp(e)));
            Calendar ScalendarEnd = Calendar.getInstance();
            ScalendarEnd.setTime(dateEnd);
            int endYear = ScalendarEnd.get(Calendar.YEAR);
            int endMonth = ScalendarEnd.get(Calendar.MONTH) + 1;
            for (int i = startYear; i <= endYear; i++) {
                if (i == endYear) {
                    ArrayList<AmountDetailDataBean.Months> MonthsList = new ArrayList<>();
                    if (startYear == endYear) {
                        for (int j = startMonth; j <= endMonth; j++) {
                            addAreasTimeList(i, j, MonthsList);
                        }
                    } else {
                        for (int j = 1; j <= endMonth; j++) {
                            addAreasTimeList(i, j, MonthsList);
                        }
                    }
                    Yearslist.add(new AmountDetailDataBean.Years(String.valueOf(i), MonthsList));
                    dataBean.setYearsList(Yearslist);
                } else {
                    ArrayList<AmountDetailDataBean.Months> MonthsList = new ArrayList<>();
                    if (i == startYear) {
                        for (int j = startMonth; j <= 12; j++) {
                            addAreasTimeList(i, j, MonthsList);
                        }
                    } else {
                        for (int j = 1; j <= 12; j++) {
                            addAreasTimeList(i, j, MonthsList);
                        }
                    }
                    Yearslist.add(new AmountDetailDataBean.Years(String.valueOf(i), MonthsList));
                    dataBean.setYearsList(Yearslist);

                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dataBean;
    }


    /**
     * Appends one month labelled j to monthsList. calDays must run first because it sets the day
     * range read by the loop.
     */
    private void addAreasTimeList(int i, int j, List<AmountDetailDataBean.Months> monthsList) {
        List<AmountDetailDataBean.Areas> ToDateList = new ArrayList<>();
        calDays(i, j);
        // For the current month the days start at today as seen one hour ahead; other months start
        // at 01. A non-current February with day set to 28 gives days 01 to 28.
        for (int k = currentday; k <= day; k++) {
            List<AmountDetailDataBean.Times> TimeList = calTimes(i, j, k);
            if (k < 10) {
                ToDateList.add(new AmountDetailDataBean.Areas((String.valueOf("0" + k)), TimeList));
            } else {
                ToDateList.add(new AmountDetailDataBean.Areas((String.valueOf(k)), TimeList));
            }
        }
        // Month and day labels below 10 get a leading zero, so month 5 becomes "05".
        if (j < 10) {
            monthsList.add(new AmountDetailDataBean.Months(String.valueOf("0" + j), ToDateList));
        } else {
            monthsList.add(new AmountDetailDataBean.Months(String.valueOf(j), ToDateList));
        }
    }


    /**
     * Returns the hour labels for year ii, month jj and day kk.
     */
    public List<AmountDetailDataBean.Times> calTimes(int ii, int jj, int kk) {
        List<AmountDetailDataBean.Times> TimeList = new ArrayList<>();
        // Today's hours start at the next full hour, while every other day gets all 24. For
        // example, at 14:35 getTime returns 15, so the list is 15:00 to 23:00. After 23:00 today
        // is already the next day, whose list starts at 00:00, so no list is empty.
        if (ii == getYear() && jj == getMonth() && kk == getDay()) {
            for (int l = getTime(); l < 24; l++) {
                // Hours below 10 get a leading zero, so hour 9 becomes "09:00".
                if (l < 10) {
                    TimeList.add(new AmountDetailDataBean.Times(String.valueOf("0" + l + ":00")));
                } else {
                    TimeList.add(new AmountDetailDataBean.Times(String.valueOf(l + ":00")));
                }
            }
        } else {
            for (int l = 0; l < 24; l++) {
                if (l < 10) {
                    TimeList.add(new AmountDetailDataBean.Times(String.valueOf("0" + l + ":00")));
                } else {
                    TimeList.add(new AmountDetailDataBean.Times(String.valueOf(l + ":00")));
                }
            }
        }
        return TimeList;
    }

    /**
     * Sets the day field to the length of month j and currentday to the first day to offer; the
     * results go into fields, not a return value.
     */
    public void calDays(int i, int j) {
        // In this test a year is leap when it divides by 4 and not by 100; the result only affects
        // February.
        boolean leapYear = (i % 4 == 0 && i % 100 != 0) ? true : false;
        for (int ii = 1; ii <= 12; ii++) {
            switch (j) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = 31;
                    break;
                case 2:
                    day = leapYear ? 29 : 28;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day = 30;
            }
        }
        // Within the current month the list starts at today as read one hour ahead; at 23:30 on
        // the 14th, getDay returns 15, so the list starts at 15.
        if (i == getYear() && j == getMonth()) {
            currentday = getDay();
        } else {
            currentday = 1;
        }
    }

    /**
     * Every date getter reads a new Calendar one hour ahead of now, so the year, month, day and
     * hour all follow the same rule that hides the current hour.
     */
    public int getYear() {
        return nextHour().get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
     */
    public int getMonth() {
        return nextHour().get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return nextHour().get(Calendar.DATE);
    }

    public int getTime() {
        // The current, already started hour is never offered. The value ranges from 0 to 23;
        // after 23:00 the first offered day is tomorrow, from 00:00.
        return nextHour().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Each call builds its own instance from the current time, shifted forward by one hour.
     */
    private Calendar nextHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar;
    }

    /**
     * 查询
     */
    private void initClientDialog(final onClientListener onClientListener) {
        setContentView(R.layout.dialog_area_choose);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = UIHelper.getDisplayWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mAreaWheel.setVisibility(View.GONE);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        mCityWheel.setVisibility(View.GONE);
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the string at the selected position; with an empty list, get throws
                // before dismiss runs.
                onClientListener.onClientClick(mClientList.get(mProvinceWheel.getCurrentItem()));
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mClientAdapter = new ClientAdapter(getContext());
        mClientAdapter.setItemResource(R.layout.item_arealist);
        mClientAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(mClientAdapter);
    }

    /**
     * 默认选中的省市及区域
     *
     * @param provinceIndex 省
     * @param cityIndex     市
     * @param areaIndex     区
     */
    public void setDefaultSelection(int provinceIndex, int cityIndex, int areaIndex) {
        defProvince = provinceIndex;
        defcity = cityIndex;
        defArea = areaIndex;
        if (ListUtils.isEmpty(this.mProvinceList)) {
            mLoadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            // The request goes through RestUtils with a response handler tagged
            // "tag_get_city_info"; this method does not bind the response itself.
            RestUtils.post(getContext(), B2bInterfaceValues.CommonInterface
                    .CITY_INFO_V2, params, new HttpResponseHandler(PlaceInfoBean.class,
                    "tag_get_city_info", getContext()));
        } else {
            bindData();
        }
    }

    /**
     * Place setup: it registers with EventBus, finds the wheels and the loading view, then loads
     * or binds the data. getProvinceCityInfo comes last because it needs the loading view and the
     * wheels.
     */
    private void initDialog() {
        placeModel = new PlaceModel();
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_area_choose);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = UIHelper.getDisplayWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        mLoadingView = (ProgressBar) findViewById(R.id.img_loading);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        mTimeWheel = (WheelVerticalView) findViewById(R.id.wheel_time);
        // The time wheel is not used in the place setup and is hidden when the layout has one.
        if (mTimeWheel != null) {
            mTimeWheel.setVisibility(View.GONE);
        }
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every position is read live from the wheels, and any lookup failure, such as a
                // city with no areas, is printed, so the dialog still dismisses.
                try {
                    mCallBack.onPlaceSet(mProvinceList.get(mProvinceWheel.getCurrentItem()), mProvinceList.get(mProvinceWheel
                            .getCurrentItem()).getCityList().get(mCityWheel.getCurrentItem
                            ()), mProvinceList.get(mProvinceWheel.getCurrentItem()).getCityList
                            ().get(mCityWheel.getCurrentItem()).getAreaList().get(mAreaWheel
                            .getCurrentItem()), mProvinceWheel.getCurrentItem(), mCityWheel
                            .getCurrentItem(), mAreaWheel.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getProvinceCityInfo();
    }

    /**
     * Replaces the city adapter with the given list at index and adds listeners to mCityWheel that
     * rebuild the area wheel.
     */
    private void updateCities(final AbstractWheel city, List<PlaceInfoBean.CityInfo> cities, int
            index) {

        mCityAdapter = new CityAdapter(getContext(), cities);
        mCityAdapter.setItemResource(R.layout.item_arealist);
        mCityAdapter.setItemTextResource(R.id.tv_item_arealist);
        city.setViewAdapter(mCityAdapter);
        city.setCurrentItem(index);
        mCityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                if (!isCityScrolling) {
                    updateAreas(mAreaWheel, mProvinceList.get(mProvinceWheel.getCurrentItem
                            ()).getCityList().get(newValue).getAreaList(), newValue);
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
                // After a city scroll the areas restart at the first entry, but only when no
                // province scroll is under way and the city position is inside the current
                // province's city list.
                if (!isProvinceScrolling && mCityWheel.getCurrentItem() < mProvinceList.get
                        (mProvinceWheel.getCurrentItem()).getCityList().size()) {
                    updateAreas(mAreaWheel, mProvinceList.get(mProvinceWheel
                            .getCurrentItem()).getCityList().get(mCityWheel.getCurrentItem
                            ()).getAreaList(
                    ), 0);
                }
            }
        });
    }


    /**
     * Replaces the area adapter and selection; the area wheel is the last level, so no listeners
     * are added.
     */
    private void updateAreas(final AbstractWheel area, List<PlaceInfoBean.AreaInfo> areas, int
            index) {
        mAreaAdapter = new AreasAdapter(getContext(), areas);
        mAreaAdapter.setItemResource(R.layout.item_arealist);
        mAreaAdapter.setItemTextResource(R.id.tv_item_arealist);
        area.setViewAdapter(mAreaAdapter);
        area.setCurrentItem(index);
    }


    /**
     * Must be called by the owner to balance the register call made by the place and bank setups.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds mProvinceList to the wheels, first falling back to the cached cities when the list is
     * empty. It then adds the province listeners and applies the presets.
     */
    private void bindData() {
        if (ListUtils.isEmpty(mProvinceList)) {
            PlaceInfoBean mCacheCity = placeModel.getCacheCities();
            if (mCacheCity != null) {
                mProvinceList = mCacheCity.getData();
            }
        }
        mLoadingView.setVisibility(View.GONE);
        mProvinceAdapter = new ProvincesAdapter(getContext());
        mProvinceAdapter.setItemResource(R.layout.item_arealist);
        mProvinceAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(mProvinceAdapter);
        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // A change that is not part of a scroll rebuilds cities for the new province and
                // areas for that province's first city.
                if (!isProvinceScrolling) {
                    updateCities(mCityWheel, mProvinceList.get(newValue).getCityList(), newValue);
                    updateAreas(mAreaWheel, mProvinceList.get(mProvinceWheel.getCurrentItem
                            ()).getCityList().get(0).getAreaList(), 0);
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
                // The rebuild runs 100 ms later on the wheel's thread and reads the province
                // position at that time; the try/catch covers a province whose city list is empty.
                mProvinceWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateCities(mCityWheel, mProvinceList.get(mProvinceWheel
                                    .getCurrentItem()).getCityList(), 0);
                            updateAreas(mAreaWheel, mProvinceList.get(mProvinceWheel
                                    .getCurrentItem()).getCityList().get(0).getAreaList(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        });

        // With presets, each lower level is filled only when its parent index is in range. For
        // presets (2, 5, 1) where province 2 has three cities, the city wheel gets preset 5 but
        // the area wheel is left unfilled.
        if (defProvince != -1) {
            mProvinceWheel.setCurrentItem(defProvince);
            if (mProvinceList.size() > defProvince) {
                updateCities(mCityWheel, mProvinceList.get(defProvince).getCityList(), defcity);
                if (mProvinceList.get(defProvince).getCityList().size() > defcity) {
                    updateAreas(mAreaWheel, mProvinceList.get(defProvince).getCityList()
                            .get(defcity).getAreaList(), defArea);
                }
            }
        } else {
            // With no preset, the first province's first city and area are shown; an empty list is
            // caught and printed.
            try {
                updateCities(mCityWheel, mProvinceList.get(0).getCityList(), 0);
                updateAreas(mAreaWheel, mProvinceList.get(mProvinceWheel.getCurrentItem
                        ()).getCityList().get(0).getAreaList(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A non-empty caller list is bound at once; otherwise the loading view is shown and the data
     * is requested as JSON, with the answer going to one of the two handlers below.
     */
    private void getProvinceCityInfo() {
        if (ListUtils.isEmpty(mProvinceList)) {
            mLoadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            OkRestUtils.postJson(getContext(), B2bInterfaceValues.CommonInterface.CITY_INFO_V2,
                    params, new

                            GenericsCallback<PlaceInfoBean>() {

                                @Override
                                public void onError(Call call, ErrorEntity e, int id) {
                                    onGetCityInfoError(e);
                                }

                                @Override
                                public void onSuccess(PlaceInfoBean response, int id) {
                                    onGetCityInfo(response);
                                }
                            });
        } else {
            bindData();
        }
    }


    /**
     * Only a response with status "1" is cached and bound; any other response returns quietly,
     * leaving the loading view showing.
     */
    public void onGetCityInfo(PlaceInfoBean placeInfoBean) {
        if (placeInfoBean == null || !"1".equals(placeInfoBean.getStatus())) {
            return;
        }
        placeModel.cacheCities(placeInfoBean);
        bindData();
    }

    /**
     * The listener is told about the failure, but the toast and dismiss happen only when an error
     * entity is present.
     */
    public void onGetCityInfoError(ErrorEntity errorEntity) {
        if (mCallBack != null) {
            mCallBack.onLoadFail();
        }
        if (errorEntity != null) {
            ToastUtils.show(getContext(), errorEntity.getMessage());
            dismiss();
        }
    }


    /**
     * 添加银行卡 省市二级选择界面
     */
    private void initProvinceCityDialog() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_area_choose);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = UIHelper.getDisplayWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        mLoadingView = (ProgressBar) findViewById(R.id.img_loading);
        mAreaWheel = (WheelVerticalView) findViewById(R.id.wheel_area);
        mAreaWheel.setVisibility(View.GONE);
        mProvinceWheel = (WheelVerticalView) findViewById(R.id.wheel_province);
        mCityWheel = (WheelVerticalView) findViewById(R.id.wheel_city);
        if (defcity == -2) {
            mCityWheel.setVisibility(View.GONE);
        }
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In province-only mode the children argument is null and the child index is
                    // 0.
                    if (defcity == -2) {
                        mProvinceCityListener.onProvinceCityPlaceSet(mProvinceCityList.get
                                (mProvinceWheel.getCurrentItem()), null, mProvinceWheel
                                .getCurrentItem(), 0);
                    } else {
                        mProvinceCityListener.onProvinceCityPlaceSet(mProvinceCityList.get
                                (mProvinceWheel.getCurrentItem()), mProvinceCityList.get
                                (mProvinceWheel.getCurrentItem()).getChildren().get(mCityWheel
                                .getCurrentItem()), mProvinceWheel.getCurrentItem(), mCityWheel
                                .getCurrentItem());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getProvinceCityList();
    }


    /**
     * 默认选中的省市
     *
     * @param provinceIndex      省
     * @param cityIndex          市
     * @param mProvinceCityList 省市数据
     */
    public void setDefaultSelectionByAddBank(int provinceIndex, int cityIndex, List<ProvinceCityBean
            .DataBean> mProvinceCityList) {
        defcity = cityIndex;
        defProvince = provinceIndex;
        this.mProvinceCityList = mProvinceCityList;
        getProvinceCityList();
    }


    /**
     * Both callbacks go to the overloaded onGetCityInfo, which picks the success or error version
     * by argument type.
     */
    private void getProvinceCityList() {
        if (ListUtils.isEmpty(mProvinceCityList)) {
            mLoadingView.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            OkRestUtils.postJson(getContext(), B2bInterfaceValues.AddBankInterface
                    .QUERY_NODE_CITY, params, new

                            GenericsCallback<ProvinceCityBean>() {
                                @Override
                                public void onError(Call call, ErrorEntity e, int id) {
                                    onGetCityInfo(e);
                                }

                                @Override
                                public void onSuccess(ProvinceCityBean response, int id) {
                                    onGetCityInfo(response);
                                }
                            });
        } else {
            bindDataByProvinceCity();
        }
    }


    /**
     * The data is stored and bound only when the status is "1" and the data list is not empty;
     * otherwise the loading view stays shown.
     */
    public void onGetCityInfo(ProvinceCityBean object) {
        if (object == null || !"1".equals(object.getStatus()) || ListUtils.isEmpty(object.getData
                ())) {
            return;
        }
        mProvinceCityList = object.getData();
        bindDataByProvinceCity();
    }

    /**
     * mCallBack is only set by the place constructors, so in the bank setup this only shows the
     * toast and dismisses, and only when an error entity is present.
     */
    public void onGetCityInfo(ErrorEntity errorEntity) {
        if (mCallBack != null) {
            mCallBack.onLoadFail();
        }
        if (errorEntity != null) {
            ToastUtils.show(getContext(), errorEntity.getMessage());
            dismiss();
        }
    }


    /**
     * The province adapter is always set; the city cascade, its listeners and the presets apply
     * only when the city wheel is in use (defcity not -2).
     */
    private void bindDataByProvinceCity() {
        mLoadingView.setVisibility(View.GONE);
        addBankProvincesAdapter = new AddBankProvincesAdapter(getContext());
        addBankProvincesAdapter.setItemResource(R.layout.item_arealist);
        addBankProvincesAdapter.setItemTextResource(R.id.tv_item_arealist);
        mProvinceWheel.setViewAdapter(addBankProvincesAdapter);
        if (defcity != -2) {
            mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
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
                    // After a province scroll, cities restart at the first entry 100 ms later,
                    // using the position at that time; errors are printed.
                    mProvinceWheel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateCitiesByAddBank(mCityWheel, mProvinceCityList
                                        .get(mProvinceWheel.getCurrentItem()).getChildren(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            });

            // A defProvince of -1 falls back to the first province's cities; otherwise the city
            // wheel is filled only when the preset province exists.
            if (defProvince != -1) {
                mProvinceWheel.setCurrentItem(defProvince);
                if (mProvinceCityList.size() > defProvince) {
                    updateCitiesByAddBank(mCityWheel, mProvinceCityList.get(defProvince)
                            .getChildren(), defcity);
                }
            } else {
                try {
                    updateCitiesByAddBank(mCityWheel, mProvinceCityList.get(0).getChildren(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the city adapter for the bank setup and selects index; no listeners are added
     * because nothing sits below the city wheel.
     */
    private void updateCitiesByAddBank(final AbstractWheel city, List<ProvinceCityBean.DataBean
            .ChildrenBean> citys, int index) {
        addBankCityAdapter = new AddBankCityAdapter(getContext(), citys);
        addBankCityAdapter.setItemResource(R.layout.item_arealist);
        addBankCityAdapter.setItemTextResource(R.id.tv_item_arealist);
        city.setViewAdapter(addBankCityAdapter);
        city.setCurrentItem(index);
    }


    /**
     * Reads mProvinceCityList on every call rather than keeping its own copy, so replacing the
     * field changes what the wheel shows on its next redraw.
     */
    private class AddBankProvincesAdapter extends AbstractWheelTextAdapter {
        AddBankProvincesAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
        }

        @Override
        public int getItemsCount() {
            return mProvinceCityList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mProvinceCityList.get(index).getName();
        }
    }


    /**
     * Keeps the reference it was built with; a new adapter is made each time the province changes.
     */
    private class AddBankCityAdapter extends AbstractWheelTextAdapter {
        private List<ProvinceCityBean.DataBean.ChildrenBean> cityData;

        AddBankCityAdapter(Context context, List<ProvinceCityBean.DataBean
                .ChildrenBean> citydata) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
            this.cityData = citydata;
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
     * Like the bank adapter, it reads the mProvinceList field on every call, so the list bindData
     * takes from the cache is seen by this adapter.
     */
    private class ProvincesAdapter extends AbstractWheelTextAdapter {
        protected ProvincesAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
        }

        @Override
        public int getItemsCount() {
            return mProvinceList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mProvinceList.get(index).getProvinceName();
        }
    }


    /**
     * Item count and labels come from the city list passed in, so each province gets a new
     * adapter.
     */
    private class CityAdapter extends AbstractWheelTextAdapter {
        private List<PlaceInfoBean.CityInfo> citydata;

        protected CityAdapter(Context context, List<PlaceInfoBean.CityInfo> citydata) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
            this.citydata = citydata;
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
     * Shows the area names of one city; updateAreas makes a new one for each city shown.
     */
    private class AreasAdapter extends AbstractWheelTextAdapter {
        private List<PlaceInfoBean.AreaInfo> citydata;

        protected AreasAdapter(Context context, List<PlaceInfoBean.AreaInfo> citydata) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
            this.citydata = citydata;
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


    /**
     * 查询 左边Adapter
     */
    private class ClientAdapter extends AbstractWheelTextAdapter {
        protected ClientAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(28));
        }

        @Override
        public int getItemsCount() {
            return mClientList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mClientList.get(index);
        }
    }

    /**
     * The date adapters use text size px2sp(32), while the place, bank and string adapters use
     * px2sp(28).
     */
    private class YearsAdapter extends AbstractWheelTextAdapter {
        private List<AmountDetailDataBean.Years> date;

        // Constructor
        public YearsAdapter(Context context, List<AmountDetailDataBean.Years> City) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(32));
            this.date = City;
        }

        @Override
        public int getItemsCount() {
            return date.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(date.get(index).getYear());
        }
    }

    /**
     * Labels are the month strings built by setDateList or given by the caller, shown as they are.
     */
    private class MonthsAdapter extends AbstractWheelTextAdapter {
        private List<AmountDetailDataBean.Months> date;

        // Constructor
        public MonthsAdapter(Context context, List<AmountDetailDataBean.Months> City) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(32));
            this.date = City;
        }

        @Override
        public int getItemsCount() {
            return date.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(date.get(index).getMonth());
        }
    }

    /**
     * Shows the day labels of one month; upTodateAreas makes a new one for each month shown.
     */
    private class ToAreasAdapter extends AbstractWheelTextAdapter {
        private List<AmountDetailDataBean.Areas> date;

        // Constructor
        protected ToAreasAdapter(Context context, List<AmountDetailDataBean.Areas> City) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(32));
            this.date = City;
        }

        @Override
        public int getItemsCount() {
            return date.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(date.get(index).getArea());
        }
    }

    /**
     * Shows the "HH:00" labels of one day; an empty list gives an empty wheel, in which case OK in
     * the day-and-hour setup returns without a result.
     */
    private class TimeAdapter extends AbstractWheelTextAdapter {
        private List<AmountDetailDataBean.Times> date;
        // Constructor
        protected TimeAdapter(Context context, List<AmountDetailDataBean.Times> City) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(UIHelper.px2sp(32));
            this.date = City;
        }

        @Override
        public int getItemsCount() {

            return date.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(date.get(index).getTime());
        }
    }
}
