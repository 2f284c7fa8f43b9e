/*
 * Shows the wholesaler's header (image, name, grade message), a grade filter popup and a
 * pull-to-refresh client list backed by mData. bindData builds the popup and list adapter and asks
 * ClientPresenter for the first page with the current query. Pull-down, pull-up and grade
 * selection issue further requests. Every response arrives in onClientListNetValue, which updates
 * the header and, on page 1, the popup grades. It then replaces or extends mData and sets whether
 * more pages exist. The query string and isQueryFirst flag carry the chosen grade between
 * requests.
 */
package com.eldatia.b2b.wholesaler_module.client.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.wholesaler_module.client.activity.ClientDetailActivity;
import com.eldatia.b2b.wholesaler_module.client.adapter.ClientAdapter;
import com.eldatia.b2b.wholesaler_module.client.adapter.ClientPopupAdapter;
import com.eldatia.b2b.wholesaler_module.client.presenter.ClientPresenter;
import com.eldatia.b2b.wholesaler_module.client.view.IClientView;
import com.torsanix.model.client_detail_entity.ClientListBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发商客户模块
 */

public class ClientFragment extends BasicFragment implements IClientView, PullToRefreshBase.OnRefreshListener<ListView> {

    private SimpleDraweeView ivHead;
    /**
     * 客户
     */
    private TextView tvHead;
    private TextView tvGlobalSearch;
    private Button btnPreview;
    private TextView tvScreenGrade;
    private LinearLayout llClientScreen;
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private ClientAdapter mAdapter;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    private ClientPresenter mPresenter;
    /**
     * The list ClientAdapter displays. onClientListNetValue clears it on page 1, appends each
     * page's items, then notifies the adapter.
     */
    private List<ClientListBean.DataBean.ListBean> mData = new ArrayList<>();
    private ClientPopupAdapter mPopupAdapter;
    private ListView mPopupListView;
    /**
     * Grade name sent with every request. It starts empty and is then set from the first grade of
     * the first response or from a popup selection.
     */
    private String query = "";
    /**
     * Only the first response that has a non-empty grade list may overwrite query.
     */
    private boolean isQueryFirst = true;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client, null);
        ivHead = (SimpleDraweeView) view.findViewById(R.id.iv_head);
        tvHead = (TextView) view.findViewById(R.id.tv_head);
        tvGlobalSearch = (TextView) view.findViewById(R.id.tv_client_global_search);
        btnPreview = (Button) view.findViewById(R.id.btn_client_preview);
        tvScreenGrade = (TextView) view.findViewById(R.id.tv_client_screen_grade);
        llClientScreen = (LinearLayout) view.findViewById(R.id.ll_client_screen);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_list);
        mListView = mRefreshListView.getRefreshableView();
        // Removes row dividers from the inner ListView that the pull-to-refresh wrapper hosts.
        mListView.setDivider(null);
        //设置滚动条不可见
        mListView.setVerticalScrollBarEnabled(false);
        mRefreshListView.setScrollLoadEnabled(true);
        return view;
    }

    @Override
    public void bindData() {
        // Must run before the first response: onClientListNetValue calls initPopupAdapter on page
        // 1, which uses mPopupListView set here.
        initPopupData();
        mAdapter = new ClientAdapter(getContext(), mData, R.layout.item_client_list);
        mListView.setAdapter(mAdapter);
        // The first argument is true here and in reloadDataIfNetworkError, and false for pull-down
        // and grade selection; its effect is up to ClientPresenter.
        mPresenter.getFirstData(true, query);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClientPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void setListener() {
        tvGlobalSearch.setOnClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        llClientScreen.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        //item的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen without passing the clicked row's data.
                ClientDetailActivity.startMe(getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_client_global_search:
                //点击搜索
                GlobalSearchActivity.startMe(getActivity());
                break;
            case R.id.ll_client_screen:
                //点击弹出pop
                mPopupWindow.showAsDropDown(llClientScreen, -llClientScreen.getWidth(), 0);
                backgroundAlpha(0.7f);
                break;
            case R.id.btn_client_preview:
                //预览详情，跳转到首页
                MainActivity.startMe(getActivity(), 0);
                break;

        }
    }

    private void initPopupData() {
        mPopupView = LayoutInflater.from(getContext()).inflate(R.layout.popupview_client_screen, null);
        mPopupWindow = new PopupWindow(mPopupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mPopupListView = (ListView) mPopupView.findViewById(R.id.list);
    }

    private void initPopupAdapter(List<ClientListBean.DataBean.GradesBean.GradeListBean> data) {
        // The adapter and its click listener are created once. Later page-1 responses only reload
        // it with the new grade list.
        if (mPopupAdapter == null) {
            mPopupAdapter = new ClientPopupAdapter(getContext(), data, R.layout.item_client_screen_list);
            mPopupListView.setAdapter(mPopupAdapter);
            mPopupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the chosen row, toasts its name and makes it the query. It then
                    // reloads from the first page and dismisses the popup, which also resets the
                    // dimming.
                    mPopupAdapter.setPosition(position);
                    ClientListBean.DataBean.GradesBean.GradeListBean bean = (ClientListBean.DataBean.GradesBean.GradeListBean) parent.getItemAtPosition(position);
                    ToastUtils.show(getActivity(), bean.getName());
                    query = bean.getName();
                    mPresenter.getFirstData(false, query);
                    mPopupWindow.dismiss();
                }
            });
        } else {
            mPopupAdapter.reload(data);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getFirstData(false, query);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Fetches the next page with the same grade query as the current list.
        mPresenter.getMoreData(query);
    }

    /**
     * Ends both pull directions, since a single response callback does not say which gesture
     * started the request.
     */
    private void loadComplete() {
        mRefreshListView.onPullUpRefreshComplete();
        mRefreshListView.onPullDownRefreshComplete();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // 1.0 is fully opaque; the popup passes 0.7 to dim and onDismiss passes 1 to undim.
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClientListNetValue(ClientListBean bean, int mCurrentPage) {
        // On the first response the query takes the first grade's name; an empty grade list leaves
        // the query as it is.
        if (isQueryFirst && !ListUtils.isEmpty(bean.getData().getGrades().getGradeList())) {
            query = bean.getData().getGrades().getGradeList().get(0).getName();
            isQueryFirst = false;
        }
        // The header fields are refreshed on every response, not just page 1.
        FrescoUtils.showThumb(bean.getData().getImg(), ivHead);
        tvHead.setText(bean.getData().getName());
        tvScreenGrade.setText(bean.getData().getGrades().getGradeMes());
        loadComplete();
        // On page 1, an empty list or fewer than 6 items stops loading with no footer text. From 6
        // to 9 items it stops with "加载完成", and 10 or more allows more. For example, 8 items gives
        // setHasMoreData(false, "加载完成").
        if (mCurrentPage == 1) {
            mData.clear();
            initPopupAdapter(bean.getData().getGrades().getGradeList());
            if (ListUtils.isEmpty(bean.getData().getList()) || bean.getData().getList().size() < 6) {
                mRefreshListView.setHasMoreData(false, "");
            } else if (bean.getData().getList().size() < 10) {
                mRefreshListView.setHasMoreData(false, "加载完成");
            } else {
                mRefreshListView.setHasMoreData(true, "");
            }
        } else if (ListUtils.isEmpty(bean.getData().getList()) || bean.getData().getList().size() < 10) {
            mRefreshListView.setHasMoreData(false, "加载完成");
        }
        // An empty or null list adds nothing, but the adapter is still notified so a cleared page
        // 1 shows as empty.
        if (!ListUtils.isEmpty(bean.getData().getList())) {
            mData.addAll(bean.getData().getList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClientListNetValueFail() {
        // A failure only ends the pull states; mData and the header keep their previous values.
        loadComplete();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries with whatever grade query is current.
        mPresenter.getFirstData(true, query);
    }
}
