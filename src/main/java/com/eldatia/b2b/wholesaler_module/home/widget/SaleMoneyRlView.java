/*
 * Shows the turnover figure and order count for a date range, with loading, error and help-tip
 * states. The constructors call init, which inflates the layout, creates the filter dialogs, wires
 * listeners, labels the current month as the default range, and creates the presenter. Within this
 * class, data is requested from the preset list, the custom date picker and reload. Each result
 * goes through onSaleMoneyData, which updates the text fields and then passes the same bean to an
 * optional DataChangeListener.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.dialog.DateSelectWheelDialog;
import com.eldatia.b2b.dialog.TimeListDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.wholesaler_module.home.presenter.SaleMoneyPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.ISaleMoneyView;
import com.torsanix.model.wholesaler_entity.home_entity.SaleMoneyBean;
import com.torsanix.model.wholesaler_entity.home_entity.TimeBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SaleMoneyRlView extends RelativeLayout implements View.OnClickListener {
    private SaleMoneyPresenter mPresenter;
    private DataChangeListener mListener;
    private ViewHolder mViewHolder;
    private TimeListDialog mTimeListDialog;
    private DateSelectWheelDialog mDateSelectWheelDialog;
    private TextView mTvReload;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout mLinearError;
    private ProgressBar mPbLoading;
    /**
     * Set to true when the chosen preset starts and ends on the same date, and to false for
     * multi-day presets or any custom range.
     */
    private boolean isShowRelative = true;//是否是显示总额的相对值

    public SaleMoneyRlView(Context context) {
        super(context);
        init();
    }

    public SaleMoneyRlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaleMoneyRlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SaleMoneyRlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_sale_money, this);
        mLinearError = findViewById(R.id.product_layout_error);
        mTvReload = findViewById(R.id.txt_reload);
        mPbLoading = findViewById(R.id.product_pull_to_load_footer_progressbar);
        mViewHolder = new ViewHolder(getContext(), this);
        mTimeListDialog = new TimeListDialog(getContext());
        mTimeListDialog.getTimeData(false);
        mDateSelectWheelDialog = new DateSelectWheelDialog(getContext());
        initEvent();
        // Any exception while building the default label is swallowed, so the view still finishes
        // init and gets a presenter.
        try {
            long[] times = getStartAndEndTime();
            // Only sets the labels; no request is made here.
            setTimeBetween(mViewHolder, times[0], times[1]);
        } catch (Exception e) {

        }

        mPresenter = new SaleMoneyPresenter(getContext(), new ISaleMoneyView() {
            @Override
            public void onSaleMoneyData(SaleMoneyBean data) {
                setSaleMoneyData(data);
                // setSaleMoneyData runs before the listener call and rewrites the bean's diff
                // string, so the listener receives the signed value.
                setOrderCount(data);
                if (mListener != null)
                    mListener.onDataChange(data);
            }

            @Override
            public void showPageLoadingView() {
                mLinearError.setVisibility(GONE);
                mPbLoading.setVisibility(VISIBLE);
            }

            @Override
            public void hidePageLoadingView() {
                mPbLoading.setVisibility(GONE);
            }

            @Override
            public void onNetworkError() {
                mLinearError.setVisibility(VISIBLE);

            }

        });
    }

    // from the first day of the current month until now
    private long[] getStartAndEndTime() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, year);
        int mouth = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.MONTH, mouth);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        long endTime = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long startTime = calendar.getTimeInMillis();

        return new long[]{startTime, endTime};
    }

    private void setTimeBetween(ViewHolder viewHolder, long startTimeTime, long endTimeTime) {
        viewHolder.setText(R.id.tv_filter_time_between, mDateFormat.format(startTimeTime) + "-" + mDateFormat.format(endTimeTime));
        viewHolder.setText(R.id.tv_filter_time, "自定义");
    }

    public void setOrderCount(SaleMoneyBean data) {
        // Concatenating with "" turns the total into text for setText.
        mViewHolder.setText(R.id.tv_order_num, "" + data.getTotal());
    }

    private void initEvent() {
        mTvReload.setOnClickListener(this);
        mViewHolder.setOnClickListener(R.id.tv_filter_time, this);
        mViewHolder.setOnClickListener(R.id.tv_filter_time_between, this);
        mTimeListDialog.setOnItemClickListener(new TimeListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(TimeBean value) {
                mViewHolder.setText(R.id.tv_filter_time, value.getName());
                // Takes the part of the start string before the first space, which is the date,
                // and tests whether the end string begins with it. If it does, the preset covers a
                // single day.
                String startDate = value.getStartTime().split(" ")[0];
                if (value.getEndTime().startsWith(startDate))
                    isShowRelative = true;
                else
                    isShowRelative = false;
                mViewHolder.setText(R.id.tv_filter_time_between, "自定义");
                mPresenter.getSaleMoney(value.getStartTime(), value.getEndTime());
            }
        });

        mDateSelectWheelDialog.setOnDataSetChangeListener(new DateSelectWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(long startTimeInMillis, long endTimeInMillis) {
                mViewHolder.setText(R.id.tv_filter_time_between, mDateFormat.format(startTimeInMillis) + "-" + mDateFormat.format(endTimeInMillis));
                mViewHolder.setText(R.id.tv_filter_time, "自定义");
                // A picked range is always treated as not single-day, even if both ends fall on
                // the same date.
                isShowRelative = false;
                mPresenter.getSaleMoney(mDateFormat.format    (new Date(startTimeInMillis)), mDateFormat.format(new Date(endTimeInMillis)));
            }
        });
        mViewHolder.setOnClickListener(R.id.iv_sale_money_tip, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sale_money_tip:
                TipDialog tipDialog = new TipDialog(getContext());
                tipDialog.hideTitleText();
                tipDialog.setSingleBtnText("我知道了");
                tipDialog.setMessage("本图表数据仅供参考，详情请登录pf.wholesale.example查看【报表】--【营业额报表】");
                tipDialog.show();
                break;
            case R.id.tv_filter_time:
                mTimeListDialog.show();
                break;
            case R.id.tv_filter_time_between:
                mDateSelectWheelDialog.show();
                break;
            case R.id.txt_reload:
                mPresenter.reload();
                break;
        }
    }

    public void setSaleMoneyData(SaleMoneyBean data) {
        mViewHolder.setText(R.id.tv_sale_money, data.getTurnoverPrice());

        // Non-negative differences get an explicit "+", so the bean's diff string always carries a
        // sign.
        if (!data.getDiffTurnoverPrice().startsWith("-"))
            data.setDiffTurnoverPrice("+" + data.getDiffTurnoverPrice());

    }

    /**
     * Only a true argument does anything. It sets the picker's range and the label to run from the
     * fixed start date to now, but does not fetch data. Calendar.MONTH is zero-based, so 0 means
     * January.
     */
    public void setIsTotal(boolean isTotal) {
        if (isTotal && mDateSelectWheelDialog != null) {
            mDateSelectWheelDialog.upDataByYearDayMonth(2016, 1, 1);
            Calendar calendar = Calendar.getInstance();
            long endTime = calendar.getTimeInMillis();
            calendar.set(Calendar.YEAR, 2016);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long startTime = calendar.getTimeInMillis();
            setTimeBetween(mViewHolder, startTime, endTime);
        }
    }

    /**
     * Holds one listener; each call to setDataChangeListener replaces the previous one, and null
     * stops the notifications.
     */
    public interface DataChangeListener {
        void onDataChange(SaleMoneyBean data);
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.mListener = listener;
    }
}
