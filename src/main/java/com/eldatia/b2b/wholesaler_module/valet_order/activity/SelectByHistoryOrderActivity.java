/*
 * Lists a customer's past orders one page at a time and lets the user reorder one of them. The
 * customer arrives as a serializable "bean" extra, and its id goes to the presenter. bindData
 * starts the first load, the adapter's refresh and load-more callbacks ask for more pages, and the
 * results come back through onCustomerList or onLoadFail. Choosing an order puts the customer and
 * that order's products into the shared ValetOrderCart, opens OrderFormActivity and closes this
 * screen with RESULT_OK.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.HistoryOrderAdapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.SelectByHistoryOrderPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ISelectByHistoryOrderView;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 按历史下单
 */
public class SelectByHistoryOrderActivity extends BasicActivity implements ISelectByHistoryOrderView {

    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Set from the intent and later written into the cart when an order is chosen.
     */
    private ClientListBean mClientListBean;

    private HistoryOrderAdapter mAdapter;
    private SelectByHistoryOrderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_select_by_history_order);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mClientListBean = (ClientListBean) intent.getSerializableExtra("bean");
        // Needs getPresenter to have created mPresenter already, and needs the "bean" extra to be
        // present, or getId is called on null.
        mPresenter.setBuyerShopId(mClientListBean.getId());
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("代客下单");
        mAdapter = new HistoryOrderAdapter(recyclerView);
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The first load passes true, as does the reload after a network error, while
        // pull-to-refresh passes false.
        mPresenter.getFirstList(true);
    }

    @Override
    public void setListener() {
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getFirstList(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });

        mAdapter.setActionListener(new HistoryOrderAdapter.ActionListener() {
            @Override
            public void onSelectOrder(OrderDetailBean bean) {
                // A null selection does nothing, and the screen stays open.
                if (bean != null) {
                    setResult(RESULT_OK);
                    // The cart is filled before OrderFormActivity starts, so the form finds the
                    // customer and the products when it opens.
                    ValetOrderCart.getInstance().setUser(mClientListBean);
                    List<ProductBean> list = ValetOrderCart.transformProduct(bean.getProductDetails());
                    ValetOrderCart.getInstance().addProducts(list);
                    OrderFormActivity.start(SelectByHistoryOrderActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SelectByHistoryOrderPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onLoadFail(int mCurrentPage) {
        mAdapter.loadFail(mCurrentPage);
        // The network error view appears only when no rows have loaded. A failed later page leaves
        // the rows already shown.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstList(true);
    }

    @Override
    public void onCustomerList(List<OrderDetailBean> list,
                               int mCurrentPage,
                               int totalNum) {
        smartRefreshLayout.setVisibility(View.VISIBLE);
        mAdapter.setOrAddDataParse(list, mCurrentPage, 10);
        // The header is built once, on the first successful page. Later pages and refreshes do not
        // change the total shown.
        if (tvTotalNum.getVisibility() != View.VISIBLE) {
            tvTotalNum.setVisibility(View.VISIBLE);
            String str = String.format("共%s笔历史的订货单",
                                       String.valueOf(totalNum));
            String numStr = String.valueOf(totalNum);
            SpannableString spannableString = new SpannableString(str);
            // Colours the first match of the number. For example, totalNum 12 gives "共12笔历史的订货单",
            // where indexOf("12") is 1, so the span covers characters 1 to 3, which are exactly
            // the digits, because the prefix has no digits.
            spannableString.setSpan(new ForegroundColorSpan(0xFFF23030),
                                    str.indexOf(numStr),
                                    str.indexOf(numStr) + numStr.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalNum.setText(spannableString);
        }
    }



    /**
     * The only launcher, and it expects a Fragment as the caller.
     */
    public static void startForResult(Fragment fragment, ClientListBean bean, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectByHistoryOrderActivity.class);
        intent.putExtra("bean", bean);
        fragment.startActivityForResult(intent, requestCode);
    }
}
