/*
 * Hosts a single LineRlView chart, built in code inside a FrameLayout with 12dp side margins and a
 * 10dp top margin. The chart kind and the report data bean come from the arguments written by
 * newInstance. bindData hands both to the chart and then asks it to draw. setDataTime lets the
 * parent swap the date range later, redrawing at once only when the fragment has been created. No
 * presenter is used, and onDestroy forwards teardown to the chart.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.report_forms.data.LineChatType;
import com.eldatia.b2b.wholesaler_module.report_forms.data.ReportFormDataBean;
import com.eldatia.b2b.wholesaler_module.report_forms.widget.LineRlView;

public class GraphicalFragment extends BasicFragment {
    private LineRlView lineRlView;
    private ReportFormDataBean dataBean;
    private LineChatType type;

    @Override
    public void getArgumentsData(Bundle bundle) {
        dataBean = (ReportFormDataBean) bundle.get("data");
        type = (LineChatType) bundle.get("type");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void bindData() {
        // The type and date range are set before the chart's bindData, which draws with them.
        lineRlView.setType(type);
        lineRlView.setDataTime(dataBean);
        lineRlView.bindData();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View initView() {
        FrameLayout linearLayout = new FrameLayout(getContext());
        lineRlView = new LineRlView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UIHelper.dip2px(12), UIHelper.dip2px(10), UIHelper.dip2px(12), 0);
        linearLayout.addView(lineRlView, layoutParams);
        return linearLayout;
    }


    public void setDataTime(ReportFormDataBean dataBean) {
        this.dataBean = dataBean;
        // Before creation lineRlView may not exist yet, so only the field is stored.
        if (isFragmentCreated()) {
            lineRlView.setDataTime(dataBean);
            lineRlView.bindData();
        }
    }


    /**
     * Both values are stored as Serializable under the keys that getArgumentsData reads back.
     */
    public static GraphicalFragment newInstance(LineChatType type,ReportFormDataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        bundle.putSerializable("type", type);
        GraphicalFragment fragment = new GraphicalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroy() {
        lineRlView.onDestroy();
        super.onDestroy();
    }
}
