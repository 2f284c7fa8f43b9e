/*
 * Customer-picking screen that lists clients in a paged, pull-to-refresh list fed by
 * CustomerPresenter, filters them by a search box, and leads on to ordering, either by client or
 * from that client's order history. bindData sets up the adapter and asks for the first page.
 * setListener connects the search box, refresh, load-more and the row buttons to the presenter,
 * which answers through onCustomerList or onLoadFail with a page index. setListener uses mAdapter,
 * which bindData creates, so bindData has to run first. A RESULT_OK from either child screen
 * closes the hosting activity.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.client.activity.AddAndEditClientActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.SelectByHistoryOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.CustomerSelectAdapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.CustomerPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ICustomerView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 客户选人
 */
public class CustomerFragment extends BasicFragment implements ICustomerView {
    @BindView(R.id.btn_add_customer)
    Button btnAddCustomer;
    Unbinder unbinder;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.frameContainer)
    FrameLayout mFrameContainer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private CustomerSelectAdapter mAdapter;
    private CustomerPresenter mPresenter;

    /**
     * Subscription to the search-text stream; it is disposed in onDestroyView so that debounced
     * callbacks stop once the views are unbound.
     */
    private Disposable mDispose;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_customer, null);
    }

    @Override
    public void bindData() {
        // The search box starts unfocusable so the first tap arrives as a click that runs the
        // widening animation instead of opening the keyboard at once.
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);

        mAdapter = new CustomerSelectAdapter(mRecyclerView);
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Loads page one; searches make the same call with true, while pull-to-refresh passes
        // false.
        mPresenter.getFirstCustomeList(true);
    }

    @Override
    public void setListener() {
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Widens the search box to full width; beginDelayedTransition below animates both
                // targets from their old bounds to this new layout over 300 ms.
                mEtSearch.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mEtSearch.requestLayout();

                ChangeBounds bounds = new ChangeBounds();
                bounds.addTarget(R.id.et_search);
                bounds.addTarget(mFrameContainer);
                bounds.setDuration(300);

                // Focus and keyboard are enabled only when the animation ends, so the keyboard
                // does not open over a half-expanded field.
                bounds.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        mEtSearch.setFocusable(true);
                        mEtSearch.setFocusableInTouchMode(true);
                        mEtSearch.requestFocus();
                        Utils.showKeyboard(getContext(), mEtSearch);
                    }
                });

                TransitionManager.beginDelayedTransition(mFrameContainer, bounds);
            }
        });

        // Pull-to-refresh reloads page one with false; load-more asks the presenter for the next
        // page.
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getFirstCustomeList(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClientListBean clientItem = (ClientListBean) adapter.getItem(position);
                // A null item ends the handler without any action.
                if (clientItem == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_select_by_people:
                        // Ordering by person stores the client in the shared ValetOrderCart before
                        // opening the product picker with request code 120, which onActivityResult
                        // matches.
                        ValetOrderCart.getInstance().setUser(clientItem);
                        ValetOrderActivity.startForResult(CustomerFragment.this, 120);
                        break;
                    case R.id.tv_select_by_order:
                        // Ordering from history hands the client over directly and uses request
                        // code 121.
                        SelectByHistoryOrderActivity.startForResult(CustomerFragment.this, clientItem, 121);
                        break;
                }
            }
        });

        // skipInitialValue ignores the text present at subscription, and debounce waits for a 1500
        // ms pause, so typing abc quickly sends one search for abc, not three; the key is trimmed
        // before page one is reloaded.
        mDispose = RxTextView.textChanges(mEtSearch)
                .skipInitialValue()
                .debounce(1500, TimeUnit.MILLISECONDS)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.setKey(mEtSearch.getText().toString().trim());
                        mPresenter.getFirstCustomeList(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave this screen open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A successful result from either picker, 120 or 121, closes the host activity.
        switch (requestCode) {
            case 120:
                getActivity().finish();
                break;
            case 121:
                getActivity().finish();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily on first request and reused afterwards, with this
        // fragment passed as both constructor arguments.
        if (mPresenter == null) {
            mPresenter = new CustomerPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Butter Knife binds the annotated views after the base class inflates the layout; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing first keeps a pending debounced search from touching mEtSearch after unbind
        // releases the bindings.
        if (mDispose != null) {
            mDispose.dispose();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_add_customer)
    public void onClick() {
        AddAndEditClientActivity.startMe(getContext(), 1, 1);
    }

    @Override
    public void onLoadFail(int pageIndex) {
        mAdapter.loadFail(pageIndex);
    }

    @Override
    public void onCustomerList(List<ClientListBean> list, int pageIndex) {
        mAdapter.setOrAddData(list, pageIndex, 12);
    }

    @Override
    public void addClientOk() {
        // The client-added callback can arrive after the fragment is detached, and then the
        // refresh layout must not be touched.
        if (!isAdded()) {
            return;
        }
        // autoRefresh fires the adapter's refresh listener, which reloads page one.
        smartRefreshLayout.autoRefresh();
    }

    public static CustomerFragment newInstance() {
        CustomerFragment fragment = new CustomerFragment();
        return fragment;
    }
}
