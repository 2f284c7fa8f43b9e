/*
 * Shows a pie chart of the top-selling products for a chosen date range, along with loading, error
 * and help-tip states. The constructors call init, which inflates the layout, builds the filter
 * dialogs, styles the chart, wires click and dialog listeners, and then creates the presenter.
 * Either filter dialog, or a call to loadData, sends a start and end string to the presenter's
 * getSaleMoney. The presenter reports back through the ISaleProductView callbacks, and setData
 * redraws the chart. loadData needs init to have finished so that mPresenter exists; every
 * constructor guarantees this.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.dialog.DateSelectWheelDialog;
import com.eldatia.b2b.dialog.TimeListDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.home.presenter.SaleProductPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.ISaleProductView;
import com.torsanix.model.wholesaler_entity.home_entity.SaleProductBean;
import com.torsanix.model.wholesaler_entity.home_entity.TimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProductSaleView extends RelativeLayout implements View.OnClickListener {
    private SaleProductPresenter mPresenter;
    private MyPieChart mChart;
    private LinearLayout mLinearError;
    private TextView mTvReload;
    private ProgressBar mPbLoading;

    public ProductSaleView(Context context) {
        super(context);
        init();
    }


    public ProductSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProductSaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private TimeListDialog mTimeListDialog;
    private DateSelectWheelDialog mDateSelectWheelDialog;
    /**
     * Every date sent from this view (custom range and loadData) goes through this yyyy-MM-dd
     * pattern, so the presenter receives day-level strings only.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ViewHolder mViewHolder;

    private void init() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(getContext(), R.layout.layout_product_sale, this);
        mLinearError = findViewById(R.id.product_layout_error);
        mTvReload = findViewById(R.id.txt_reload);
        mPbLoading = findViewById(R.id.product_pull_to_load_footer_progressbar);
        mTimeListDialog = new TimeListDialog(getContext());
        mTimeListDialog.getTimeData(false);
        mDateSelectWheelDialog = new DateSelectWheelDialog(getContext());
        // Wraps this view so the filter labels and click targets can be set by id.
        mViewHolder = new ViewHolder(getContext(), this);
        mChart = findViewById(R.id.chart);

        // Percent mode makes each slice value a share of the total quantity; the percent
        // formatters set in setData format those values.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(18, 0, 18, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole takes 87 percent of the radius, so slices draw as a thin ring around the centre
        // text.
        mChart.setHoleRadius(87);
        mChart.setTransparentCircleRadius(61);
        mChart.setDrawCenterText(true);
        mChart.setSpaceAdd(2);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawEntryLabels(false);

        UIHelper.getDeviceDpi();
        // The 1400 ms animation is set up once here; setData calls invalidate but does not animate
        // again.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormToTextSpace(6);
        l.setYEntrySpace(7f);
        l.setYOffset(5f);
        l.setTextColor(0xff666666);
        l.setTextSize(12);

        // initEvent runs before bindData, but its listeners read mPresenter only when a user picks
        // a filter, and by then bindData has assigned it.
        initEvent();
        bindData();
    }

    private void bindData() {
        // The anonymous view is the presenter's only link back to this widget: data goes to
        // setData, and the other callbacks toggle the progress bar and error panel.
        mPresenter = new SaleProductPresenter(getContext(), new ISaleProductView() {
            @Override
            public void onSetSaleProductData(List<SaleProductBean> data) {
                setData(data);
            }

            @Override
            public void showPageLoadingView() {
                // The error panel is hidden before the progress bar appears, so a retry after a
                // network error does not show both at once.
                mLinearError.setVisibility(GONE);
                mPbLoading.setVisibility(VISIBLE);
            }

            @Override
            public void hidePageLoadingView() {
                mPbLoading.setVisibility(GONE);
            }

            @Override
            public void onNetworkError() {
                // The error panel contains the txt_reload button; its click goes to onClick, which
                // calls mPresenter.reload.
                mLinearError.setVisibility(VISIBLE);
            }
        });
    }

    private void initEvent() {
        mViewHolder.setOnClickListener(R.id.tv_filter_time, this);
        mViewHolder.setOnClickListener(R.id.tv_filter_time_between, this);
        // A preset range from the list sets the preset's name as the label, resets the
        // custom-range label, and forwards the preset's own start and end strings unchanged.
        mTimeListDialog.setOnItemClickListener(new TimeListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(TimeBean value) {
                mViewHolder.setText(R.id.tv_filter_time, value.getName());
                mViewHolder.setText(R.id.tv_filter_time_between, "自定义");
                mPresenter.getSaleMoney(value.getStartTime(), value.getEndTime());
            }
        });

        mDateSelectWheelDialog.setOnDataSetChangeListener(new DateSelectWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(long startTimeInMillis, long endTimeInMillis) {
                // A custom range shows both days joined by a dash and resets the preset label, so
                // only one filter label shows a real selection.
                mViewHolder.setText(R.id.tv_filter_time_between, mDateFormat.format(startTimeInMillis) + "-" + mDateFormat.format(endTimeInMillis));
                mViewHolder.setText(R.id.tv_filter_time, "自定义");

                mPresenter.getSaleMoney(mDateFormat.format(startTimeInMillis), mDateFormat.format(endTimeInMillis));

            }
        });
        mTvReload.setOnClickListener(this);
        mViewHolder.setOnClickListener(R.id.iv_product_sale_tip, this);
    }

    @Override
    public void onClick(View v) {
        // One click handler serves the tip icon, both filter labels and the reload button, which
        // are all registered in initEvent.
        switch (v.getId()) {
            case R.id.iv_product_sale_tip:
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

    private void setData(List<SaleProductBean> data) {
        // A null list leaves the previous chart as it is.
        if (data == null) return;
        // only the top four products are charted
        if (data.size() > 4)
            data = data.subList(0, 4);

        // The cast assumes the chart's parent is a RelativeLayout; the height changes below take
        // effect through requestLayout at the end.
        ViewGroup.LayoutParams viewGroupLayoutParams = mChart.getLayoutParams();
        RelativeLayout.LayoutParams rl_layoutParams = (LayoutParams) viewGroupLayoutParams;
        int size = data.size();
        if (size > 0) {
            rl_layoutParams.height = UIHelper.dip2px(260f);
            mChart.setExtraOffsets(18, 10, 18, 10);
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                SaleProductBean saleProductBean = data.get(i);
                // Slice size is the product quantity, and the product name becomes the legend
                // label, since entry labels are turned off in init.
                entries.add(new PieEntry(saleProductBean.getQuantity(), saleProductBean.getProductName()));
            }
            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setSliceSpace(0);
            dataSet.setSelectionShift(0);
            // The number in the centre text is capped at 3. With four products the chart draws
            // four slices, but the label number is 3.
            if (size > 3) size = 3;
            mChart.setCenterText(generateCenterSpannableText(size));
            ArrayList<Integer> colors = new ArrayList<>();
            // There are four colours for up to four slices, applied to the slices in list order.
            colors.add(0xfffcc83d);
            colors.add(0xfffa7a49);
            colors.add(0xff64c6ff);
            colors.add(0xff90ed8b);
            dataSet.setColors(colors);

            dataSet.setValueLinePart1OffsetPercentage(80f);

            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineWidth(2);
            // Value lines are transparent, so the percentages sit outside the ring with no visible
            // leader line.
            dataSet.setValueLineColor(Color.TRANSPARENT);


            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new MyPercentFormatter());
            pieData.setValueTextSize(14f);
            pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
            // The same colour list is used for the value text, so each percentage matches the
            // colour of its slice.
            pieData.setValueTextColors(colors);

            mChart.setData(pieData);


            mChart.getLegend().setEnabled(true);
        } else {
            rl_layoutParams.height = UIHelper.dip2px(240f);
            mChart.setExtraOffsets(25, 25, 25, 25);
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(100, ""));
            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setSliceSpace(0);
            dataSet.setSelectionShift(0);

            // size is 0 here, so the centre text is the no-sales message.
            mChart.setCenterText(generateCenterSpannableText(size));

            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(0xffdddddd);

            dataSet.setColors(colors);

            dataSet.setValueLinePart1OffsetPercentage(80f);

            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineWidth(0);
            dataSet.setValueLineColor(Color.TRANSPARENT);


            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(14f);
            pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
            // The value text is transparent, so the placeholder slice shows no "100%".
            pieData.setValueTextColor(Color.TRANSPARENT);

            mChart.setData(pieData);


            // The legend is hidden because the placeholder entry has an empty label.
            mChart.getLegend().setEnabled(false);
        }

        // undo all highlights
        mChart.requestLayout();
        // Passing null clears any highlight left over from a tap on the previous data.
        mChart.highlightValues(null);

        mChart.invalidate();

    }

    /**
     * Builds the centre text. When count is 0 or less, the whole message gets one grey 12sp style.
     * Otherwise the first four characters get the grey label style, and everything from index 4
     * (the newline) to the end is bold in the accent colour. The explicit 12sp size stops two
     * characters before the end. Example: with count 3 the text has 9 characters, so the size span
     * covers indices 4 to 7, and "P3" keeps the chart's default centre-text size.
     */
    private SpannableString generateCenterSpannableText(int count) {
        if (count <= 0) {
            SpannableString s = new SpannableString("无商品销量");
            s.setSpan(new AbsoluteSizeSpan(UIHelper.sp2px(12f)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(0xff666666), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s;
        }
        SpannableString s = new SpannableString("商品销量\nTOP" + count);
        s.setSpan(new AbsoluteSizeSpan(UIHelper.sp2px(12f)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xff666666), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(UIHelper.sp2px(12f)), 4, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xfffd5936), 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public void loadData() {
        Calendar calendar = Calendar.getInstance();
        long targetTime = calendar.getTimeInMillis();
        // 7 * 24 * 3600 * 1000 = 604,800,000, which stays below Integer.MAX_VALUE, so the int
        // product does not overflow before it widens to long.
        long sevenDay = 7 * 24 * 3600 * 1000;


        // The end is today and the start is the same moment seven days earlier. Both are cut to
        // yyyy-MM-dd, so the range covers eight calendar days counting both ends.
        String endTime = mDateFormat.format(calendar.getTime());
        calendar.setTimeInMillis(targetTime - sevenDay);
        String startTime = mDateFormat.format(calendar.getTime());

        mPresenter.getSaleMoney(startTime, endTime);
    }
}
