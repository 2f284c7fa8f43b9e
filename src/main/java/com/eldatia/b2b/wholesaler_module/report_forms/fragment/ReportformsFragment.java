/*
 * Shows one of three tabular reports, chosen by the int "type" argument, on top of a paged
 * pull-to-refresh list from BasePagerFragment. bindData sets the header and four column titles for
 * that type and creates a ReportFormAdapter with the same type. It then loads the first page
 * through ReportFormPresenter for the argument bean's start and end time. Type 2 also reveals an
 * income-trend LineRlView, and only then is the chart fed dates, refreshed or reloaded.
 * setDataTime clears the list and reloads for a new range once the fragment exists.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.adapter.ReportFormAdapter;
import com.eldatia.b2b.wholesaler_module.report_forms.data.LineChatType;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;
import com.eldatia.b2b.wholesaler_module.report_forms.presenter.ReportFormPresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.view.IReportFormView;
import com.eldatia.b2b.wholesaler_module.report_forms.widget.LineRlView;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;

import java.util.ArrayList;

public class ReportformsFragment extends BasePagerFragment<ReportFormBean> implements IReportFormView {

    @BindView(R.id.line_rl_view)
    LineRlView mLineRlView;
    private ReportFormPresenter mPresenter;
    private ReportFormDataBean dataBean;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ReportFormAdapter reportFormAdapter;
    Unbinder unbinder;

    /**
     * Column titles in the order textView1 to textView4; titles1 serves type 1, titles2 type 2 and
     * titles3 type 3.
     */
    private String[] titles1 = {"日期", "销售金额", "退款金额", "实际收入"};
    private String[] titles2 = {"日期", "下单金额", "付款金额", "转化率"};
    private String[] titles3 = {"日期", "下单数", "付款订单数", "订单金额数"};
    /**
     * Read from the arguments in bindData; it is 0 when absent, which sets no header or titles.
     */
    private int type;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.tv_head)
    TextView tvHead;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_report_form, null);
    }

    @Override
    public void getArgumentsData(Bundle bundle) {
        dataBean = (ReportFormDataBean) bundle.get("data");
    }

    @Override
    public void setListener() {
    }

    @Override
    protected BaseAdapter<ReportFormBean, BaseViewHolder> getAdapter() {
        // Returns null until bindData builds the adapter.
        return reportFormAdapter;
    }

    @Override
    public void bindData() {

        // Hidden by default; only type 2 shows it below.
        mLineRlView.setVisibility(View.GONE);
        type = getArguments().getInt("type", 0);
        if (type == 1) {
            tvHead.setText("收支报表");
            textView1.setText(titles1[0]);
            textView2.setText(titles1[1]);
            textView3.setText(titles1[2]);
            textView4.setText(titles1[3]);
        } else if (type == 2) {
            tvHead.setText("收入报表");
            textView1.setText(titles2[0]);
            textView2.setText(titles2[1]);
            textView3.setText(titles2[2]);
            textView4.setText(titles2[3]);

            mLineRlView.setVisibility(View.VISIBLE);
            mLineRlView.setType(LineChatType.RECEIVER_TOTAL_TREND);
            mLineRlView.setDataTime(dataBean);
            mLineRlView.bindData();

        } else if (type == 3) {
            tvHead.setText("下单报表");
            textView1.setText(titles3[0]);
            textView2.setText(titles3[1]);
            textView3.setText(titles3[2]);
            textView4.setText(titles3[3]);

        }
        // Built and typed before super.bindData(), so the base class's setup runs with this
        // adapter, which has empty display enabled.
        reportFormAdapter = new ReportFormAdapter(recyclerView);

        reportFormAdapter.setCanShowEmpty(true);
        reportFormAdapter.setType(type);
        super.bindData();
        mPresenter.setStartTime(dataBean.getStartTime());
        mPresenter.setEndTime(dataBean.getEndTime());
        mPresenter.getFirst(true);
    }

    @Override
    public BasePagerPresenter getPresenter() {
        // Created lazily once, so bindData, setDataTime and the base class share one presenter and
        // its time range.
        if (mPresenter == null) {
            mPresenter = new ReportFormPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        // The chart loads its own data, so it is reloaded beside the list, but only while visible,
        // which after bindData means type 2.
        if (mLineRlView != null && mLineRlView.getVisibility() == View.VISIBLE) {
            mLineRlView.reload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The chart is torn down before unbind nulls the field that refers to it.
        if (mLineRlView != null) {
            mLineRlView.onDestroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    public void setDataTime(ReportFormDataBean dataBean) {
        this.dataBean = dataBean;
        // Before creation only the bean is stored, since the presenter, adapter and views may not
        // exist yet.
        if (isFragmentCreated()) {
            if (mLineRlView != null && mLineRlView.getVisibility() == View.VISIBLE) {
                mLineRlView.setDataTime(dataBean);
                mLineRlView.bindData();
            }
            mPresenter.setStartTime(dataBean.getStartTime());
            mPresenter.setEndTime(dataBean.getEndTime());
            // Emptying the adapter first keeps rows from the previous range off screen while the
            // new first page loads.
            reportFormAdapter.setNewData(new ArrayList<ReportFormBean>());
            mPresenter.getFirst(true);
        }
    }

    /**
     * type must be 1, 2 or 3 to show a report; the bean is stored as Serializable under "data".
     */
    public static ReportformsFragment newInstance(int type, ReportFormDataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", dataBean);
        ReportformsFragment fragment = new ReportformsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
