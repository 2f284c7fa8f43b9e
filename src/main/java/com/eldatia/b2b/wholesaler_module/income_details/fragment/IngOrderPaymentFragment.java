/*
 * Shows a paged, pull-to-refresh list of order payment entries, loaded by IngOrderPaymentPresenter
 * and drawn by IngOrHasOrderPaymentAdapter. The base pager fragment drives the lifecycle:
 * onCreateView binds the views, bindData builds the adapter and asks for the first page, and
 * setListener wires each row's detail button. The presenter stores the current list type (0, 1 or
 * 2). That type picks which detail screen a row opens, and changeType swaps it to reload a
 * different list. getPresenter must run before bindData, because it is the only place the
 * presenter is created.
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
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasOrderPaymentDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngOrderPaymentRejectDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.IngOrHasOrderPaymentAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.IngOrderPaymentPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngOrderPaymentView;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;

public class IngOrderPaymentFragment extends BasePagerFragment<IngAndHasOrderPaymentBean> implements IIngOrderPaymentView {


    @BindView(R.id.tv_time_label)
    TextView tvTimeLabel;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in bindData, so it is null before that; getAdapter returns whatever it holds at the
     * time of the call.
     */
    private IngOrHasOrderPaymentAdapter mAdapter;
    private IngOrderPaymentPresenter mPresenter;
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View initView() {
        return View.inflate(getContext(),
                R.layout.fragment_ing_order_payment, null);
    }

    @Override
    public void bindData() {
        // Header background is a white shape built from eight values: 6dp converted to pixels for
        // the first four, and 0 for the last four.
        linearHead.setBackground(DrawableUtils.generateShape(Color.WHITE, new float[]{
                UIHelper.dip2pxF(6),
                UIHelper.dip2pxF(6),
                UIHelper.dip2pxF(6),
                UIHelper.dip2pxF(6),
                0,
                0,
                0,
                0}));
        // The adapter is assigned before super.bindData() so that getAdapter() already returns it
        // if the base class asks for it during that call.
        mAdapter = new IngOrHasOrderPaymentAdapter(recyclerView);
        super.bindData();
        // Loads the first page. It depends on mPresenter having been created by getPresenter()
        // beforehand.
        mPresenter.getFirst(true);
    }

    @Override
    protected BaseAdapter<IngAndHasOrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }


    @Override
    public void setListener() {
        // Needs mAdapter, so it must run after bindData. Only a click on a row's btn_detail view
        // does anything.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_detail) {
                    //跳转到订单支付详情
                    IngAndHasOrderPaymentBean item = mAdapter.getItem(position);

                    // The stored list type picks the target. Type 0 opens the payment detail with
                    // NG_SETTLEMENT. Types 1 and 2 open the reject detail with that same number,
                    // e.g. type 2 calls IngOrderPaymentRejectDetailActivity.start(context, item,
                    // 2). Any other value opens nothing.
                    int type = mPresenter.getType();

                    if (type == 0) {

                        IngAndHasOrderPaymentDetailActivity.start(
                                getContext(),
                                item,
                                SettlementState.NG_SETTLEMENT);
                    } else if (1 == type) {

                        IngOrderPaymentRejectDetailActivity.start(
                                getContext(),
                                item,
                                1);

                    } else if (2 == type) {

                        IngOrderPaymentRejectDetailActivity.start(
                                getContext(),
                                item,
                                2);

                    }


                }
            }
        });
    }

    @Override
    public IngOrderPaymentPresenter getPresenter() {
        // Created on the first call, with this fragment passed as both arguments. Later calls
        // return the same instance, so the type stored in it lasts across reloads.
        if (mPresenter == null) {
            mPresenter = new IngOrderPaymentPresenter(this, this);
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
     * The arguments are an empty Bundle, so no parameters reach the fragment.
     */
    public static IngOrderPaymentFragment newInstance() {

        Bundle bundle = new Bundle();

        IngOrderPaymentFragment fragment = new IngOrderPaymentFragment();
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
        // Relies on onCreateView having assigned unbinder.
        unbinder.unbind();
    }


    private void showPopWindow() {
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.popwind_change_settlement, null);

        // The popup is 91dp wide, as tall as its content, and created focusable.
        final PopupWindow popupWindow = new PopupWindow(view,
                UIHelper.dip2px(91), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView type_settlemnt_ing = view.findViewById(R.id.type_settlemnt_ing);
        TextView type_reject = view.findViewById(R.id.type_reject);
        TextView type_reject_handler = view.findViewById(R.id.type_reject_handler);

        // Each option maps to a list type: the in-settlement option to 0, reject-handled to 2, and
        // reject to 1. Each option switches the type and then dismisses the popup.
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
     * The order matters. The type is stored first so the reload uses it. The adapter is emptied
     * next so rows of the old type disappear at once. autoRefresh then starts a refresh from code,
     * and the layout's refresh handling reloads the list.
     */
    private void changeType(int type, String content) {
        mPresenter.setType(type);
        mAdapter.setNewData(null);
        smartRefreshLayout.autoRefresh();

    }
}
