/*
 * Home page card that loads recent daily turnover through NearTrendPresenter and draws it as a
 * line chart. init inflates the layout, sets up the chart and its marker, and gives the presenter
 * a callback. loadData asks the presenter for data, which comes back in onNearTrendData and is
 * turned into chart points by setData. The same callback switches the loading and error views, and
 * the reload text calls loadData again.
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
import com.eldatia.b2b.wholesaler_module.home.presenter.NearTrendPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.INearTrendView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.torsanix.model.wholesaler_entity.home_entity.SalesTrendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页卡片：近期每天营业额走势折线图，点选某天显示当天营业额和订单数
 */
public class NearlySalesTrendView extends RelativeLayout implements View.OnClickListener {

    private NearTrendPresenter mPresenter;
    private MyLineChart mChart;
    private LinearLayout mLinearError;
    private TextView mTvReload;
    private ProgressBar mPbLoading;

    public NearlySalesTrendView(Context context) {
        super(context);
        init();
    }

    public NearlySalesTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearlySalesTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this. The chart is configured before any data arrives, so setData
     * only has to supply the points and labels.
     */
    private void init() {
        View.inflate(getContext(), R.layout.layout_nearly_sales_trend, this);
        mLinearError = findViewById(R.id.product_layout_error);
        mTvReload = findViewById(R.id.txt_reload);
        mPbLoading = findViewById(R.id.product_pull_to_load_footer_progressbar);
        mChart = findViewById(R.id.line_chart);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setTextColor(0xff999999);
        // Fixing the bottom of the left axis at 0 stops the y scale from starting at the lowest
        // day's turnover.
        mChart.getAxisLeft().setAxisMinimum(0f);
        // The marker reads the SalesTrendBean that setData attaches to each entry.
        mChart.setMyMarkerView(new MyMarkerView(getContext()));
        mTvReload.setOnClickListener(this);

        mPresenter = new NearTrendPresenter(getContext(), new INearTrendView() {
            @Override
            public void onNearTrendData(List<SalesTrendBean> salesTrendBean) {
                setData(salesTrendBean);
            }

            @Override
            public void showPageLoadingView() {
                // Hiding the error view when a load starts clears any earlier failure, so a reload
                // shows only the progress bar.
                mLinearError.setVisibility(GONE);
                mPbLoading.setVisibility(VISIBLE);
            }

            @Override
            public void hidePageLoadingView() {
                mPbLoading.setVisibility(GONE);
            }

            @Override
            public void onNetworkError() {
                // This shows only the error view and its reload text. The progress bar is hidden
                // separately, through hidePageLoadingView.
                mLinearError.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Nothing loads until a caller invokes this; init only creates the presenter.
     */
    public void loadData() {
        mPresenter.getNearTrendData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_reload) {
            loadData();
        }
    }

    /**
     * 每天一个点：x 为第几天，y 为营业额，X轴显示日期
     */
    private void setData(List<SalesTrendBean> data) {
        // A null list leaves the previous chart unchanged. An empty list gives a data set with no
        // points.
        if (data == null) return;
        List<Entry> entries = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SalesTrendBean bean = data.get(i);
            // x is the list index, so the days are evenly spaced and the i-th date label lines up
            // with the i-th point. For example, three days give x = 0, 1 and 2. The bean is
            // attached to each point for the marker.
            entries.add(new Entry(i, bean.getTurnoverPrice(), bean));
            dates.add(bean.getDateTime());
        }
        LineDataSet dataSet = new LineDataSet(entries, "营业额");
        dataSet.setColor(0xfff88210);
        dataSet.setLineWidth(2f);
        dataSet.setDrawCircles(true);
        mChart.setTime(dates);
        mChart.setData(new LineData(dataSet));
        // Clears any selected point from the previous data, so the marker is not left over a point
        // that may no longer exist.
        mChart.highlightValues(null);
        mChart.invalidate();
    }
}
