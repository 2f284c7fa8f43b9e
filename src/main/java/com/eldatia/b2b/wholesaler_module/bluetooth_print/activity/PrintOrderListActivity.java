/*
 * Lists orders for batch printing, filtered by a row of status tabs and a debounced search box,
 * with paging and selection held in PrintOrderListAdapter. Tab taps and search edits both rewrite
 * the presenter's shared parameter map through setParams before reloading. Because setParams
 * reuses the remembered tab index and search text, each path keeps the other's filter. Loaded
 * pages reach the adapter through onOrderListData or onOrderListFail. After the user confirms the
 * selected orders in a dialog, the presenter fetches print data, and onPrintListData hands it to
 * BtRealService for batch printing.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.BatchPrintTipDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.ViewUtil;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.adapter.PrintOrderListAdapter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.BtRealService;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.data.TabData;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.presenter.PrintOrderListPresenter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.view.IPrintOrderListView;
import com.torsanix.model.wholesaler_entity.bluetooth.PrintBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 批次订单打印列表页面
 */

public class PrintOrderListActivity extends BasicActivity implements IPrintOrderListView {
    @BindView(R.id.cet_global_search)
    ClearEditText cetGlobalSearch;
    @BindView(R.id.tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PrintOrderListAdapter mAdapter;
    private PrintOrderListPresenter mPresenter;
    private ArrayList<CustomTabEntity> mTabData = new ArrayList<>();
    private Disposable mDispose;
    /**
     * Index of the selected tab in mTabData. The search path reuses it so a search keeps the tab
     * filter, and its default of 0 matches the setParams(0) call in bindData.
     */
    private int position;
    /**
     * Null until the first real search emission, and setParams then removes searchKey.
     */
    private String mSearchContent;
    /**
     * Used to skip the first emission of the search stream.
     */
    private boolean isInit = true;
    private BatchPrintTipDialog mBatchPrintTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_print_order_list);
    }

    @Override
    public void initView() {
        setTitle("批次订单打印");
    }

    @Override
    public void bindData() {
        // The list order fixes the tab index passed to setParams. The first tab carries an empty
        // status, so it puts orderStatus="" into the map instead of removing the key.
        mTabData.add(new TabData("全部", ""));
        mTabData.add(new TabData("待付款", "1"));
        mTabData.add(new TabData("待发货", "3"));
        mTabData.add(new TabData("待收货", "4"));
        mTabData.add(new TabData("待确认", "10"));
        mTabData.add(new TabData("已完成", "5"));
        mTabData.add(new TabData("待退款", "willRefund"));
        mTabData.add(new TabData("已关闭", "6"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabData == null ? 0 : mTabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xff333333);// 未选中字体颜色
                simplePagerTitleView.setSelectedColor(0xfff88210);// 被选中后字体颜色
                simplePagerTitleView.setTextSize(14);// 设置字体大小
                simplePagerTitleView.setText(mTabData.get(index).getTabTitle());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives the indicator, so the tap moves it by hand through
                        // the scrolled and selected callbacks.
                        magicIndicator.onPageScrolled(index, 0, 0);
                        magicIndicator.onPageSelected(index);
                        position = index;
                        setParams(index);
                        // The reload is started through the refresh layout rather than by calling
                        // the presenter directly.
                        smartRefreshLayout.autoRefresh();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIHelper.dip2px(2));
                indicator.setColors(0xfff88210);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        mAdapter = new PrintOrderListAdapter(recyclerView);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this, "没有相关数据"));
        recyclerView.setAdapter(mAdapter);
        // Sets the parameters for the first tab before the first load, so the initial request has
        // an orderStatus entry.
        setParams(0);

        mPresenter.refreshData(true);
    }



    @Override
    public void setListener() {
        // Page loads and failures are driven through the adapter: pull-to-refresh calls
        // refreshData(false) and scrolling to the end calls loadMore.
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A bad position or an item that is not a WholesalerOrderListBean is silently
                // ignored by the catch. Only the copy icon is handled.
                try {
                    WholesalerOrderListBean bean = (WholesalerOrderListBean) adapter.getData().get(position);
                    if (view.getId() == R.id.iv_copy) {
                        copyNo(bean.getNo());
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
        // Text is emitted only after 1500 ms without further typing. RxTextView also emits the
        // current text as soon as it is subscribed, which is why isInit exists.
        mDispose = RxTextView.textChanges(cetGlobalSearch)
                .debounce(1500, TimeUnit.MILLISECONDS)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object charSequence) {
                        // The first emission is the initial text, not user input
                        if (isInit) {
                            isInit = false;
                        } else {
                            // Reads the widget again instead of the emitted value and trims it.
                            // Typing only spaces therefore yields an empty string, and setParams
                            // removes the key.
                            mSearchContent = cetGlobalSearch.getText().toString().trim();
                            setParams(position);
                            mPresenter.refreshData(true);
                        }

                    }
                });
    }

    /**
     * Params are the presenter's own map; filters that no longer apply are removed from it.
     */
    private void setParams(int index) {
        // The cast works because bindData fills mTabData only with TabData. The index must lie
        // within the eight tabs.
        TabData tabData = (TabData) mTabData.get(index);
        Map<String, String> params = mPresenter.getParams();
        // Choosing the refund tab puts willRefund=1 and drops any earlier orderStatus from the map,
        // and other tabs remove willRefund.
        if (TextUtils.equals("willRefund", tabData.getStatus())) {
            params.remove("orderStatus");
            params.put("willRefund", "1");
        } else {
            params.remove("willRefund");
            params.put("orderStatus", tabData.getStatus());
        }
        // An emptied search box removes the previous searchKey from the map.
        if (!TextUtils.isEmpty(mSearchContent)) {
            params.put("searchKey", mSearchContent.trim());
        } else {
            params.remove("searchKey");
        }
    }


    public void copyNo(String no) {
        // Copies the order number as plain text with the label "text", replacing the current
        // clipboard content.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("text", no));
        showToast("订单号复制成功");
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PrintOrderListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onOrderListFail(int pageNum) {
        // The adapter is told which page failed. The full network-error view appears only when
        // there are no rows at all, so a failed load-more keeps the rows already shown.
        mAdapter.loadFail(pageNum);
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
    }

    @Override
    public void onOrderListData(List<WholesalerOrderListBean> list, int pageNum) {
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // Passes the page number and the presenter's page size so the adapter can place the page
        // it receives.
        mAdapter.setOrAddData(list, pageNum, mPresenter.getPageSize());
    }

    @Override
    public void onPrintListData(ArrayList<PrintBean> data) {
        // An empty result starts no print job.
        if (!ListUtils.isEmpty(data)) {
            BtRealService.startBatchPrint(this, data);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.refreshData(true);
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        // At least one order must be selected before the dialog opens.
        if (ListUtils.isEmpty(mAdapter.getIds())) {
            ToastUtils.show(this, "请选择要打印的订单");
            return;
        }

        if (mBatchPrintTipDialog == null) {
            // Created once and reused. The content and listener are set on each submit, so the
            // dialog always shows the current selection.
            mBatchPrintTipDialog = new BatchPrintTipDialog(this);
        }
        mBatchPrintTipDialog.setContentList(mAdapter.getNos());
        mBatchPrintTipDialog.setActionListener(new BatchPrintTipDialog.ActionListener() {
            @Override
            public void onClickSure() {
                // The ids are read when the user confirms, not when the dialog opened.
                mPresenter.getPrintData(mAdapter.getIds());
            }
        });
        mBatchPrintTipDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Disposes the debounced search before the activity is torn down, so a pending emission
        // cannot touch destroyed views or the presenter.
        if (mDispose != null) {
            mDispose.dispose();
        }
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrintOrderListActivity.class));
    }
}
