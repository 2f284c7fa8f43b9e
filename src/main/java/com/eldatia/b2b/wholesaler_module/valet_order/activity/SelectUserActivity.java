/*
 * Lets the user pick one customer from a paged, searchable list and returns that customer to the
 * calling screen. start launches it for a result with the currently chosen customer, and that
 * customer's id tells the adapter which row to tick. The presenter fetches pages and reports back
 * through onCustomerList or onLoadFail, which pass the results to the adapter. Pull-to-refresh,
 * load-more and a debounced search box all call back into the presenter. Tapping a row finishes
 * the activity with that customer under the "bean" extra.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.valet_order.adapter.CustomerAdapter;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.SelectUserPresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ISelectUserView;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectUserActivity extends BasicActivity implements ISelectUserView {
    private FrameLayout mFrameContainer;
    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private CustomerAdapter mAdapter;
    private SelectUserPresenter mPresenter;
    /**
     * Customer passed in through start; it may be null, and then no row is preselected.
     */
    private ClientListBean mBean;

    /**
     * Search-box subscription, kept so onDestroy can dispose it and stop callbacks into a
     * destroyed activity.
     */
    private Disposable mDispose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_select_user);
    }

    @Override
    public void initView() {
        mFrameContainer = findViewById(R.id.frameContainer);
        mEtSearch = findViewById(R.id.et_search);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Reads the same "bean" extra that start writes; a missing extra leaves mBean null.
        mBean = (ClientListBean) intent.getSerializableExtra("bean");
    }

    @Override
    public void bindData() {
        setTitle("客户列表");
        // The search box starts unfocusable, so a tap fires the click listener's expand animation
        // instead of opening the keyboard. Focus is turned back on when that animation ends.
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
        mAdapter = new CustomerAdapter(mRecyclerView);
        if (mBean != null)
            mAdapter.setId(mBean.getId());
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // mPresenter is only created in getPresenter, so that must have run before bindData.
        // setListener uses the adapter built here, so bindData must run before it.
        mPresenter.getFirstCustomeList(true);
    }

    @Override
    public void setListener() {
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索框动画
                mEtSearch.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mEtSearch.requestLayout();
                ChangeBounds changeBounds = new ChangeBounds();
                changeBounds.addTarget(R.id.et_search);
                changeBounds.addTarget(mFrameContainer);
                changeBounds.setDuration(300);
                changeBounds.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        // Focus and the keyboard are enabled only once the expansion has finished.
                        mEtSearch.setFocusable(true);
                        mEtSearch.setFocusableInTouchMode(true);
                        mEtSearch.requestFocus();
                        Utils.showKeyboard(SelectUserActivity.this, mEtSearch);
                    }
                });
                // Called after the width change but before the next layout pass, so the old bounds
                // are captured as start values and the new width animates over 300 ms.
                TransitionManager.beginDelayedTransition(mFrameContainer, changeBounds);
            }
        });

        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page with false, while the initial load and
                // searches pass true.
                mPresenter.getFirstCustomeList(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClientListBean item = (ClientListBean) adapter.getItem(position);
                // A null item is ignored rather than returned as a result.
                if (item == null)
                    return;

                // The result carries the chosen customer under "bean", the same key start uses, so
                // the caller reads it the same way.
                Intent intent = new Intent();
                intent.putExtra("bean", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // skipInitialValue keeps the current text from starting a search on subscribe. debounce
        // waits until typing has paused for 1.5 s, so typing "abc" quickly gives one request for
        // "abc".
        mDispose = RxTextView.textChanges(mEtSearch)
                .skipInitialValue()
                .debounce(1500, TimeUnit.MILLISECONDS)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Runs on the main thread because of observeOn. The key is trimmed, so "
                        // ab " searches for "ab", and the list then restarts from the first page.
                        mPresenter.setKey(mEtSearch.getText().toString().trim());
                        mPresenter.getFirstCustomeList(true);
                    }
                });
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter lazily, so repeated calls return the same instance.
        if (mPresenter == null)
            mPresenter = new SelectUserPresenter(this, this);
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // The subscription is null if setListener never ran.
        if (mDispose != null)
            mDispose.dispose();
        super.onDestroy();
    }

    @Override
    public void onLoadFail(int pageIndex) {
        // Passes the failed page number on to the adapter.
        mAdapter.loadFail(pageIndex);
    }

    @Override
    public void onCustomerList(List<ClientListBean> data, int pageIndex) {
        // 10 is the page size passed to the adapter along with the page index.
        mAdapter.setOrAddData(data, pageIndex, 10);
    }

    /**
     * Launches for a result. bean may be null when no customer has been chosen yet, and the picked
     * customer comes back to context under "bean".
     */
    public static void start(Activity context, int requestCode, ClientListBean bean) {
        Intent intent = new Intent(context, SelectUserActivity.class);
        intent.putExtra("bean", bean);
        context.startActivityForResult(intent, requestCode);
    }
}
