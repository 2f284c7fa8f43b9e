/*
 * Statistical report screen with three dropdown headers: the first picks a report family, the
 * second a report within that family, and the third a time range; the chosen report decides which
 * fragment fills fragment_container. bindData builds the fixed category tree with makeData and
 * asks the presenter for time ranges, and onLoadData stores them, preselects "七日" and shows the
 * first fragment. One MenuPopWindow serves all three headers, with its data and listener swapped
 * on each click. mSecondBean and mReportFormData hold the current selection and are read by every
 * later change, so time data must have loaded before any selection runs.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.wholesaler_module.report_forms.data.CategoryBean;
import com.eldatia.b2b.wholesaler_module.report_forms.data.IItemSelect;
import com.eldatia.b2b.wholesaler_module.report_forms.data.LineChatType;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormType;
import com.eldatia.b2b.wholesaler_module.report_forms.fragment.GraphicalFragment;
import com.eldatia.b2b.wholesaler_module.report_forms.fragment.OrderFunnelFragment;
import com.eldatia.b2b.wholesaler_module.report_forms.fragment.ReportformsFragment;
import com.eldatia.b2b.wholesaler_module.report_forms.popwindow.MenuPopWindow;
import com.eldatia.b2b.wholesaler_module.report_forms.presenter.StatisticalReportFormsPresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.view.IStatisticalReportFormsView;
import com.torsanix.ui.SortFrameLayout;
import com.torsanix.ui.SortRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class StatisticalReportFormsActivity extends BasicActivity implements IStatisticalReportFormsView {
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.first_container)
    SortRelativeLayout firstContainer;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.second_container)
    SortFrameLayout secondContainer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.time_container)
    SortFrameLayout timeContainer;
    @BindView(R.id.linear_container)
    LinearLayout linearContainer;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Two-level menu tree built by makeData: index 0 is Management_total_from with two subtypes,
     * and index 1 is Order_from with three.
     */
    private List<CategoryBean> mCategoryData = new ArrayList<>();
    /**
     * Time-range options delivered by onLoadData and null until then; getTimeByName falls back to
     * element 0, so it needs at least one entry.
     */
    private List<ReportFormDataBean> mTimeData;
    /**
     * Currently chosen report, taken from a family's subTypes; it starts as Management_total, and
     * onSelectSecond moves the selected flag along with it.
     */
    private CategoryBean mSecondBean;
    /**
     * Current time range; it is handed to every new fragment and pushed to the showing one through
     * setDataTime.
     */
    private ReportFormDataBean mReportFormData;
    /**
     * Index of the chosen family in mCategoryData; the second header lists only that family's
     * subTypes.
     */
    private int firstIndex = 0;
    /**
     * Created on the first header click, anchored to the view clicked then, and reused for every
     * header afterwards.
     */
    private MenuPopWindow mMenuPopWindow;
    private StatisticalReportFormsPresenter mPresenter;
    /**
     * Fragment last placed in fragment_container; onTimeChange casts it to push a new time range
     * into it.
     */
    private BasicFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_statistical_report_forms);
    }

    @Override
    public void initView() {
        setTopPadding(rlTitle);
        setTitle("统计报表");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // makeData has to run before the presenter reply, because onLoadData calls onTypeChange,
        // which reads mSecondBean set there.
        makeData();
        mPresenter.getData();
    }


    /**
     * Builds the fixed tree and primes the headers: Management_total_from is shown selected, its
     * first subtype Management_total becomes mSecondBean, and Order_from with Order_funnel,
     * Order_statistics and Order_trend is appended as the second family.
     */
    private void makeData() {
        CategoryBean category;
        category = new CategoryBean();
        category.type = ReportFormType.Management_total_from;
        List<CategoryBean> subTypes = new ArrayList<>();
        subTypes.add(new CategoryBean(ReportFormType.Management_total));
        subTypes.add(new CategoryBean(ReportFormType.Budget_total));
        category.subTypes = subTypes;
        mCategoryData.add(category);
        firstContainer.setSelected(true);
        firstContainer.setmSortDown(true);
        tvFirst.setText(category.type.getContent());


        // The second header starts unselected but already shows the first subtype's label.
        secondContainer.setSelected(false);
        secondContainer.setmSortDown(true);
        secondTv.setText(subTypes.get(0).type.getContent());
        mSecondBean = subTypes.get(0);
        mSecondBean.setSelected(true);


        category = new CategoryBean();
        category.type = ReportFormType.Order_from;
        subTypes = new ArrayList<>();
        subTypes.add(new CategoryBean(ReportFormType.Order_funnel));
        subTypes.add(new CategoryBean(ReportFormType.Order_statistics));
        subTypes.add(new CategoryBean(ReportFormType.Order_trend));
        category.subTypes = subTypes;
        mCategoryData.add(category);
    }


    /**
     * The only place mPresenter is assigned, so this must have run before bindData or
     * reloadDataIfNetworkError dereference it.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StatisticalReportFormsPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Each header click clears all three selected states and selects the clicked header. It then
     * refills the shared popup with that header's list, installs a fresh listener, shows the popup
     * and sets the header's arrow up; dismissing the popup sets it back down.
     */
    @Override
    @OnClick({R.id.first_container, R.id.second_container, R.id.time_container})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.first_container:
                reset();
                firstContainer.setSelected(true);
                if (mMenuPopWindow == null) {
                    mMenuPopWindow = new MenuPopWindow(this, view);
                }
                mMenuPopWindow.setCategoryData(mCategoryData);
                mMenuPopWindow.setActionListener(new MenuPopWindow.ActionListener() {
                    @Override
                    public void onSelect(IItemSelect data) {
                        firstIndex = mCategoryData.indexOf(data);
                        tvFirst.setText(mCategoryData.get(firstIndex).getContent());
                        // Choosing a family also switches to its first subtype: picking Order_from
                        // selects Order_funnel, and onSelectSecond then resets the time to "昨日".
                        onSelectSecond(((CategoryBean) data).subTypes.get(0));
                    }

                    @Override
                    public void onDismiss() {
                        firstContainer.setmSortDown(true);
                    }
                });
                mMenuPopWindow.show(view);
                firstContainer.setmSortUp(true);
                break;
            case R.id.second_container:
                reset();
                secondContainer.setSelected(true);
                if (mMenuPopWindow == null) {
                    mMenuPopWindow = new MenuPopWindow(this, view);
                }
                // Only the current family's reports are offered; with firstIndex 1 the menu shows
                // the three order reports.
                mMenuPopWindow.setCategoryData(mCategoryData.get(firstIndex).subTypes);
                mMenuPopWindow.setActionListener(new MenuPopWindow.ActionListener() {
                    @Override
                    public void onSelect(IItemSelect data) {
                        onSelectSecond((CategoryBean) data);
                    }

                    @Override
                    public void onDismiss() {
                        secondContainer.setmSortDown(true);
                    }
                });
                mMenuPopWindow.show(view);
                secondContainer.setmSortUp(true);
                break;
            case R.id.time_container:
                reset();
                timeContainer.setSelected(true);
                if (mMenuPopWindow == null) {
                    mMenuPopWindow = new MenuPopWindow(this, view);
                }

                // For these three reports the "全部" entry is removed from a copy, leaving mTimeData
                // whole for Budget_total and Order_statistics, which get the full list.
                if (mSecondBean.type == ReportFormType.Order_trend
                        || mSecondBean.type == ReportFormType.Management_total
                        || mSecondBean.type == ReportFormType.Order_funnel
                        ) {
                    List<ReportFormDataBean> list = new ArrayList<>();
                    list.addAll(mTimeData);
                    list.remove(getTimeByName("全部"));
                    mMenuPopWindow.setCategoryData(list);
                } else {
                    mMenuPopWindow.setCategoryData(mTimeData);
                }

                mMenuPopWindow.setActionListener(new MenuPopWindow.ActionListener() {
                    @Override
                    public void onSelect(IItemSelect data) {
                        // A new time range updates the showing fragment in place instead of
                        // replacing it.
                        mReportFormData = (ReportFormDataBean) data;
                        onTimeChange();
                    }

                    @Override
                    public void onDismiss() {
                        timeContainer.setmSortDown(true);
                    }
                });
                mMenuPopWindow.show(view);
                timeContainer.setmSortUp(true);
                break;
        }
    }

    /**
     * Clears the selected look of all three headers so that only the header clicked next is
     * marked.
     */
    private void reset() {
        firstContainer.setSelected(false);
        secondContainer.setSelected(false);
        timeContainer.setSelected(false);
    }


    /**
     * Moves the selected flag from the old report to the new one, then resets the time range to
     * that report's default before rebuilding the fragment: "七日" for Management_total and
     * Order_trend, "昨日" for Order_funnel, and "全部" for Budget_total and Order_statistics.
     */
    private void onSelectSecond(CategoryBean data) {
        mSecondBean.setSelected(false);
        mSecondBean = data;
        mSecondBean.setSelected(true);
        mReportFormData.setSelected(false);
        if (mSecondBean.type == ReportFormType.Management_total
                || mSecondBean.type == ReportFormType.Order_trend) {
            mReportFormData = getTimeByName("七日");
        } else if (mSecondBean.type == ReportFormType.Order_funnel) {
            mReportFormData = getTimeByName("昨日");
        } else {
            mReportFormData = getTimeByName("全部");
        }
        mReportFormData.setSelected(true);
        onTypeChange();
    }

    /**
     * Refreshes both labels and swaps in a fresh fragment for mSecondBean, built with the current
     * time range.
     */
    private void onTypeChange() {

        secondTv.setText(mSecondBean.getContent());
        tvTime.setText(mReportFormData.getContent());

        BasicFragment fragment = null;
        switch (mSecondBean.type) {
            case Order_funnel:
                fragment = OrderFunnelFragment.newInstance(mReportFormData);
                break;
            case Order_statistics:
                // ReportformsFragment takes an integer variant: 3 here, 1 for Budget_total and 2
                // for Management_total.
                fragment = ReportformsFragment.newInstance(3, mReportFormData);
                break;
            case Order_trend:
                fragment = GraphicalFragment.newInstance(LineChatType.ORDER_TREND, mReportFormData);
                break;
            case Budget_total:
                fragment = ReportformsFragment.newInstance(1, mReportFormData);
                break;
            case Management_total:
                fragment = ReportformsFragment.newInstance(2, mReportFormData);
                break;
        }

        // commitAllowingStateLoss lets the swap go ahead even after the activity has saved its
        // state; a change made then may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * Pushes the new time range into whichever of the three fragment types is showing, then
     * updates the time label; any other fragment type is left unchanged.
     */
    private void onTimeChange() {
        if (mCurrentFragment instanceof OrderFunnelFragment) {
            ((OrderFunnelFragment) mCurrentFragment).setDataTime(mReportFormData);
        } else if (mCurrentFragment instanceof GraphicalFragment) {
            ((GraphicalFragment) mCurrentFragment).setDataTime(mReportFormData);
        } else if (mCurrentFragment instanceof ReportformsFragment) {
            ((ReportformsFragment) mCurrentFragment).setDataTime(mReportFormData);
        }
        tvTime.setText(mReportFormData.getContent());
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats only the presenter request; makeData is not rerun, so the category tree is not
        // added twice.
        mPresenter.getData();
    }

    /**
     * Runs once time ranges arrive: stores them, preselects "七日" for the initial Management_total
     * report, reveals the divider and the header row, and builds the first fragment.
     */
    @Override
    public void onLoadData(List<ReportFormDataBean> datas) {
        mTimeData = datas;
        mReportFormData = getTimeByName("七日");
        mReportFormData.setSelected(true);
        vLine.setVisibility(View.VISIBLE);
        timeContainer.setSelected(false);
        timeContainer.setmSortDown(true);
        linearContainer.setVisibility(View.VISIBLE);
        onTypeChange();
    }


    /**
     * Linear search that compares name with each entry's trimmed name, so a stored " 七日 " still
     * matches "七日". The first match wins; with no match the first entry is returned instead of
     * null.
     */
    private ReportFormDataBean getTimeByName(String name) {
        ReportFormDataBean bean = mTimeData.get(0);
        for (ReportFormDataBean data : mTimeData) {
            if (name.equals(data.getName().trim())) {
                bean = data;
                break;
            }
        }
        return bean;
    }

    /**
     * Returns false, and initView pads rlTitle itself through setTopPadding.
     */
    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    /**
     * Takes no extras: the screen always opens on the Management_total report built by makeData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StatisticalReportFormsActivity.class);
        context.startActivity(intent);
    }


}
