/*
 * Shows the user's frequently bought products in a refreshable RecyclerView, where the user can
 * tick rows or select all, and the ticked buyable rows are totalled. The presenter fetches rows
 * and passes them back through setProductList, which sets each row's starting quantity before the
 * adapter shows it. The adapter has this activity as its check callback. onCheckedChanged and the
 * select-all box both run calculate, which rebuilds the total and resyncs the isChecked flag and
 * the checkbox from the adapter's rows. The pay button first checks that something buyable is
 * ticked. It then groups the adapter's rows by storage id and passes them to
 * AlwaysPurchasePresenter.addToCart.
 */
package com.eldatia.b2b.module.shopping_car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.shopping_car.adapter.AlwaysPurchasedAdapter;
import com.eldatia.b2b.module.shopping_car.adapter.LastedBuyAdapter;
import com.eldatia.b2b.module.shopping_car.presenter.AlwaysPurchasePresenter;
import com.eldatia.b2b.module.shopping_car.view.IAlwaysPurchaseView;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 常购清单
 */
public class AlwaysPurchasedActivity extends BasicActivity implements IAlwaysPurchaseView,
        LastedBuyAdapter.CheckInterface,
        View.OnClickListener, AlwaysPurchasedAdapter.CheckInterface {
    private RecyclerView             mRecyclerView;
    private SmartRefreshLayout       mRefreshLayout;
    private AlwaysPurchasePresenter  mPresenter;
    private AlwaysPurchasedAdapter   mAdapter;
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
     * Created empty in bindData and read by setDataFail; the displayed rows are read back from
     * mAdapter.getData() instead.
     */
    private List<ShopCarBean.InfoEntity.CarProductListEntity> mDataLs;   //购物车集合
    private LinearLayout             mEmptyLayout;        //空布局
    /**
     * Select-all state: each click on mCheckAll flips it, calculate rewrites it to whether every
     * adapter row is ticked, and setProductList resets it to false.
     */
    boolean isChecked=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_always_purchased);
    }

    @Override
    public void initView() {
        mEmptyLayout = Utils.findViewById(this, R.id.llNoNet);
        mIvCart = (ImageView) findViewById(R.id.cart);
        mIvBack = Utils.findViewById(this, R.id.back);
        mTvTitle = Utils.findViewById(this, R.id.title);
        mTvTitle.setText("常购清单");
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvProductNum = (TextView) findViewById(R.id.tv_total_label);
        mCheckAll = (CheckBox) findViewById(R.id.cart_checkAll);
        mAllPriceTv = (TextView) findViewById(R.id.tv_all_totle);
        mPayTv = (TextView) findViewById(R.id.tv_pay);
        mGoTv = Utils.findViewById(this, R.id.tv_gogo);
        mBottomLayout = Utils.findViewById(this, R.id.linear_bottom_layout);
        mCheckAll.setChecked(false);
        // initRecycler creates mAdapter, which setListener, onPause and the click handlers
        // dereference, so it must run before any of them.
        initRecycler();
        setTheme();
    }

    private void initRecycler() {
        mAdapter = new AlwaysPurchasedAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCanShowEmpty(true);
    }

    private void setTheme() {
        // The pay button gets a gradient background from the theme's add-to-cart colour list only
        // when a theme is stored; otherwise the layout's own background stays.
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> productAddShoppingCart = ThemeOperation.getInstance().getTheme().getProductAddShoppingCart();
            ThemeUtils.setGradientBg(mPayTv, productAddShoppingCart, "#999999", 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back arrow and the tv_gogo text both close the screen; the cart icon opens the cart
        // for a logged-in user and the login screen otherwise.
        switch (v.getId()) {
            case R.id.back: //返回
            case R.id.tv_gogo:   //编辑
                onBackPressed();
                break;
            case R.id.cart:
                if (UserOperation.getInstance().isUserLogin()) {
                    ShopCartActivity.startMe(this);
                } else {
                    LoginActivity.startMe(this);
                }
                break;
            case R.id.tv_pay:   //立即购买
                List<ShopCarBean.InfoEntity.CarProductListEntity> data = mAdapter.getData();
                // Counts the quantity of rows that are ticked, buyable (canBuy 1) and whose
                // activity type is not "4". For example, ticked rows of quantity 2 and 3, where
                // the second has type "4", give 2, so the add goes ahead; a result of 0 only shows
                // a toast.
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
                    // Every adapter row goes to handleData, ticked or not; the check above only
                    // decides whether the call happens.
                    List<ShopCarBean.InfoEntity> storageGroups = handleData(mAdapter.getData());
                    mPresenter.addToCart(storageGroups);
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
        // Buckets rows by storage id, keeping list order inside each bucket; HashMap accepts a
        // null key, so rows without a storage id share one bucket. For example, A(s1), B(s2),
        // C(s1) give s1 → [A, C] and s2 → [B].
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
        // Groups come out in HashMap iteration order, not in the order the storage ids first
        // appeared. Each group's canBuy is copied from its first row; every bucket holds at least
        // one row, so get(0) cannot fail.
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
        // mPresenter is assigned only in getPresenter, so that must already have run.
        mPresenter.getData();
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mGoTv.setOnClickListener(this);
        mCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag rather than reading the box. If calculate has set it to
                // true because every row was ticked by hand, the next click clears all rows.
                isChecked=!isChecked;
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
        // The adapter receives the refresh layout and a listener; a pull reloads through getData,
        // while load-more does nothing.
        mAdapter.setSmartRefreshLayout(mRefreshLayout);
        mAdapter.setCallback(this);
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    public AlwaysPurchasePresenter getPresenter() {
        // Created lazily here; bindData, the refresh listener and reloadDataIfNetworkError use the
        // field directly and depend on this call having run first.
        if (mPresenter == null) {
            mPresenter = new AlwaysPurchasePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getData();
    }

    public void loadComplete() {
    }

    @Override
    public void onPause() {
        // Closes the adapter's input dialog before the activity pauses.
        mAdapter.hideInputDialog();
        super.onPause();
    }

    public void clearSelectProduct() {
        mAdapter.clearSelectProduct();
    }

    @Override
    public void setDataFail(int page) {
        loadComplete();
        // Shows the network-error view only when the failed page is 1 or lower and mDataLs is
        // empty.
        if (page <= 1 && mDataLs.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void setProductList(List<ShopCarBean.InfoEntity.CarProductListEntity> infoEntityList, int nextPage) {
        loadComplete();
        mAdapter.setCanShowEmpty(true);
        // Each row's starting quantity ends up as its minimum order quantity, or 1 when that is 0.
        // For example, minimum 6 starts at 6, and minimum 0 starts at 1.
        for (int j = 0; j < infoEntityList.size(); j++) {
            final ShopCarBean.InfoEntity.CarProductListEntity product = infoEntityList.get(j);
            if (product.getMinOrderType() != 1) {
                product.setQuantity(1);
            }
            product.setQuantity(product.getMinOrderQuantity());
            if (product.getQuantity() == 0) {
                product.setQuantity(1);
            }
        }
        // After handing the rows to the adapter with page 1 and 100, both the select-all flag and
        // the box are reset to false.
        mAdapter.setOrAddData(infoEntityList, 1, 100);
        isChecked=false;
        mCheckAll.setChecked(false);
    }

    @Override
    public void onCheckedChanged() {
        //数量区域刷新
        calculate();
    }

    //设置数量
    public void setPayNum(int num) {
    }

    /**
     * 统计操作
     */
    private void calculate() {
        // Sums price × quantity and the quantity over rows that are ticked and buyable (canBuy 1).
        // For example, ticked rows of 12.5 × 2 and 3 × 1 give 28.0 and a count of 3.
        float allPrice = 0;
        int payNum = 0;
        List<ShopCarBean.InfoEntity.CarProductListEntity> productLs=mAdapter.getData();
        // Every ticked row is counted, buyable or not, and select-all is on only when that count
        // equals the row count. An empty list gives 0 == 0, so the box ends up checked.
        int activityCount = 0;
        for (int i = 0; i < productLs.size(); i++) {
            ShopCarBean.InfoEntity.CarProductListEntity shopCart = productLs.get(i);
            if (shopCart.isChecked()) {
                if (shopCart.getCanBuy() == 1) {
                    allPrice += shopCart.getPrice() * shopCart.getQuantity();
                    payNum += shopCart.getQuantity();
                }
                activityCount++;
            }
        }
        if (productLs.size() == activityCount) {
            isChecked=true;
        } else {
            isChecked=false;
        }
        allPrice = allPrice + 0;
        mAllPriceTv.setText(StringUtils.convertPrice(allPrice, "¥"));
        setPayNum(payNum);
        // Redraws the rows, then pushes the flag to the box; setChecked does not fire the
        // OnClickListener on mCheckAll, so this does not loop back.
        mAdapter.notifyDataSetChanged();
        mCheckAll.setChecked(isChecked);
    }

    /**
     * Launches the screen with a plain intent and no extras.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, AlwaysPurchasedActivity.class);
        activity.startActivity(intent);
    }
}
