/*
 * Shows a bottom-anchored dialog for picking a start date and an end date with three wheels: year
 * (from 2016), month and day. Each of the two header rows keeps its date as epoch millis in the
 * TextView tag and as yyyy-MM-dd text. Tapping a row shows its underline and moves the wheels to
 * that row's date. Any later wheel change goes through updateDays into whichever row's underline
 * is visible. The confirm button reads both tags, checks their order and that the end is not in
 * the future, then passes them to OnDateSetListener.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.torsanix.ui.wheel.AbstractWheel;
import com.torsanix.ui.wheel.OnWheelChangedListener;
import com.torsanix.ui.wheel.adapters.ArrayWheelAdapter;
import com.torsanix.ui.wheel.adapters.NumericWheelAdapter;
import com.torsanix.utils.ext.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateSelectWheelDialog extends Dialog implements View.OnClickListener {
    private OnDateSetListener mCallBack;
    /**
     * Wheel indices map to values as year index = year − 2016, month index = Calendar month
     * (0–11), and day index = day − 1.
     */
    private AbstractWheel year, month, day; //产生从2016年到现在
    private TextView mTvOk,mTvCancel;
    private LinearLayout mLinearStartTime, mLinearEndTime;//选择时间
    private TextView mTvStartTime, mTvEndTime;//选择的时间
    private View mVStartLine, mVEndLine;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private MonthAdapter mMonthdapter;
    /**
     * -1 means "not given". defMonth is 1-based and is turned into a Calendar month with defMonth
     * − 1.
     */
    private int defYear = -1, defMonth = -1, defDay = -1;

    public DateSelectWheelDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);//初始化
        initDialog();
    }

    public DateSelectWheelDialog(Context context, int defYear, int defMonth, int defDay) {
        super(context, R.style.CitySelectDialogStyle);//初始化
        this.defYear = defYear;
        this.defMonth = defMonth;
        this.defDay = defDay;
        initDialog();
    }
    /**
     * Only hides the day wheel. Its adapter and listener keep working, so the day index still goes
     * into the written date.
     */
    public void setShowDay(){
        day.setVisibility(View.GONE);
    }

    /**
     * setContentView must run before initView so findViewById finds the views. initData must run
     * before initEvent, since it fills the tags that onClick casts.
     */
    private void initDialog() {
        setContentView(R.layout.dialog_date_choose);
        /*设置为下方布局*/
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        initView();
        initData();
        initEvent();
    }


    private void initEvent() {
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mLinearStartTime.setOnClickListener(this);
        mLinearEndTime.setOnClickListener(this);
    }

    /**
     * The end row starts at the current moment. The start row starts one day earlier, then each
     * given default replaces its field.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // The wheel arguments are ignored. The dialog's own wheels are read, so a change
                // to any of the three rebuilds the day range and rewrites the active row.
                updateDays(year, month, day);
            }
        };

        mTvEndTime.setTag(calendar.getTimeInMillis());
        mTvEndTime.setText(mFormat.format(calendar.getTime()));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, computed in int without overflow.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000);
        if (defYear != -1) {
            calendar.set(Calendar.YEAR, defYear);
        }
        if (defMonth != -1) {
            calendar.set(Calendar.MONTH, defMonth - 1);
        }
        if (defDay != -1) {
            calendar.set(Calendar.DAY_OF_MONTH, defDay);
            // The hour is zeroed only when a default day is given. Minutes and seconds keep the
            // current clock values.
            calendar.set(Calendar.HOUR_OF_DAY, 00);//把小时置为0点
        }
        mTvStartTime.setTag(calendar.getTimeInMillis());
        mTvStartTime.setText(mFormat.format(calendar.getTime()));
        // Calendar months are 0-based, so this value is the month wheel index directly.
        int curMonth = calendar.get(Calendar.MONTH);
        int monthItemResource = R.layout.item_arealist;
        String months[] = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月",
                "10月", "11月", "12月"};
        mMonthdapter = new MonthAdapter(this.getContext(), months, curMonth);
        mMonthdapter.setItemResource(monthItemResource);
        mMonthdapter.setItemTextResource(R.id.tv_item_arealist);
        month.setViewAdapter(mMonthdapter);
        if (defMonth == -1) {
            month.setCurrentItem(curMonth);
        } else {
            month.setCurrentItem(defMonth - 1);
        }

        int curYear = calendar.get(Calendar.YEAR);
        // Index = year - 2016, so 2016 is item 0. The upper bound is the later of the start date's
        // year and the current year.
        int maxYear = Math.max(curYear, Calendar.getInstance().get(Calendar.YEAR));
        year.setViewAdapter(new DateNumericAdapter(this.getContext(), 2016, maxYear, 0, "%d年"));

        // getActualMaximum gives the length of the start date's month, so a February in a leap
        // year yields a 1–29 range.
        int curDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(this.getContext(), 1, curDay, calendar.get(Calendar.DAY_OF_MONTH) - 1, "%d日"));

        if (defYear == -1) {
            year.setCurrentItem(curYear - 2016);
        } else {
            year.setCurrentItem(defYear - 2016);
        }
        if (defDay == -1) {
            day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            day.setCurrentItem(defDay - 1);
        }
        // Listeners are added after every setCurrentItem above, so setting the initial positions
        // does not run updateDays.
        month.addChangingListener(listener);
        year.addChangingListener(listener);
        day.addChangingListener(listener);
    }

    /**
     * Resets the end row to now and sets the start row from the given fields, with month 1-based
     * and -1 keeping the current value. Unlike initData, it subtracts no day and does not rebuild
     * the year range, so a year above that range gets an index the year adapter does not cover.
     */
    public void upDataByYearDayMonth(int year, int month, int day) {
        defYear = year;
        defMonth = month;
        defDay = day;

        Calendar calendar = Calendar.getInstance();
        mTvEndTime.setTag(calendar.getTimeInMillis());
        mTvEndTime.setText(mFormat.format(calendar.getTime()));
        if (defYear != -1) {
            calendar.set(Calendar.YEAR, defYear);
        }
        if (defMonth != -1) {
            calendar.set(Calendar.MONTH, defMonth - 1);
        }
        if (defDay != -1) {
            calendar.set(Calendar.DAY_OF_MONTH, defDay);
            calendar.set(Calendar.HOUR_OF_DAY, 00);//把小时置为0点
        }
        mTvStartTime.setTag(calendar.getTimeInMillis());
        mTvStartTime.setText(mFormat.format(calendar.getTime()));
        if (defYear == -1) {
            int curYear = calendar.get(Calendar.YEAR);
            this.year.setCurrentItem(curYear - 2016);
        } else {
            this.year.setCurrentItem(defYear - 2016);
        }
        if (defMonth == -1) {
            int curMonth = calendar.get(Calendar.MONTH);
            this.month.setCurrentItem(curMonth);
        } else {
            this.month.setCurrentItem(defMonth - 1);
        }
        if (defDay == -1) {
            this.day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            this.day.setCurrentItem(defDay - 1);
        }
    }

    private void initView() {
        day = (AbstractWheel) findViewById(R.id.day);
        month = (AbstractWheel) findViewById(R.id.month);
        year = (AbstractWheel) findViewById(R.id.year);
        mTvCancel = (TextView) findViewById(R.id.tvcancel_dg_areachose);
        mTvOk = (TextView) findViewById(R.id.tvok_dg_areachose);

        mLinearStartTime = (LinearLayout) findViewById(R.id.linear_start_time);
        mLinearEndTime = (LinearLayout) findViewById(R.id.linear_end_time);

        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);

        mVStartLine = findViewById(R.id.v_start_line);
        mVEndLine = findViewById(R.id.v_end_line);
    }

    /**
     * Cancel closes the dialog. Confirm validates and reports. The two header rows switch which
     * row the wheels edit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvcancel_dg_areachose:
                this.dismiss();
                break;
            case R.id.tvok_dg_areachose:
                if (mCallBack != null) {
                    // Unboxing a Long tag is valid here because initData always sets both tags
                    // during construction.
                    long timeStart = (long) mTvStartTime.getTag();
                    long timeEnd = (long) mTvEndTime.getTag();

                    //比较大小
                    int compareTime = mTvStartTime.getText().toString().compareTo(mTvEndTime.getText().toString());
                    if (compareTime > 0) {
                        ToastUtils.show(getContext(), "开始时间不能大于结束时间");
                        return;
                    }
                    //不能超过当前时间
                    if (timeEnd > Calendar.getInstance().getTimeInMillis()){
                        ToastUtils.show(getContext(), "结束时间不能大于当前时间");
                        return;
                    }
                    mCallBack.onDateSet(timeStart, timeEnd);
                }
                // A validation failure returns early and keeps the dialog open. With no callback
                // set, confirm just dismisses.
                this.dismiss();
                break;
            // Swapping the underline visibility changes the target of setTitleDate. The wheels
            // then jump to the date stored in this row's tag.
            case R.id.linear_start_time:
                mVEndLine.setVisibility(View.INVISIBLE);
                mVStartLine.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((Long) mTvStartTime.getTag());
                year.setCurrentItem(calendar.get(Calendar.YEAR) - 2016);
                month.setCurrentItem(calendar.get(Calendar.MONTH));
                day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                break;
            case R.id.linear_end_time:
                mVStartLine.setVisibility(View.INVISIBLE);
                mVEndLine.setVisibility(View.VISIBLE);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis((Long) mTvEndTime.getTag());
                year.setCurrentItem(calendar1.get(Calendar.YEAR) - 2016);
                month.setCurrentItem(calendar1.get(Calendar.MONTH));
                day.setCurrentItem(calendar1.get(Calendar.DAY_OF_MONTH) - 1);
                break;
        }
    }

    /**
     * Formats each number with aFormat, for example 5 with "%d日", and uses the same item layout as
     * the month wheel. It records the index of the last item view built.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current, String aFormat) {
            super(context, minValue, maxValue, aFormat);
            setItemResource(R.layout.item_arealist);
            setItemTextResource(R.id.tv_item_arealist);
            this.currentValue = current;
            setTextSize(16);
        }

        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Shows the fixed month labels. Its item layout and text id are set by initData after
     * construction.
     */
    private class MonthAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;

        public MonthAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Rebuilds the day range for the selected year and month and clamps the selected day. For
     * example, a selected day of 31 with the month switched to February of a non-leap year gives
     * maxDays 28, curDay min(28, 31) = 28, and day index 27.
     */
    void updateDays(AbstractWheel year, AbstractWheel month, AbstractWheel day) {
        Calendar calendar = Calendar.getInstance();
        // 先置为1号，避免切换到天数较少的月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year.getCurrentItem() + 2016);
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        // The day is still 1 at this point, so the current value passed to the adapter is 0.
        day.setViewAdapter(new DateNumericAdapter(this.getContext(), 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1, "%d日"));

        day.setCurrentItem(curDay - 1, true);
        // The calendar keeps the current time of day, so the stored millis carry the clock time of
        // this change.
        calendar.set(Calendar.DAY_OF_MONTH, curDay);
        setTitleDate(calendar);
    }

    /**
     * A visible start underline sends the date to the start row. Any other state sends it to the
     * end row.
     */
    private void setTitleDate(Calendar calendar) {
        if (mVStartLine.getVisibility() == View.VISIBLE) {
            mTvStartTime.setTag(calendar.getTimeInMillis());
            mTvStartTime.setText(mFormat.format(calendar.getTime()));
        } else {
            mTvEndTime.setTag(calendar.getTimeInMillis());
            mTvEndTime.setText(mFormat.format(calendar.getTime()));
        }
    }

    /**
     * The listener is called only from confirm, and only after both checks pass.
     */
    public void setOnDataSetChangeListener(OnDateSetListener callBack) {
        mCallBack = callBack;
    }


    public interface OnDateSetListener {
        /**
         * Both values are epoch milliseconds taken from the row tags.
         */
        void onDateSet(long startTime, long endTime);
    }
}
