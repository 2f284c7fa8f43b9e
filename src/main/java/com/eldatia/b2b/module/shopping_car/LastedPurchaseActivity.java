/*
 * Lists recently bought products in a PullToRefreshListView that loads further pages on scroll,
 * with pull-down refresh turned off. The rows live in mDataLs, which is also the list passed to
 * the LastedBuyAdapter constructor; setProductList clears or appends to it and then notifies the
 * adapter. Ticks reported through onCheckedChanged and changes to the select-all box both run
 * calculate. calculate totals ticked buyable rows, updates the pay button label and sets the box
 * under the mUpdatingCheckAll guard. Once something buyable is ticked, the pay button groups
 * mDataLs by storage id and opens O2oSettlementActivity with those groups.
 */
package com.eldatia.b2b.module.shopping_car;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.shopping_car.adapter.LastedBuyAdapter;
import com.eldatia.b2b.module.shopping_car.presenter.LastedCartPresenter;
import com.eldatia.b2b.module.shopping_car.view.ILastedView;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 最近购买
 */
public class LastedPurchaseActivity extends BasicActivity implements ILastedView,
        PullToRefreshBase.OnRefreshListener<ListView>, LastedBuyAdapter.CheckInterface,
        View.OnClickListener {
    private PullToRefreshListView    mPullRefreshListView;
    private ListView                 mListView;
    private LastedCartPresenter      mPresenter;
    private LastedBuyAdapter         mAdapter;
    private ImageView                mIvBack;
    private ImageView                mIvCart;
    private TextView                 mTvTitle;
    private TextView                 mGoTv;               //编辑
    private TextView                 mPayTv;              //去结算（数量）
    private TextView                 mAllPriceTv;         //合计
    private CheckBox                 mCheckAll;           //全选
    private TextView                 mTvProductNum;       //共多少件商品
    private LinearLayout             mBottomLayout;       //底部layout
    /**
     * Created in bindData; setProductList clears or appends to it, and onClick and calculate read
     * every row from it.
     */
    private List<ShopCarBean.InfoEntity.CarProductListEntity> mDataLs;   //购物车集合
    private LinearLayout             mEmptyLayout;        //空布局
    /**
     * True only for the duration of calculate's setChecked call, so the change listener can tell
     * code changes from user taps.
     */
    private boolean                  mUpdatingCheckAll;   //代码设置全选状态中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_lasted_buy_product_list);
    }

    @Override
    public void initView() {
        mEmptyLayout = Utils.findViewById(this, R.id.llNoNet);
        mIvCart = (ImageView) findViewById(R.id.cart);
        mIvBack = Utils.findViewById(this, R.id.back);
        mTvTitle = Utils.findViewById(this, R.id.title);
        mTvTitle.setText("最近购买");
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        mTvProductNum = (TextView) findViewById(R.id.tv_total_label);
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);
        mCheckAll = (CheckBox) findViewById(R.id.cart_checkAll);
        mAllPriceTv = (TextView) findViewById(R.id.tv_all_totle);
        mPayTv = (TextView) findViewById(R.id.tv_pay);
        mGoTv = Utils.findViewById(this, R.id.tv_gogo);
        mBottomLayout = Utils.findViewById(this, R.id.linear_bottom_layout);
        // Needs mListView, so it runs after getRefreshableView above.
        setAttrForListView();
        setTheme();
    }

    private void setTheme() {
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> productAddShoppingCart = ThemeOperation.getInstance().getTheme().getProductAddShoppingCart();
            ThemeUtils.setGradientBg(mPayTv, productAddShoppingCart, "#999999", 0);
        }
    }

    private void setAttrForListView() {
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(new ColorDrawable(0xFFE1E1E1));
        mListView.setDividerHeight(1);
        mListView.setBackgroundColor(0xFFF3F3F3);
        // Inflating with mListView as parent but without attaching gives the view layout params,
        // which the height line below needs to be non-null.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mListView, false);
        emptyView.setVisibility(View.VISIBLE);
        // The empty view is as tall as the display minus dip2px(44).
        emptyView.getLayoutParams().height = UIHelper.getDisplayHeight() - UIHelper.dip2px(44);
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back: //返回
                onBackPressed();
                break;
            case R.id.cart:
                if (UserOperation.getInstance().isUserLogin()) {
                    ShopCartActivity.startMe(this);
                } else {
                    LoginActivity.startMe(this);
                }
                break;
            // Like the back arrow, the tv_gogo text closes the screen.
            case R.id.tv_gogo:   //编辑
                onBackPressed();
                break;
            case R.id.tv_pay:   //立即购买
                List<ShopCarBean.InfoEntity.CarProductListEntity> data = mDataLs;
                // Adds up the quantity of ticked, buyable rows whose activity type is not "4". For
                // example, a ticked row of quantity 4 with canBuy 0 adds nothing, so with no other
                // rows the toast appears.
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    ShopCarBean.InfoEntity.CarProductListEntity shopCart = data.get(i);
                    if (shopCart.isChecked() && shopCart.getCanBuy() == 1 && !"4".equals(shopCart.getActivityType())) {
                        count += shopCart.getQuantity();
                    }
                }
                if (count <= 0) {
                    ToastUtils.show(this, "请选择要购买的商品");
                } else {
                    // All of mDataLs is grouped, ticked or not, and the groups go straight to
                    // O2oSettlementActivity rather than through the presenter.
                    O2oSettlementActivity.startMe(this, handleData(mDataLs));
                }
                break;
        }
    }

    /**
     * 处理数据，按仓库id分组
     *
     * @param dataLs 商品列表
     */
    private List<ShopCarBean.InfoEntity> handleData(List<ShopCarBean.InfoEntity.CarProductListEntity> dataLs) {
        ShopCarBean.InfoEntity entity = new ShopCarBean.InfoEntity();
        // Rows sharing a storage id land in one list in their original order; a null storage id is
        // a valid HashMap key and forms its own group.
        HashMap<String, List<ShopCarBean.InfoEntity.CarProductListEntity>> map = new HashMap<>();
        for (int i = 0; i < dataLs.size(); i++) {
            if (map.get(dataLs.get(i).getStorageId()) == null) {
                List<ShopCarBean.InfoEntity.CarProductListEntity> entitys = new ArrayList<>();
                entitys.add(dataLs.get(i));
                map.put(dataLs.get(i).getStorageId(), entitys);
            } else {
                map.get(dataLs.get(i).getStorageId()).add(dataLs.get(i));
            }
        }
        Iterator<Map.Entry<String, List<ShopCarBean.InfoEntity.CarProductListEntity>>> iterator = map.entrySet().iterator();
        List<ShopCarBean.InfoEntity> entitys = new ArrayList<>();
        // Group order follows HashMap iteration, and each group takes canBuy from its first row,
        // which always exists because a bucket is only created when a row is added to it.
        while (iterator.hasNext()) {
            Map.Entry<String, List<ShopCarBean.InfoEntity.CarProductListEntity>> entry = iterator.next();
            String key = entry.getKey();
            List<ShopCarBean.InfoEntity.CarProductListEntity> value = entry.getValue();
            ShopCarBean.InfoEntity storageGroup = new ShopCarBean.InfoEntity();
            storageGroup.setStorageId(key);
            storageGroup.setProducts(value);
            storageGroup.setCanBuy(value.get(0).getCanBuy());
            entitys.add(storageGroup);
        }
        return entitys;
    }


    @Override
    public void bindData() {
        mDataLs = new ArrayList<>();
        // The adapter is built over mDataLs, with this activity as its check callback, before the
        // first request, so results from setProductList have a list to show in.
        mAdapter = new LastedBuyAdapter(this, mDataLs);
        mAdapter.setCallback(this);
        mListView.setAdapter(mAdapter);
        // mPresenter must already exist from getPresenter. true is passed here and in
        // reloadDataIfNetworkError, and false from onPullDownToRefresh.
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mPullRefreshListView.setOnRefreshListener(this);
        mGoTv.setOnClickListener(this);
        // This listener also fires when setChecked() changes the state in code. calculate() calls
        // setChecked with mUpdatingCheckAll set, so those changes are ignored here.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mUpdatingCheckAll) {
                    return;
                }
                // A user tick selects every row through the adapter, and an untick clears them;
                // calculate then redraws and resets the box without running this listener again.
                if (isChecked) {
                    mAdapter.checkAll();
                    calculate();
                } else {
                    mAdapter.clearSelectProduct();
                    calculate();
                }
            }
        });
        mPayTv.setOnClickListener(this);
    }


    @Override
    public LastedCartPresenter getPresenter() {
        // Created lazily and only here; bindData and the refresh callbacks use the field directly.
        if (mPresenter == null) {
            mPresenter = new LastedCartPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(true);
    }

    @Override
    public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView) {
        mPresenter.getFirstData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Called when the list is scrolled to the end to fetch the next page.
        mPresenter.getMoreDatas();
    }


    public void loadComplete() {
        // Ends both pull states, so the indicator stops whichever direction started the request.
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onPause() {
        mAdapter.hideInputDialog();
        super.onPause();
    }

    public void clearSelectProduct() {
        mAdapter.clearSelectProduct();
    }

    @Override
    public void setDataFail(int page) {
        loadComplete();
        // Only a failed page 1 or lower with no rows yet shows the network-error view; later
        // failures just end loading.
        if (page <= 1 && mDataLs.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void setProductList(List<ShopCarBean.InfoEntity.CarProductListEntity> infoEntityList, int nextPage) {
        loadComplete();
        // A nextPage of 1 clears the rows before appending, so that result replaces them; any
        // other value appends.
        if (nextPage == 1) {
            mDataLs.clear();
        }
        if (!ListUtils.isEmpty(infoEntityList)) {
            mDataLs.addAll(infoEntityList);
            // A page with a size other than 20 marks the list as having no more data. For example,
            // 13 rows shows "暂无更多商品", while exactly 20 leaves loading open.
            if (infoEntityList.size() != 20) {
                mPullRefreshListView.setHasMoreData(false, "暂无更多商品");
            }
            mAdapter.notifyDataSetChanged();
        } else if (mDataLs.size() != 0) {
            mPullRefreshListView.setHasMoreData(false, "暂无更多商品");
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged() {
        //数量区域刷新
        calculate();
    }

    /**
     * 统计操作
     */
    private void calculate() {
        float allPrice = 0;
        int payNum = 0;
        boolean isAllChecked =true; //标记是否该组全选
        // A row adds to the total only if it is ticked and buyable (canBuy 1). Any other row with
        // a price above 0 clears isAllChecked, so rows priced 0 never block select-all.
        for (int i = 0; i < mDataLs.size(); i++) {
            ShopCarBean.InfoEntity.CarProductListEntity shopCart = mDataLs.get(i);
            if (shopCart.isChecked() && shopCart.getCanBuy() == 1) {
                allPrice += shopCart.getPrice() * shopCart.getQuantity();
                payNum += shopCart.getQuantity();
            } else {
                if (shopCart.getPrice() > 0) {
                    isAllChecked =false;
                }
            }
        }
        allPrice = allPrice + 0;
        mAllPriceTv.setText(StringUtils.convertPrice(allPrice, "¥"));

        setPayNum(payNum);
        mAdapter.notifyDataSetChanged();
        // The box is checked only when the total is above 0 and no priced row is left out; every
        // row ticked but none buyable gives total 0 and an unchecked box.
        mUpdatingCheckAll = true;
        mCheckAll.setChecked(allPrice <= 0?false:isAllChecked);
        mUpdatingCheckAll = false;
    }

    //设置数量
    public void setPayNum(int num) {
        // A count of 0 or less returns early and leaves the previous label unchanged. Counts above
        // 99 show "99+": 150 gives "去结算(99+)", and 7 gives "去结算(7)".
        if (num <= 0) {
            return;
        }
        mPayTv.setText("去结算(" + (num > 99 ? "99+" : num) + ")");
    }

    /**
     * Launches the screen with a plain intent and no extras.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, LastedPurchaseActivity.class);
        activity.startActivity(intent);
    }
}
