/*
 * Hosts the buyer home screen: a pull-to-refresh list of server-defined floors under a title bar
 * whose background fades in as the list scrolls. bindData sets city and location out params and
 * asks BuyerHomePresenter for floors. floorData turns each floor into adapter rows. Pull-up pages
 * in more shops through onShopList. Each resume re-checks the shop status through the presenter,
 * and a blocked status opens a dialog whose only button logs out through MainPersonPresenter. The
 * city picker result, a scan from the camera, or a "refresh_tj" event re-run the floor request.
 */
package com.eldatia.b2b.module.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Tcore;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.HasHeadDividerGridItemV2Decoration;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.StoreStatusDialog;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.city.AreaChoiceActivity;
import com.eldatia.b2b.module.city.model.CityInfo;
import com.eldatia.b2b.module.city.model.CityInfoUtils;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.presenter.BuyerHomePresenter;
import com.eldatia.b2b.module.home.presenter.MainPersonPresenter;
import com.eldatia.b2b.module.home.view.IBuyerHomeView;
import com.eldatia.b2b.module.home.view.IMainPersonView;
import com.eldatia.b2b.module.home.widget.ClickTextView;
import com.eldatia.b2b.module.scan.ScanHelper;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.adapter.HomeBuyerAdapter;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.eldatia.b2b.utils.EventBusUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.home.activity.SettingNewActivity;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.second_page_entity.TreeBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerHomeFragment extends BasicFragment implements IBuyerHomeView,
        PullToRefreshBase.OnRefreshListener<RecyclerView>, IMainPersonView {
    /**
     * Request code matched in onActivityResult to find the city picker's result.
     */
    private static final int REQUEST_AREA_CITY_CODE = 120;
    private View layout;
    private ClickTextView mTvGlobalSearch;
    private PullToRefreshRecyclerView mPullRecyclerView;
    private RecyclerView mRecyclerView;
    private HasHeadDividerGridItemV2Decoration mDividerGrid;
    private LinearLayoutManager linearLayoutManager;
    private HomeBuyerAdapter mAdapter;

    private TextView mTvStoreList;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private MainPersonPresenter mPresenter;
    private BuyerHomePresenter mBuyerHomePresenter;
    private TextView mTvCity;
    private View mTitleBarView;
    /**
     * Base colour for the fading title bar; onScrollChanged takes only its RGB parts and sets the
     * alpha itself.
     */
    private int mTitleBarColor;
    private View mIvScrollTop;
    private ComponentUtils utils;
    private ScanHelper mScanHelper;
    private View mLoginOut;
    /**
     * Holds the last shop-status dialog so that updateView can dismiss it before onResume asks for
     * the status again.
     */
    private TipDialog tipDialog;
    private StoreStatusDialog storeStatusDialog;

    boolean isDark = false;

    @Override
    public View initView() {
        layout = View.inflate(getContext(), R.layout.fragment_buyer_home, null);
        utils = new ComponentUtils(getContext());
        mTvCity = ((TextView) layout.findViewById(R.id.tv_city));
        mTvGlobalSearch = ((ClickTextView) layout.findViewById(R.id.tv_global_search));
        mTitleBarView = layout.findViewById(R.id.linear_top_title);
        mPullRecyclerView = (PullToRefreshRecyclerView) layout.findViewById(R.id.recyclerView);
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        // Children may not take focus, so the RecyclerView keeps focus itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With no item animator, rows change in place when the adapter is rebuilt in floorData.
        mRecyclerView.setItemAnimator(null);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mDividerGrid = new HasHeadDividerGridItemV2Decoration(getContext());
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mTvStoreList = (TextView)layout.findViewById(R.id.iv_store_list);
        mIvScrollTop = layout.findViewById(R.id.iv_scroll_top);
        mLoginOut = layout.findViewById(R.id.iv_login_out);
        return layout;
    }

    @Override
    public void onResume() {
        // mPresenter is assigned only in getPresenter, so that must have run before this, or the
        // bind update throws on null.
        if (UserOperation.getInstance().isUserLogin()) {
            if (!UserOperation.getInstance().hasBind()) {
                mPresenter.updataBind();
            }
        }
        super.onResume();
        // updateView closes any open shop-status dialog before shopInfo asks again, so at most one
        // stays in tipDialog.
        updateView();
        mBuyerHomePresenter.shopInfo(true);
    }

    private void updateView(){
        // The logout entry is made visible on login, and the else branch hides only the store list
        // entry.
        if (UserOperation.getInstance().isUserLogin()){
            mTvStoreList.setVisibility(View.VISIBLE);
            mLoginOut.setVisibility(View.VISIBLE);
        } else {
            mTvStoreList.setVisibility(View.GONE);
        }

        if (storeStatusDialog != null){
            storeStatusDialog.dismiss();
        }

        if (tipDialog != null){
            tipDialog.dismiss();
        }
    }



    @Override
    public void bindData() {
        // The colour must be set before any scroll callback, because onScrollChanged reads it.
        mTitleBarColor = getResources().getColor(R.color.colorPrimary);
        setTopPadding(mTitleBarView);
        // The adapter and wrapper are built before the first request, so floorData always finds
        // them.
        initHeaderAndFooter();
        showPageLoadingView();

        // Sets longitude, latitude and a default city name as out params before the first floor
        // request.
        Map<String, String> map = mBuyerHomePresenter.getOutParams();
        map.put("lng", "113.345468");
        map.put("lat", "23.144403");
        map.put("defaultCityName","广州市");

        request();
        mScanHelper = new ScanHelper(this, this, new HashMap<>());

        EventBusUtil.register(this);
    }



    @Override
    public void refreshData() {
        // getResources throws when the fragment is not attached to an activity, so the reload is
        // skipped then.
        if (isAdded()){
            mTitleBarColor = getResources().getColor(R.color.colorPrimary);
            request();
        }
    }

    @Override
    public void passPermission(String permission) {
        // Only a granted camera permission opens the scanner. The scanned URL's query params
        // decide whether to open a shop or a product. Shop is tested first, and a code that is
        // neither is ignored.
        if (permission.equals(Manifest.permission.CAMERA)) {
            CaptureActivity.startMe(getActivity(), new CaptureActivity.CaptureCallback() {
                @Override
                public void onCallback(String url) {
                    Map<String, String> params = StringUtils.getUrlParams(url);
                    if (ScanHelper.isShop(params)) {
                        mScanHelper.upDate(params);
                        mScanHelper.goInShop();
                    } else if (ScanHelper.isProduct(params)) {
                        mScanHelper.upDate(params);
                        mScanHelper.goInProduct();
                    }
                }
            });
        }
    }

    @Override
    public void failPermission(String permission) {
        // A denied coarse-location permission still loads floors, using whatever out params are
        // set.
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
            request();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        request();
    }

    @Override
    public void setListener() {
        mTvGlobalSearch.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mPullRecyclerView.setOnRefreshListener(this);
        mTvStoreList.setOnClickListener(this);
        mIvScrollTop.setOnClickListener(this);
        mLoginOut.setOnClickListener(this);
        mTitleBarView.setOnClickListener(this);

        // Fresco image loading pauses only while a fling settles, and resumes when the list is
        // idle or dragged. Every scroll step re-runs jugePosition.
        mPullRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                jugePosition();
            }
        });
        // The title bar is hidden while a pull-down is in progress, so it does not cover the
        // refresh header.
        mPullRecyclerView.setOnRefreshStartAndOver(new PullToRefreshBase.OnRefreshStartAndOver() {
            @Override
            public void onPullDownStart() {
                mTitleBarView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPullDownEnd() {
                mTitleBarView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void jugePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // At position 0 the first child's top, which goes negative as it scrolls up, drives the
        // fade. Past position 0, a fixed 101dp is passed, which onScrollChanged clamps to full
        // opacity.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiblityView = mRecyclerView.getChildAt(0);
        if (position == 0) {
            int top = 0;
            if (firstVisiblityView != null) {
                top = firstVisiblityView.getTop();
            } else {
                // If there is no child yet, the computed scroll offset is used in place of the
                // child's top.
                top = mRecyclerView.computeVerticalScrollOffset();
            }
            onScrollChanged(top);
        } else {
            onScrollChanged(UIHelper.dip2px(101));
        }

        // The scroll-to-top button shows once the first visible item index exceeds 8, i.e. from
        // index 9 on. The visibility checks avoid setting a value that is already set.
        if (position > 8) {
            if (mIvScrollTop.getVisibility() != View.VISIBLE) {
                mIvScrollTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvScrollTop.getVisibility() == View.VISIBLE) {
                mIvScrollTop.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Fades the title bar background in over the first 80dp of scrolling
    private void onScrollChanged(int top) {
        // per is |top| divided by 80dp, clamped to 0..1. For example, top = -40dp gives per 0.5
        // and alpha (int)127.5 = 127, while 80dp or more gives 255.
        float along = top;
        float per = Math.abs(along / UIHelper.dip2px(80));
        if (per > 1) {
            per = 1;
        } else if (per < 0) {
            per = 0;
        }
        mTitleBarView.setBackgroundColor(Color.argb((int) (255 * per), Color.red(mTitleBarColor), Color.green(mTitleBarColor), Color.blue(mTitleBarColor)));
    }


    private void initHeaderAndFooter() {
        mAdapter = new HomeBuyerAdapter(getContext());
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        // The wrapper is handed to the pull view with scroll-load on, then scroll-load is switched
        // off. Pull-up paging stays off until floorData turns it on.
        mPullRecyclerView.setScrollLoadEnabled(true,mHeaderAndWrapper);
        mPullRecyclerView.setLoadingTxt("数据加载中...");
        mPullRecyclerView.setScrollLoadEnabled(false);
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mBuyerHomePresenter == null) {
            mBuyerHomePresenter = new BuyerHomePresenter(getActivity(), this);
        }
        if (mPresenter == null) {
            mPresenter = new MainPersonPresenter(getActivity(), this);
        }
        return mBuyerHomePresenter;
    }

    public static BuyerHomeFragment newInstance() {
        return new BuyerHomeFragment();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_global_search:
                GlobalSearchActivity.startMe(getContext(), 3, 2);
                break;
            case R.id.tv_city:
                AreaChoiceActivity.startForResult(this, REQUEST_AREA_CITY_CODE);
                break;
            case R.id.iv_store_list:

                // A bound user goes to MainActivity; otherwise the store list opens with the value
                // 2.
                if (UserOperation.getInstance().hasBind()){
                    MainActivity.startMe(getActivity());
                } else {
                    StoreListActivity.startMe(getContext(), 2);
                }

                break;
            case R.id.iv_scroll_top:
                // The button is hidden right away, because scrollToPosition alone may not fire the
                // scroll callback that would hide it.
                mRecyclerView.scrollToPosition(0);
                mIvScrollTop.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_login_out:
               SettingNewActivity.start(getActivity());
                break;
        }
    }

    private void logOut() {
        final TipDialog cancelDialog = new TipDialog(getActivity());
        cancelDialog.hideTitleText();
        cancelDialog.setMessage("确定退出登录？");
        cancelDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                mPresenter.loginOut(UserOperation.getInstance().getUserId());
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a "CITY" parcel leaves the params and the label
        // unchanged.
        if (requestCode == REQUEST_AREA_CITY_CODE && resultCode == Activity.RESULT_OK) {
            CityInfo info = data.getParcelableExtra("CITY");
            if (info != null) {
                Map<String, String> map = mBuyerHomePresenter.getOutParams();
                // Clearing before putting the picked city also drops the lng and lat entries set
                // in bindData.
                map.clear();
                map.put("defaultCityName", info.getCityName());
                map.put("defaultCityCode", info.getCitySimpleCode());
                mTvCity.setText(info.getCityName());
                request();
            }
        }
    }

    @Override
    public void floorData(ActivityBeanData bean) {
        // The callback is dropped when the fragment has no context or the bean is null.
        if (getContext() == null || bean == null) return;
        final ActivityBeanData.ActivityBean data = bean.getData();

        Map<String, String> map = mBuyerHomePresenter.getOutParams();

        // The server's default city is adopted only when the out params hold no non-empty city
        // name. It is saved through CityInfoUtils with its code stored in provinceCode.
        if (TextUtils.isEmpty(map.get("defaultCityName")) && data.getHomeSearchDto() != null) {
            map.put("defaultCityName", data.getHomeSearchDto().getDefaultCityName());
            map.put("defaultCityCode", data.getHomeSearchDto().getDefaultCityCode());
            CityInfo info = new CityInfo();
            info.cityName = data.getHomeSearchDto().getDefaultCityName();
            info.provinceCode = data.getHomeSearchDto().getDefaultCityCode();
            CityInfoUtils.getInstance().save(info);
            mTvCity.setText(data.getHomeSearchDto().getDefaultCityName());
        }

        if (data.getHomeSearchDto() != null) {
            mTvCity.setVisibility(data.getHomeSearchDto().isShowLocation() ? View.VISIBLE : View.GONE);
        }

        try {
            // parseColor throws on a missing or malformed colour string, and then a fixed opaque
            // colour is used.
            layout.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
        } catch (Exception e) {
            layout.setBackgroundColor(0xfff3f3f3);
        }
        final List<ActivityBeanData.ActivityItemBean> floorList = data.getFloorList();
        // Pull states are closed before the list is rebuilt, so the spinners stop even if
        // floorList is empty.
        loadComplete();

        // The search bar floor is shown in the title bar, not in the list
        if (!ListUtils.isEmpty(floorList)) {
            if ("search_bar".equals(floorList.get(0).getTemplate())) {
                // It is removed before addFloorData gets the list, so the floor indexes stored in
                // TreeBean.first match the list the adapter holds.
                floorList.remove(0);
            }
        }
        // The rebuild runs on the RecyclerView's message queue, after the current frame. An empty
        // floor list leaves the old content on screen.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(floorList)) {
                    mPullRecyclerView.setVisibility(View.VISIBLE);
                    // Old header views and rows are cleared and the adapter set again, so a
                    // refresh replaces the floors and does not append to them.
                    mHeaderAndWrapper.clearAllHead();
                    mAdapter.clearAllData();
                    mRecyclerView.setAdapter(mHeaderAndWrapper);
                    int firstType = 0;
                    int count = floorList.size();
                    mAdapter.addFloorData(floorList);
                    for (int i = 0; i < count; i++) {
                        ActivityBeanData.ActivityItemBean activityItemBean = floorList.get(i);
                        // Floors with no bean or no template add no row, but they still use up
                        // their index i.
                        if (activityItemBean == null || TextUtils.isEmpty(activityItemBean.getTemplate())) {
                            continue;
                        }

                        // A shop_list floor adds one row per ad, with first = floor index, second
                        // = ad index, type 5 and dataType 3. For example, floor 2 with three ads
                        // gives rows (2,0), (2,1) and (2,2).
                        if (TextUtils.equals("shop_list",activityItemBean.getTemplate())){
                            if (!ListUtils.isEmpty(activityItemBean.getAdsList())){
                                int numCount = activityItemBean.getAdsList().size();
                                for (int j = 0; j < numCount; j++) {
                                    TreeBean treeBean = new TreeBean();
                                    treeBean.first = i;
                                    treeBean.second = j;
                                    treeBean.type = 5;
                                    treeBean.dataType =3;
                                    mAdapter.addOneTreeData(treeBean);
                                }
                            }
                            continue;
                        }


                        // Other templates become a view from ComponentUtils. A null view adds no
                        // row. Otherwise addActivityView returns the view type stored in that
                        // floor's row.
                        View view = utils.getComponentView(activityItemBean);
                        if (view == null) continue;
                        firstType = mAdapter.addActivityView(view);
                        TreeBean treeBean = new TreeBean();
                        treeBean.type = firstType;
                        treeBean.first = i;
                        mAdapter.addOneTreeData(treeBean);
                    }
                    // Pull-up paging is enabled only after a non-empty floor list is built.
                    mPullRecyclerView.setScrollLoadEnabled(true);
                    mHeaderAndWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onShopList(List<ActivityBeanData.ActBean> list) {
        loadComplete();
        if (!ListUtils.isEmpty(list)) {
            mAdapter.addBottomShopList(list);
        }

        // A page of fewer than 10 shops, or a null one, ends paging with a footer message. For
        // example, 7 shops stops paging and exactly 10 keeps it on.
        if (list == null || list.size() < 10) {
            mPullRecyclerView.setHasMoreData(false, "暂无更多店铺");
        }
    }



    public void loadComplete() {
        // Both the pull-up and pull-down states are completed, because one callback serves either
        // gesture.
        mPullRecyclerView.onPullUpRefreshComplete();
        mPullRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // When the stored "closeTJ" flag is true, pull-up stops at once, shows no more data with
        // empty text and sends no request.
        if (Tcore.getBoolean("closeTJ", false)) {
            loadComplete();
            mPullRecyclerView.setHasMoreData(false,"");
            return;
        }
        mBuyerHomePresenter.getMoreShopList();
    }

    private void refresh() {
        // Pull-down passes true to requestFloorListData; every other reload goes through request
        // and passes false.
        mBuyerHomePresenter.requestFloorListData(true);
    }

    private void request() {
        mBuyerHomePresenter.requestFloorListData(false);
    }

    @Override
    public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> info) {
    }

    @Override
    public void onMainPersonData(MainPersonBean.MainPersonEntity mainPersonInfo) {

    }

    @Override
    public void onMainPearsonDataFail() {

    }

    @Override
    public void loginOutSuccess() {
        // After EventManager is told of the logout, updateView hides the logged-in entries and
        // closes the shop-status dialog.
        EventManager.loginOut("");
        updateView();
    }

    @Override
    public void onDestroy() {
        // The scan helper is released before super.onDestroy. The event bus registration from
        // bindData is undone last.
        if (mScanHelper != null) {
            mScanHelper.onDestory();
        }
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on any event posted with the "refresh_tj" tag; the message itself is ignored.
     */
    @Subscriber(tag = "refresh_tj")
    public void refresh_tj(String msg){
        refresh();
    }

    @Override
    public void onShopInfo(ShopInfoBean shopInfoBean) {
        // Status 0 shows nothing. Any other status opens a dialog with the stored shop name and
        // the returned phone number.
        if (shopInfoBean.getData().getStatus() ==0){
            return;
        }
        tipDialog = new TipDialog(getActivity());

        tipDialog.setMessage("您当前商家(店铺名："+ StorageOperation.getInstance().getStorageName()+")已被禁用，详情请联系客服("+shopInfoBean.getData().getPhone()+")");
        tipDialog.setSingleBtnText("退出登录");
        // A touch outside does not close it, so its single button, which logs out, is the way on.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginOut();
            }
        });

        tipDialog.show();
    }

    private void changeShop(){
        Intent intent = new Intent(getActivity(), StoreListActivity.class);
        intent.putExtra("index", 3);
        getActivity().startActivity(intent);

    }

    private void loginOut(){
        mPresenter.loginOut(UserOperation.getInstance().getUserId());
    }


}
