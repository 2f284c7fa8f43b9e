/*
 * Shows a searchable, paged list of reward or commission income for one period, titled from the
 * type passed in the launch intent. getDataFromIntent copies the type, status and period bean into
 * the presenter; bindData builds the adapter and requests the first page, and the adapter's
 * refresh and load-more callbacks drive later requests. The search field starts unfocusable: a tap
 * widens it with an animated bounds change, and only then does it take focus and open the
 * keyboard. A search runs on the keyboard's search action or 1.5 seconds after typing stops.
 * Results and failures come back through onLoadList and onLoadFail.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.utils.ViewUtil;
import com.eldatia.b2b.wholesaler_module.home.adapter.InComeDetailAdapter;
import com.eldatia.b2b.wholesaler_module.home.presenter.InComeDetailPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IInComeDetailView;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementRewardBean;
import com.torsanix.utils.ext.ListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InComeDetailActivity extends BasicActivity implements IInComeDetailView {

    /**
     * Values for the "type" extra; any value other than TYPE_REWARD gets the commission title.
     */
    public static final int TYPE_REWARD = 0;
    public static final int TYPE_ROYALTY = 1;
    @BindView(R.id.tv_time_area)
    TextView tvTimeArea;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.frameContainer)
    FrameLayout mFrameContainer;
    private InComeDetailAdapter mAdapter;
    private InComeDetailPresenter mPresenter;
    private Disposable mDispose;
    /**
     * True until the text-change stream's first emission, which fires on subscribe with the
     * field's current text and must not start a search.
     */
    private boolean isInit = true;

    public static void start(Context context, int type, String status, WaitSettlementRewardBean bean) {
        Intent intent = new Intent(context, InComeDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_in_come_detail);
    }

    @Override
    public void initView() {
        // Unfocusable at first so a tap reaches the click listener instead of raising the
        // keyboard; focus comes back when the widening animation ends.
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // A missing type extra falls back to TYPE_REWARD; mPresenter must already exist, and only
        // getPresenter creates it.
        mPresenter.setmType(intent.getIntExtra("type", TYPE_REWARD));
        mPresenter.setInComeParamsBean((WaitSettlementRewardBean) intent.getSerializableExtra("bean"));
        mPresenter.setStatus(intent.getStringExtra("status"));
    }

    @Override
    public void bindData() {
        mAdapter = new InComeDetailAdapter(recyclerView);
        mAdapter.setStatus(mPresenter.getStatus());
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        // The empty view is held back until onLoadList, so it cannot appear before the first
        // response arrives.
        mAdapter.setCanShowEmpty(false);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this, R.drawable.ic_settlement_empty, "sorry,没有找到您搜索的内容", UIHelper.dip2px(97)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        //设置时间区间
        if (mPresenter.getInComeParamsBean() != null) {
            tvTimeArea.setText(mPresenter.getInComeParamsBean().timeBetween);
        }
        if (mPresenter.getmType() == TYPE_REWARD) {
            setTitle("奖励收入明细");
        }else {
            setTitle("提成收入明细");
        }
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, where the initial load, retries and searches pass
                // true.
                mPresenter.getFirstData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup.LayoutParams layoutParams = mEtSearch.getLayoutParams();
                // -1 is MATCH_PARENT; the new width is laid out under the beginDelayedTransition
                // below, so ChangeBounds animates the field and its container over 300 ms.
                layoutParams.width = -1;
                mEtSearch.requestLayout();
                ChangeBounds changeBounds = new ChangeBounds();
                changeBounds.addTarget(R.id.et_search);
                changeBounds.addTarget(mFrameContainer);
                changeBounds.setDuration(300);
                changeBounds.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        mEtSearch.setFocusable(true);
                        mEtSearch.setFocusableInTouchMode(true);
                        mEtSearch.requestFocus();
                        Utils.showKeyboard(InComeDetailActivity.this, mEtSearch);
                    }
                });
                TransitionManager.beginDelayedTransition(mFrameContainer, changeBounds);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key stores the trimmed text and reloads from the first page;
                    // returning true consumes the action, and other actions fall through.
                    mPresenter.setSearch(mEtSearch.getText().toString().trim());
                    mPresenter.getFirstData(true);
                    return true;
                }
                return false;
            }
        });
        // A search fires once the text has been unchanged for 1500 ms, handled on the main thread;
        // the subscription is kept so onDestroy can dispose it.
        mDispose = RxTextView.textChanges(mEtSearch).debounce(1500, TimeUnit.MILLISECONDS).onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (isInit) {
                    isInit = false;
                } else {
                    mPresenter.setSearch(mEtSearch.getText().toString().trim());
                    mPresenter.getFirstData(true);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new InComeDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onLoadFail(int page) {
        // The adapter handles the failed page first; the network error screen appears only when no
        // rows are loaded, so a failed page 2 keeps the page-1 rows visible.
        mAdapter.loadFail(page);
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retry after a network error repeats the first-page load with the current search text.
        mPresenter.getFirstData(true);
    }

    @Override
    public <T extends MultiItemEntity> void onLoadList(List<T> data, int page) {
        // The first response enables the empty view and reveals the list; the cast through a raw
        // List hands the typed items to the adapter as MultiItemEntity rows, with 10 as the page
        // size.
        mAdapter.setCanShowEmpty(true);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        mAdapter.setOrAddData((List<MultiItemEntity>) (List) data, page, 10);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no debounced search reaches the presenter after the
        // screen closes.
        if (mDispose != null) {
            mDispose.dispose();
        }
        super.onDestroy();
    }
}
