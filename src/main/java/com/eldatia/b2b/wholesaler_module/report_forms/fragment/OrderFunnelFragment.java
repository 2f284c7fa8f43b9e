/*
 * Shows an order funnel: visitor, placed-order and paid-order counts plus three conversion
 * percentages, each in its own TextView. bindData passes the argument bean's start and end time to
 * a lazily created OrderFunnelPresenter and asks it for data. Results come back through
 * onOrderFunnelData, which writes each figure under its label via setSpan. setDataTime repeats the
 * request for a new range. ButterKnife binds the views after the base class creates the layout and
 * unbinds them in onDestroy.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;
import com.eldatia.b2b.wholesaler_module.report_forms.presenter.OrderFunnelPresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.view.IOrderFunnelView;
import com.torsanix.model.wholesaler_entity.report_form.OrderFunnelBean;

import java.util.Locale;

public class OrderFunnelFragment extends BasicFragment implements IOrderFunnelView {

    /**
     * Package-private so the binding class can assign it directly; the same holds for the other
     * view fields.
     */
    @BindView(R.id.tv_visit)
    TextView tvVisit;
    @BindView(R.id.tv_place_order)
    TextView tvPlaceOrder;
    @BindView(R.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R.id.tv_order_trans)
    TextView tvOrderTrans;
    @BindView(R.id.tv_pay_trans)
    TextView tvPayTrans;
    @BindView(R.id.tv_visit_trans)
    TextView tvVisitTrans;
    Unbinder unbinder;

    private OrderFunnelPresenter mPresenter;
    private ReportFormDataBean dataBean;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_order_funnel, null);
    }

    @Override
    public void getArgumentsData(Bundle bundle) {
        dataBean = (ReportFormDataBean) bundle.get("data");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void bindData() {
        mPresenter.setStartTime(dataBean.getStartTime());
        mPresenter.setEndTime(dataBean.getEndTime());
        mPresenter.getData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Fetches again without changing the range, so the presenter keeps the last times given by
        // bindData or setDataTime.
        mPresenter.getData();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and reused, so every caller gets the same presenter and the time range it
        // holds.
        if (mPresenter == null) {
            mPresenter = new OrderFunnelPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onOrderFunnelData(OrderFunnelBean data) {
        // A null result leaves every view showing its previous text.
        if (data != null) {
            setSpan(tvVisit, "访客数", String.valueOf(data.getUv()), 14);
            setSpan(tvPlaceOrder, "下单订单数", String.valueOf(data.getPlaceOrderCount()), 14);
            setSpan(tvPayOrder, "付款订单数", String.valueOf(data.getPayOrderCount()), 14);
            // Percentages keep two decimals, so 12.5 becomes "12.50%", and the doubled percent
            // sign prints one literal %. Counts use 14dp and percentages 12dp.
            setSpan(tvOrderTrans, "下单转化率", String.format(Locale.CHINA, "%.2f%%", data.getPlaceOrderPercentConversion()), 12);
            setSpan(tvPayTrans, "付款转化率", String.format(Locale.CHINA, "%.2f%%", data.getPayPercentConversion()), 12);
            setSpan(tvVisitTrans, "访客-支付转化率", String.format(Locale.CHINA, "%.2f%%", data.getUvPercentConversion()), 12);
        }
    }

    public void setDataTime(ReportFormDataBean dataBean) {
        this.dataBean = dataBean;
        // Before the fragment is created only the bean is stored, since the presenter and views
        // may not exist yet.
        if (isFragmentCreated()) {
            mPresenter.setStartTime(dataBean.getStartTime());
            mPresenter.setEndTime(dataBean.getEndTime());
            mPresenter.getData();
        }
    }

    // title on the first line, value below it in dark colour and the given dp size
    private void setSpan(TextView tv, String title, String content, int sizeDp) {
        SpannableString spannableString = new SpannableString(title + "\n" + content);
        // Spans start at the title's length, so they cover the newline and the value. For title
        // "访客数" (3 chars) and value "120", the text has 7 chars and the spans run from 3 to 7,
        // leaving the title in its default style.
        spannableString.setSpan(new ForegroundColorSpan(0xff333333), title.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes sizeDp density-independent pixels rather than raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(sizeDp, true), title.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the six view fields through the binding object.
        unbinder.unbind();
    }

    public static OrderFunnelFragment newInstance(ReportFormDataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        OrderFunnelFragment fragment = new OrderFunnelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
