/*
 * Draws a two-line chart card. The constructor inflates the layout, configures the chart and
 * creates a LinePresenter whose callback sends both loaded pages and failures into showData.
 * Callers set the chart type and the time range, then call bindData to fetch. showData reads mType
 * to choose which two amounts to plot, so setType must come first.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.wholesaler_module.report_forms.data.LineChatType;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;
import com.eldatia.b2b.wholesaler_module.report_forms.presenter.LinePresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.view.ILineView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势折线图卡片：标题是图表类型，数据按统计时段从 LinePresenter 取，一页就是整条线。
 * 下单趋势画下单金额和付款金额，收入趋势画销售金额和实际收入。
 */
public class LineRlView extends RelativeLayout {
    private TextView mTvTitle;
    private LineChart mLineChart;
    /**
     * Created once in the constructor; its anonymous callback keeps a reference to this view.
     */
    private LinePresenter mPresenter;
    private LineChatType mType;
    private ReportFormDataBean mDataBean;

    public LineRlView(Context context) {
        this(context, null);
    }

    public LineRlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children, so the findViewById
        // calls below can find them.
        View.inflate(context, R.layout.view_line_rl, this);
        mTvTitle = findViewById(R.id.tv_title);
        mLineChart = findViewById(R.id.line_chart);
        // Shown whenever the chart data is null, which showData sets for empty results and failed
        // loads.
        mLineChart.setNoDataText("暂无数据");
        mLineChart.getDescription().setEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mPresenter = new LinePresenter(context, new ILineView() {
            @Override
            public void onLoadList(List<ReportFormBean> datas, int currentPage, int pageSize) {
                // Page number and page size are ignored; each successful load replaces the whole
                // chart with this list.
                showData(datas);
            }

            @Override
            public void onLoadFail(int currentPage) {
                showData(null);
            }
        });
    }

    public void setType(LineChatType type) {
        mType = type;
        mTvTitle.setText(type.getContent());
    }

    public void setDataTime(ReportFormDataBean dataBean) {
        mDataBean = dataBean;
    }

    /**
     * 按当前时段重新取数据
     */
    public void bindData() {
        // mDataBean must already have been set through setDataTime, or this call throws
        // NullPointerException.
        mPresenter.setStartTime(mDataBean.getStartTime());
        mPresenter.setEndTime(mDataBean.getEndTime());
        mPresenter.getFirst(false);
    }

    public void reload() {
        mPresenter.reload();
    }

    public void onDestroy() {
        mPresenter.onDestroy();
    }

    private void showData(List<ReportFormBean> datas) {
        // A null or empty list clears the data and redraws, so the no-data text replaces any old
        // lines.
        if (ListUtils.isEmpty(datas)) {
            mLineChart.setData(null);
            mLineChart.invalidate();
            return;
        }
        List<Entry> first = new ArrayList<>();
        List<Entry> second = new ArrayList<>();
        // The x value is the list position, not a date: three beans give x values 0, 1 and 2, and
        // each entry carries getDateStyle1 as its data object.
        for (int i = 0; i < datas.size(); i++) {
            ReportFormBean bean = datas.get(i);
            // Every type other than ORDER_TREND takes the sales and real-income branch, including
            // an unset null mType.
            if (mType == LineChatType.ORDER_TREND) {
                first.add(new Entry(i, (float) bean.getPlaceOrderAmount(), bean.getDateStyle1()));
                second.add(new Entry(i, (float) bean.getPayAmount(), bean.getDateStyle1()));
            } else {
                first.add(new Entry(i, (float) bean.getSalesAmount(), bean.getDateStyle1()));
                second.add(new Entry(i, (float) bean.getRealAmount(), bean.getDateStyle1()));
            }
        }
        boolean isOrder = mType == LineChatType.ORDER_TREND;
        LineDataSet firstSet = new LineDataSet(first, isOrder ? "下单金额" : "销售金额");
        firstSet.setColor(0xfff88210);
        firstSet.setLineWidth(1.5f);
        LineDataSet secondSet = new LineDataSet(second, isOrder ? "付款金额" : "实际收入");
        secondSet.setColor(0xff3d8ef7);
        secondSet.setLineWidth(1.5f);
        // Both sets share one LineData, and invalidate forces a redraw after the data changes.
        mLineChart.setData(new LineData(firstSet, secondSet));
        mLineChart.invalidate();
    }
}
