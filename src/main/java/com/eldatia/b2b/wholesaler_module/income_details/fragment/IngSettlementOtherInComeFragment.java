/*
 * Shows a paged, pull-to-refresh list of other-income settlement entries, loaded by
 * IngSettlementOtherInComePresenter and drawn by IngOtherInComeAdapter. onCreateView binds the
 * views and bindData builds the adapter and requests the first page. setListener then makes each
 * row's detail button open OtherInComeDetailActivity. The presenter holds a list type (0, 1 or 2),
 * which is passed on as the detail screen's mode; changeType swaps it and reloads. getPresenter
 * must have run before bindData, since the presenter is only created there.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.income_details.activity.OtherInComeDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.IngOtherInComeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.IngSettlementOtherInComePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngSettlementOtherInComeView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

public class IngSettlementOtherInComeFragment extends BasePagerFragment<SettlementOtherInComeBean> implements IIngSettlementOtherInComeView {


    @BindView(R.id.tv_time_label)
    TextView tvTimeLabel;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Null until bindData creates it, which is why getAdapter can return null if called earlier.
     */
    private IngOtherInComeAdapter mAdapter;
    private IngSettlementOtherInComePresenter mPresenter;
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View initView() {
        return View.inflate(getContext(),
                R.layout.fragment_ing_settlement_other_in_come, null);
    }

    @Override
    protected BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }


    @Override
    public void bindData() {
        // Header background is a white shape from eight values: 6dp in pixels for the first four,
        // 0 for the last four.
        linearHead.setBackground(DrawableUtils.generateShape(Color.WHITE, new float[]{
                UIHelper.dip2pxF(6),
                UIHelper.dip2pxF(6),
                UIHelper.dip2pxF(6),
                UIHelper.dip2pxF(6),
                0,
                0,
                0,
                0}));
        // Assigned before super.bindData() so getAdapter() has an adapter to return if the base
        // class uses it during that call.
        mAdapter = new IngOtherInComeAdapter(recyclerView);
        super.bindData();
        // Starts the first load. mPresenter is set only by getPresenter(), so that must already
        // have been called.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        // Only clicks on btn_detail react, and mAdapter must exist, so this runs after bindData.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,

                                         int position) {
                if (view.getId() == R.id.btn_detail) {
                    SettlementOtherInComeBean item = mAdapter.getItem(position);


                    // The stored type passes straight through as the detail mode: type 1 opens
                    // OtherInComeDetailActivity.start(context, item, 1). A type outside 0 to 2
                    // opens nothing.
                    int type = mPresenter.getType();

                    if (type == 0) {

                        OtherInComeDetailActivity.start(getContext(), item, 0);
                    } else if (1 == type) {

                        OtherInComeDetailActivity.start(getContext(), item, 1);


                    } else if (2 == type) {

                        OtherInComeDetailActivity.start(getContext(), item, 2);
                    }

                }
            }
        });
    }


    @Override
    public IngSettlementOtherInComePresenter getPresenter() {
        // Lazily created, with the fragment as both arguments. The same instance is kept
        // afterwards, so the stored type persists.
        if (mPresenter == null) {
            mPresenter = new IngSettlementOtherInComePresenter(this, this);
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

    /**
     * The arguments are an empty Bundle.
     */
    public static IngSettlementOtherInComeFragment newInstance() {

        Bundle bundle = new Bundle();

        IngSettlementOtherInComeFragment fragment = new IngSettlementOtherInComeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder comes from onCreateView, so this relies on that having run.
        unbinder.unbind();
    }

    private void showPopWindow() {
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.popwind_change_settlement, null);

        // The popup is 91dp wide, wraps its content in height, and is created focusable.
        final PopupWindow popupWindow = new PopupWindow(view,
                UIHelper.dip2px(91), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView type_settlemnt_ing = view.findViewById(R.id.type_settlemnt_ing);
        TextView type_reject = view.findViewById(R.id.type_reject);
        TextView type_reject_handler = view.findViewById(R.id.type_reject_handler);

        // The options map to list types 0 (in settlement), 2 (reject handled) and 1 (rejected).
        // Each switches the type and then dismisses the popup.
        type_settlemnt_ing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeType(0, "结算中");
                popupWindow.dismiss();


            }
        });
        type_reject_handler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeType(2, "驳回已处理");


                popupWindow.dismiss();
            }
        });
        type_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeType(1, "驳回");


                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        //获取响应的焦点
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }


    /**
     * The type is set before clearing and refreshing so the reload fetches the new list. Clearing
     * the adapter drops old-type rows, and autoRefresh triggers the layout's refresh from code.
     */
    private void changeType(int type, String content) {
        mPresenter.setType(type);
        mAdapter.setNewData(null);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onHeadData(SettlementHeadBean settlementHeadBean) {

    }
}
