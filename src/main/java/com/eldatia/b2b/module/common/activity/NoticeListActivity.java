/*
 * Lists type-5 messages in a pull-to-refresh, load-more RecyclerView and opens the page a tapped
 * message points to. NoticeListPresenter loads pages and reports back through onListData or
 * onListDataFail. The adapter's refresh listener calls getFirst(false) or getMore. A tap parses
 * the item's JSON parameter into a PushMessageBean, navigates through SecondPageListener, then
 * marks the item read locally and on the server. setListener uses the mAdapter that bindData
 * creates, so bindData must run first.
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
import com.eldatia.b2b.module.common.presenter.NoticeListPresenter;
import com.eldatia.b2b.module.common.view.INoticeListView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.ViewUtil;
import com.torsanix.model.common_entity.MessageItemBean;
import com.torsanix.model.common_entity.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BasicActivity implements INoticeListView {
    /**
     * ButterKnife injects these fields, so the ids must exist in activity_notice_list.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderMessageAdapter mAdapter;
    private NoticeListPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_notice_list);
    }

    @Override
    public void bindData() {
        setTitle("消息提醒");
        mAdapter = new OrderMessageAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this, R.drawable.ic_empty_message, "亲，暂时没有消息哦~", UIHelper.dip2px(97f)));
        recyclerView.setAdapter(mAdapter);
        // The empty view is kept off while the first page loads, and onListData turns it on once
        // any result arrives.
        mAdapter.setCanShowEmpty(false);
        // The type is set before getFirst, so the first request already asks for type 5.
        mPresenter.setMessageType(5);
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
                    // If parsing yields null, navigation is skipped, but the read marking below
                    // still runs.
                    PushMessageBean bean = GsonUtils.parseFromString(item.getJosnParameter(), PushMessageBean.class);
                    if (bean != null) {
                        List<String> ids = null;
                        // Text in params that contains "{" is kept whole as one element, so
                        // "[{...}]" also lands there as a single string. Otherwise text containing
                        // "[", such as ["a","b"], is parsed into two strings. Empty or other text
                        // leaves ids null.
                        if (!TextUtils.isEmpty(bean.params)) {
                            if (bean.params.contains("{")) {
                                ids = new ArrayList<>();
                                ids.add(bean.params);
                            } else if (bean.params.contains("[")) {
                                ids = GsonUtils.parseArrayFromString(bean.params, String.class);
                            }
                        }
                        SecondPageListener listener = new SecondPageListener(NoticeListActivity.this, bean.title, bean.jumpType, ids);
                        // The listener is triggered directly instead of being attached to a view,
                        // with null as the view argument.
                        listener.onClick(null);
                    }

                    // Only unread items (value 0) change. The flag is set to 1 in memory, the row
                    // is rebound with the "read" payload, and markRead is sent, so tapping an
                    // already read item sends nothing.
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
            mPresenter = new NoticeListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onListDataFail() {
        // A failure on the first page shows the network error state. Failures on later pages only
        // reach the adapter.
        if (mPresenter.getCurrentPage() <= 1 ) {
            onNetworkError();
        }
        mAdapter.loadFail(mPresenter.getCurrentPage());
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Reloads from the first page with the same flag the initial load uses.
        mPresenter.getFirst(true);
    }

    @Override
    public void onListData(List<MessageItemBean> list) {
        mAdapter.setCanShowEmpty(true);
        // The empty view is enabled before the data is handed over, so an empty first result can
        // show it.
        mAdapter.setOrAddData(list, mPresenter.getCurrentPage(), 10);
    }


    @Override
    public void initView() {

    }



    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        context.startActivity(intent);
    }
}
