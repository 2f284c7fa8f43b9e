/*
 * Lists type-6 order and logistics messages with pull-to-refresh and load-more, and opens the page
 * a tapped message points to. OrderMessagePresenter loads pages and answers through onListData or
 * onListDataFail, and the adapter's refresh listener calls getFirst(false) or getMore. A tap turns
 * the item's JSON parameter into a PushMessageBean, jumps via SecondPageListener, then marks the
 * item read. mAdapter is created in bindData and used by setListener, so bindData has to run
 * first.
 */
package com.eldatia.b2b.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.common.adapter.OrderMessageAdapter;
import com.eldatia.b2b.module.common.presenter.OrderMessagePresenter;
import com.eldatia.b2b.module.common.view.IOrderMessageView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.ViewUtil;
import com.torsanix.model.common_entity.MessageItemBean;
import com.torsanix.model.common_entity.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单提醒物流
 */

public class OrderMessageActivity extends BasicActivity implements IOrderMessageView {
    /**
     * ButterKnife injects these fields, so the ids must exist in activity_order_message.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderMessageAdapter mAdapter;
    private OrderMessagePresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_message);
    }

    @Override
    public void bindData() {
        setTitle("订单提醒");
        mAdapter = new OrderMessageAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this, R.drawable.ic_empty_message, "亲，暂时没有消息哦~", UIHelper.dip2px(97f)));
        recyclerView.setAdapter(mAdapter);
        // The empty view stays off until onListData receives the first result.
        mAdapter.setCanShowEmpty(false);
        // Set before getFirst, so the very first request is for type 6.
        mPresenter.setMessageType(6);
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getFirst(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageItemBean item = mAdapter.getItem(position);
                if (item != null) {
                    // A null parse result skips navigation only, and unread marking below still
                    // happens.
                    PushMessageBean bean = GsonUtils.parseFromString(item.getJosnParameter(), PushMessageBean.class);
                    if (bean != null) {
                        List<String> ids = null;
                        // A params value containing "{" becomes a one-element list holding the
                        // whole text, which includes "[{...}]". A value like ["a","b"] without "{"
                        // is parsed into the two strings. Empty or other text leaves ids null.
                        if (!TextUtils.isEmpty(bean.params)) {
                            if (bean.params.contains("{")) {
                                ids = new ArrayList<>();
                                ids.add(bean.params);
                            } else if (bean.params.contains("[")) {
                                ids = GsonUtils.parseArrayFromString(bean.params, String.class);
                            }
                        }
                        SecondPageListener listener = new SecondPageListener(OrderMessageActivity.this, bean.title, bean.jumpType, ids);
                        // Called directly with a null view rather than being set as a click
                        // listener.
                        listener.onClick(null);
                    }

                    // Unread items (value 0) are flipped to 1 in memory, rebound with the "read"
                    // payload and reported via markRead. Read items are left alone, so repeated
                    // taps send no request.
                    if (item.getIsRead().getValue() == 0) {
                        item.getIsRead().setValue(1);
                        mAdapter.notifyItemChanged(position, "read");
                        mPresenter.markRead(item.getId());
                    }
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderMessagePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onListDataFail() {
        // Only a failure on the first page switches to the network error state. Later page
        // failures just go to the adapter.
        if (mPresenter.getCurrentPage() <= 1 ) {
            onNetworkError();
        }
        mAdapter.loadFail(mPresenter.getCurrentPage());
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries from the first page using the same flag as the initial load.
        mPresenter.getFirst(true);
    }

    @Override
    public void onListData(List<MessageItemBean> list) {
        // Enabled before setOrAddData, so an empty first page can show the empty view.
        mAdapter.setCanShowEmpty(true);
        mAdapter.setOrAddData(list, mPresenter.getCurrentPage(), 10);
    }


    @Override
    public void initView() {

    }



    public static void start(Context context) {
        Intent intent = new Intent(context, OrderMessageActivity.class);
        context.startActivity(intent);
    }
}
