/*
 * Runs a storage merchant's shop page: a pinned-header expandable category list picks which
 * products PoolCategoryProductsFragment shows, and a bottom bar shows the selected count, the
 * total price and the settlement button. Loading is chained: bindData requests freight and
 * distance, onFreightAndDistance then requests categories, and onCategoryData fills the list and
 * loads the first category's products. Each failure callback records which step failed in
 * mErrorType, so a network reload or a bind-success event restarts from that step. All selected
 * products live in the fragment; its callbacks drive the add-to-cart animation and the total
 * refresh, and settlement starts an order screen with request code 100 that clears the selection
 * on RESULT_OK.
 */
package com.eldatia.b2b.module.shop.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.adapter.HomeCategoryAdapter;
import com.eldatia.b2b.module.home.fragment.MainCartFragment;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.shop.fragment.PoolCategoryProductsFragment;
import com.eldatia.b2b.module.shop.presenter.CategoryPresenter;
import com.eldatia.b2b.module.shop.view.ICategoryView;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.utils.EventBusUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.FreightAndDistanceBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.order_entity.SettlementParamsBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.ui.PinnedHeaderExpandableListView;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * desc   : 储备商页面
 */
public class PoolMerchantActivity extends BasicActivity implements ICategoryView, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * 储备商ID
     */
    private static final String STORAGE_ID = "storageId";
    /**
     * 储备商名字
     */
    private static final String STORAGE_NAME = "storageName";

    /**
     * Intent extra key for the area type; its value goes unchanged to both the fragment and the
     * presenter.
     */
    private static final String AREA_TYPE = "areaType";
    /**
     * Public values a caller can pass to the four-argument startMe; this class only forwards
     * whatever string it receives.
     */
    public static final String DIRECTLY_AREA = "directlyArea";
    public static final String SHARE_AREA = "shareArea";
    /**
     * 搜索和购物车
     */
    private ImageView mTvSearch, mTvCart;
    /**
     * 容器
     */
    private LinearLayout mLinearContainer, mBottomLinearContainer;
    /**
     * 分类列表
     */
    private PinnedHeaderExpandableListView mExpandListView;
    /**
     * 数量
     */
    private TextView mTvTotalNum;
    /**
     * 金额
     */
    private TextView mTvTotalPrice;
    /**
     * 结算
     */
    private TextView mTvSettlement;
    private TextView mTvTip;
    /**
     * 登录
     */
    private LinearLayout mLinearLoginContainer;
    /**
     * Stored by the assignment inside setTopPadding in initView; fitsSystemWindows returns false
     * for this page.
     */
    private View mFlContainer;
    /**
     * 分类页面初始化时候的异常类型
     */
    private final static int TYPE_CATEGORY = 1;
    /**
     * 运费获取之前的异常类型
     */
    private final static int TYPE_MESSAGE = 2;
    /**
     * 以上两个值，未发生异常时默认是TYPE_CATEGORY
     */
    private int mErrorType = TYPE_CATEGORY;
    /**
     * The same list instance backs HomeCategoryAdapter, so onCategoryData clears and refills it in
     * place instead of building a new adapter.
     */
    private List<HomeCategoryListBean> mCategoryBeans = new ArrayList<>();
    /**
     * 快递布局
     */
    private LinearLayout mFreightContainer;
    /**
     * Shows the activity tip from the freight response; the close button only hides the container
     * until the next response.
     */
    private TextView mTvFreightDescription;
    private ImageView mIvCloseFreight;

    /**
     * Shows the disable tip from the freight response, only for logged-in users.
     */
    private TextView mTvOverSend;

    /**
     * Created in getDataFromIntent and holds all product selection state, which this activity
     * reads through getSelectProduct.
     */
    private PoolCategoryProductsFragment mProductsFragment;
    /**
     * 储备商ID
     */
    private String mStorageId;
    /**
     * 标题
     */
    private String mStrTitle;
    /**
     * 物流信息，根据这个值来判断是否可以结算，的图片按钮是否可用
     */
    private boolean mCanBuy = true;

    /**
     * Stays empty, not null, when the three-argument startMe is used, since that launcher puts no
     * area extra.
     */
    private String mAreaType = "";
    /**
     * Created lazily by getPresenter; bindData and the response callbacks assume it already
     * exists.
     */
    private CategoryPresenter mPresenter;
    /**
     * Keeps the selected group, the selected child and the last expanded group. It is created in
     * bindData, so list callbacks and header updates depend on bindData having run.
     */
    private HomeCategoryAdapter mCategoryAdapter;
    /**
     * Optional and may stay null, which is why onCartNum checks it before forwarding.
     */
    private MainCartFragment.CartFragmentListener mCartListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pool_merchant);
        // Registration lets refreshPageEvent2 receive the bind-success tag; onDestroy removes it.
        EventBusUtil.register(this);
    }

    @Override
    protected boolean fitsSystemWindows() {
        // Top spacing is handled by passing fl_container to setTopPadding in initView.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so a destroyed page no longer receives bind-success
        // events.
        EventBusUtil.unregister(this);
    }

    @Override
    public void initView() {
        setTopPadding(mFlContainer = findViewById(R.id.fl_container));
        mTvSearch = (ImageView) findViewById(R.id.search);
        mTvCart = (ImageView) findViewById(R.id.cart);
        mLinearContainer = (LinearLayout) findViewById(R.id.linear_container);
        mBottomLinearContainer = (LinearLayout) findViewById(R.id.bottom_linear_container);
        mExpandListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandabeListView);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_price);
        mTvSettlement = (TextView) findViewById(R.id.tv_settlement);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        // The login prompt uses the id linear_address_container, and onClick opens LoginActivity
        // for that id.
        mLinearLoginContainer = (LinearLayout) findViewById(R.id.linear_address_container);

        mFreightContainer = (LinearLayout) findViewById(R.id.freight_container);
        mTvFreightDescription = (TextView) findViewById(R.id.freightDescription);
        mIvCloseFreight = (ImageView) findViewById(R.id.iv_close_freight);
        mTvOverSend = (TextView) findViewById(R.id.tv_over_send);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Each extra is read only when present; otherwise the field keeps its default, null for
        // title and id, empty for area type.
        if (intent.hasExtra(STORAGE_NAME)) {
            mStrTitle = intent.getStringExtra(STORAGE_NAME);
        }
        if (intent.hasExtra(STORAGE_ID)) {
            mStorageId = intent.getStringExtra(STORAGE_ID);
        }
        if (intent.hasExtra(AREA_TYPE)) {
            mAreaType = intent.getStringExtra(AREA_TYPE);
        }
        mProductsFragment = PoolCategoryProductsFragment.getInstance(mStorageId,mAreaType);
        // commitNowAllowingStateLoss attaches the fragment before this method returns, so later
        // calls on mProductsFragment find it attached.
        getFragmentTransaction().add(R.id.fragment_container, mProductsFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void bindData() {
        setTitle(mStrTitle);
        // The login prompt shows only while no user is logged in.
        if (UserOperation.getInstance().isUserLogin()) {
            mLinearLoginContainer.setVisibility(View.GONE);
        } else {
            mLinearLoginContainer.setVisibility(View.VISIBLE);
        }
        // The area type is set on the presenter before any request is made.
        mPresenter.setAreaType(mAreaType);
        mCategoryAdapter = new HomeCategoryAdapter(this, mCategoryBeans);

        // Only freight is requested here; the category request follows in onFreightAndDistance,
        // after that response arrives.
        mPresenter.getFreightAndDistance(mStorageId);
    }

    @Override
    public void setListener() {
        mLinearLoginContainer.setOnClickListener(this);
        mIvCloseFreight.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvCart.setOnClickListener(this);
        mTvSettlement.setOnClickListener(this);
        //分组展开的时候，其他分组收起
        mExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps a single group open by collapsing the last expanded group the adapter
                // tracks, unless it is the group being expanded.
                if (mCategoryAdapter.getmLastGroupPosition() != groupPosition) {
                    mExpandListView.collapseGroup(mCategoryAdapter.getmLastGroupPosition());
                }
            }
        });

        //分组点击事件
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                clickGroupItem(groupPosition);
                // Returning false lets the list still expand or collapse the group after
                // clickGroupItem has run.
                return false;
            }
        });

        //子项点击事件
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clicking the already selected child returns early, so the same products are not
                // loaded again; true marks the click as handled.
                if (mCategoryAdapter.getmGroupPosition() == groupPosition && mCategoryAdapter.getmChildPositon() == childPosition) {
                    //点击同一个分类，就不用处理了
                    return true;
                }
                // Only the child index is updated here; the group index is set in clickGroupItem
                // when a group is clicked.
                mCategoryAdapter.setmChildPositon(childPosition);
                CategoryBean node = mCategoryBeans.get(groupPosition).getNode().get(childPosition);
                mProductsFragment.setProductsData(node, false);
                return true;
            }
        });

        mProductsFragment.setOnNumChangeListener(new PoolCategoryProductsFragment.OnNumChangeListener() {
            @Override
            public void onProduct(boolean isAdd, ImageView iv) {
                // An add plays the flying-dot animation and defers the total refresh until
                // doScaleAnim ends; a removal refreshes the totals at once.
                if (isAdd) {
                    //添加购物车动画
                    addCart(iv);
                } else {
                    showSumAndPrice(mProductsFragment.getSelectProduct());
                }
            }

            @Override
            public void onCartNum(int num) {
                // Forwards the fragment's cart count to the host listener, if one was set.
                if (mCartListener != null)
                    mCartListener.onSetCartNum(num);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_address_container:
                LoginActivity.startMe(this, new LoginBroadcastBean());
                break;
            case R.id.cart:
                ShopCartActivity.startMe(this);
                break;
            case R.id.search:
                // The merchant id is passed so the search page can be tied to this storage.
                GlobalSearchActivity.startMeFromPoolMerchant(this, 3, mStorageId);
                break;
            case R.id.iv_close_freight:
                mFreightContainer.setVisibility(View.GONE);
                break;
            case R.id.tv_settlement:
                Set<ProductBean> selectProduct = mProductsFragment.getSelectProduct();
                // Settlement needs at least one selected product; a null or empty set only shows a
                // toast.
                if (selectProduct == null || selectProduct.size() == 0) {
                    ToastUtils.show(this, "请添加要结算的商品");
                } else {
                    List<ProductItemBean> list = new ArrayList<>();
                    // Each selected product becomes one item carrying only its quantity and SKU
                    // code.
                    for (ProductBean bean : selectProduct) {
                        ProductItemBean productBean = new ProductItemBean();
                        productBean.setQuantity(bean.getNum());
                        productBean.setSkuCode(bean.getSkuCode());
                        list.add(productBean);
                    }
                    SettlementParamsBean params = new SettlementParamsBean();
                    params.setStorageId(mStorageId);
                    params.setProducts(list);
                    // Request code 100 is the one onActivityResult checks before clearing the
                    // selection.
                    O2oSettlementActivity.startMeForReselt(this, params, 100);
                }
                break;
        }
    }

    /**
     * 设置数量和价格
     */
    private void showSumAndPrice(Set<ProductBean> sets) {
        // The button is enabled only when the count is above zero, a user is logged in and mCanBuy
        // is true, the same rule refreshState uses.
        int num = getNum(sets);
        if (num > 0 && UserOperation.getInstance().isUserLogin() && mCanBuy)
            mTvSettlement.setEnabled(true);
        else
            mTvSettlement.setEnabled(false);
        // The span runs from index 1 to length minus 1, so only the digits get the orange colour:
        // for "共12件" it covers indices 1 to 3, the text "12".
        SpannableString spannableString = new SpannableString("共" + num + "件");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff88210);
        // 将自定义的ForegroundColorSpan对象添加给SpannableString对象
        spannableString.setSpan(colorSpan, 1,
                spannableString.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalNum.setText(spannableString);
        // getPrice gives a double that convertPrice formats with the yuan sign.
        mTvTotalPrice.setText(StringUtils.convertPrice(getPrice(sets), "¥"));
    }

    /**
     * 计算价格
     */
    private double getPrice(Set<ProductBean> sets) {
        // Adds price times quantity for each product; for two units at 1.5 and one unit at 3.0 the
        // result is 6.0, and an empty set gives 0.
        double price = 0;
        for (ProductBean productBean : sets) {
            // 将ProductBean的价格和数量相乘，得出当前的价格
            price += productBean.getPrice() * productBean.getNum();
        }
        return price;
    }

    /**
     * 计算数量
     */
    public int getNum(Set<ProductBean> sets) {
        // Adds quantities, not distinct products: two products with quantities 2 and 3 give 5, and
        // an empty set gives 0.
        int num = 0;
        for (ProductBean productBean : sets) {
            num += productBean.getNum();
        }
        return num;
    }

    /**
     * 点击了分组
     *
     * @param groupPosition
     */
    private void clickGroupItem(final int groupPosition) {
        // Products reload only when a different group is clicked. The child index resets to 0, and
        // the group's first child is loaded, or the group's own bean with flag true when it has no
        // children.
        if (mCategoryAdapter.getmGroupPosition() != groupPosition) {
            mCategoryAdapter.setmChildPositon(0);
            if (!ListUtils.isEmpty(mCategoryBeans.get(groupPosition).getNode())) {
                CategoryBean node = mCategoryBeans.get(groupPosition).getNode().get(0);
                mProductsFragment.setProductsData(node, false);
            } else {
                //一级分类下没有二级分类
                mProductsFragment.setProductsData(mCategoryBeans.get(groupPosition).getBean(), true);
            }
        }
        // The group index is recorded after the comparison above, so that comparison still sees
        // the previously selected group.
        mCategoryAdapter.setmGroupPosition(groupPosition);
        // The selection is posted with a 50 ms delay, so it runs after the current click handling,
        // placing the list one row above the clicked group.
        mExpandListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //groupPosition - 1这个代表要显示在什么位置
                mExpandListView.setSelection(groupPosition - 1);
            }
        }, 50);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the request-code-100 settlement clears the selection;
        // other results pass straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            //结算之后，刷新一下这个页面
            //清除商品，刷新总价格、数量和结算按钮状态
            mProductsFragment.clearSelectProduct();
            // Totals are redrawn from the now-cleared selection before refreshState recomputes the
            // button state.
            showSumAndPrice(mProductsFragment.getSelectProduct());
            refreshState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setOnCartFragmentListener(MainCartFragment.CartFragmentListener listener) {
        // Stores the listener that onCartNum forwards cart counts to.
        this.mCartListener = listener;
    }

    /**
     * Puts no area-type extra, so mAreaType stays empty.
     */
    public static void startMe(Context context, String storageId, String storageName) {
        Intent intent = new Intent(context, PoolMerchantActivity.class);
        intent.putExtra(STORAGE_ID, storageId);
        intent.putExtra(STORAGE_NAME, storageName);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String storageId, String storageName, String areaType) {
        Intent intent = new Intent(context, PoolMerchantActivity.class);
        intent.putExtra(STORAGE_ID, storageId);
        intent.putExtra(STORAGE_NAME, storageName);
        intent.putExtra(AREA_TYPE, areaType);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates one CategoryPresenter, with this activity as both context and view, and returns
        // that same instance on later calls.
        if (mPresenter == null)
            mPresenter = new CategoryPresenter(this, this);
        return mPresenter;
    }

    @Override
    public void onCategoryData(List<HomeCategoryListBean> categoryListBean) {
        // The button state is refreshed and the container shown even when the list is null or
        // empty; only a non-empty list replaces the data.
        refreshState();
        mLinearContainer.setVisibility(View.VISIBLE);
        if (categoryListBean != null && categoryListBean.size() > 0) {
            mCategoryBeans.clear();
            mCategoryBeans.addAll(categoryListBean);

            mExpandListView.setAdapter(mCategoryAdapter);
            // Group 0 is expanded with animation, and its first child's products, or the group
            // bean itself when it has no children, are loaded below.
            mExpandListView.expandGroup(0, true);
            //为了滚动悬浮
            mExpandListView.setOnHeaderUpdateListener(this);

            HomeCategoryListBean groupBean = categoryListBean.get(0);
            List<CategoryBean> node = groupBean.getNode();
            if (!ListUtils.isEmpty(node)) {
                CategoryBean bean = node.get(0);
                mProductsFragment.setProductsData(bean, false);
            } else {
                //一级分类下没有二级分类
                mProductsFragment.setProductsData(groupBean.getBean(), true);
            }
        }
    }

    @Override
    public void onCategoryDataFail() {
        // Marks the category step as failed so refreshPage reloads only categories.
        mErrorType = TYPE_CATEGORY;
        onNetworkError();
    }

    @Override
    public void onFreightAndDistance(FreightAndDistanceBean.FreightAndDistanceEntity bean) {
        // Categories are requested first, whether or not the freight bean is null.
        mPresenter.getCategoryData(mStorageId);
        if (bean != null) {
            // Each tip is shown only when its text is non-empty and a user is logged in; otherwise
            // its view is hidden.
            if (!TextUtils.isEmpty(bean.getActivityTip()) && UserOperation.getInstance().isUserLogin()) {
                mFreightContainer.setVisibility(View.VISIBLE);
                mTvFreightDescription.setText(bean.getActivityTip());
            } else {
                mFreightContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getDisbaleTip()) && UserOperation.getInstance().isUserLogin()) {
                mTvOverSend.setVisibility(View.VISIBLE);
                mTvOverSend.setText(bean.getDisbaleTip());
            } else
                mTvOverSend.setVisibility(View.GONE);
            // mCanBuy changes only with a non-null bean; with a null bean it keeps its previous
            // value, initially true.
            mCanBuy = bean.isCanBuy();
        } else {
            mTvFreightDescription.setVisibility(View.GONE);
            mTvOverSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFreightAndDistanceFail() {
        // Marks the freight step as failed; refreshPage then restarts from freight, which also
        // triggers the category request.
        mErrorType = TYPE_MESSAGE;
        onNetworkError();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries from the step recorded in mErrorType.
        refreshPage();
    }

    @Override
    public View getPinnedHeader() {
        // The pinned header uses the same layout as a group row, fixed at 60 dp high, and
        // updatePinnedHeader fills it in.
        View headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_home_categoroy, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(60)));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The header copies the first visible group's name and one of three styles. The selected
        // group that is expanded with children gets white, primary text and a right divider. The
        // selected group collapsed or childless gets white with v_linear shown. Any other group
        // gets grey eeeeee with dark text.
        HomeCategoryListBean firstVisibleGroup = mCategoryAdapter.getGroup(firstVisibleGroupPos);
        TextView textView = (TextView) headerView.findViewById(R.id.tv_name);
        textView.setText(firstVisibleGroup.getCategoryName());
        View vLinear = headerView.findViewById(R.id.v_linear);
        View rightSpliter = headerView.findViewById(R.id.right_line_spliter);
        if (firstVisibleGroupPos == mCategoryAdapter.getmGroupPosition()) {
            if (mExpandListView.isGroupExpanded(firstVisibleGroupPos) && mCategoryAdapter.getChildrenCount(firstVisibleGroupPos) != 0) {
                textView.setBackgroundColor(0xffffffff);
                vLinear.setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                rightSpliter.setVisibility(View.VISIBLE);
            } else {
                textView.setBackgroundColor(Color.WHITE);
                vLinear.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                rightSpliter.setVisibility(View.GONE);
            }
        } else {
            textView.setBackgroundColor(0xffeeeeee);
            vLinear.setVisibility(View.INVISIBLE);
            textView.setTextColor(0xff333333);
            rightSpliter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupClick(int groupPosition) {
        // A click on the pinned header is handled the same way as a click on the group row.
        clickGroupItem(groupPosition);
    }

    /**
     * 刷新购物车状态
     */
    private void refreshState() {
        // Applies the same enabling rule as showSumAndPrice, but changes no text.
        if (mCanBuy) {
            //判断，购物车状态
            if (getNum(mProductsFragment.getSelectProduct()) > 0 && UserOperation.getInstance().isUserLogin())
                mTvSettlement.setEnabled(true);
            else
                mTvSettlement.setEnabled(false);
        } else {
            mTvSettlement.setEnabled(false);
        }
    }

    /**
     * 添加购物车的动画
     *
     * @param iv
     */
    private void addCart(ImageView iv) {
        // An 18 dp dot is added to the content FrameLayout at its top-left corner, so its
        // translation values act as its position inside that layout.
        final ImageView goods = new ImageView(this);
        goods.setImageResource(R.drawable.shape_add_to_cart_point);
        final FrameLayout content = getContentLayout();
        content.addView(goods, new FrameLayout.LayoutParams(UIHelper.dip2px(18), UIHelper.dip2px(18)));
        //开始位置和结束位置的坐标，都是相对于Window的坐标系
        int[] startLocation = new int[2];
        int[] contentLocation = new int[2];
        // Window coordinates are turned into content-relative ones by subtracting the content
        // origin: an icon at (300, 900) with content at (0, 75) starts at (300, 825).
        content.getLocationInWindow(contentLocation);
        iv.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];
        mTvTotalNum.getLocationInWindow(endLocation);
        float startX = startLocation[0] - contentLocation[0];
        float startY = startLocation[1] - contentLocation[1];
        // The end point aims one fifth of the way across the count text.
        float endX = endLocation[0] - contentLocation[0] + mTvTotalNum.getWidth() / 5;
        float endY = endLocation[1] - contentLocation[1];

        //借助ValueAnimator来为了抛物线动画,然后在借助Path来计算坐标点
        Path path = new Path();
        path.moveTo(startX, startY);
        //注意这里使用二阶贝塞尔，也就是那个三个点无论如何调整都是组成了一个二次抛物线动画，所以cx一般选择开始和结束的中点
        //而cy往往决定抛物线高度，越低抛物线会越高(想想二次函数图像)
        path.quadTo((startX + endX) / 2, startY - UIHelper.dip2px(100), endX, endY);
        //使用PathMeasure帮助计算
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        //ofFloat 控制pathMeasure运动0-length的路程
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // The animator moves from 0 to the path length over 400 ms with acceleration, and each
        // frame getPosTan turns the distance travelled into an x,y point.
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //得到运动过程中的某个点的坐标，xy
                float value = (Float) animation.getAnimatedValue();
                float[] pos = new float[2];
                pathMeasure.getPosTan(value, pos, null);
                //.移动imageView
                goods.setTranslationX(pos[0]);
                goods.setTranslationY(pos[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the flight ends the dot is removed from the layout and the count's scale
                // bounce starts.
                content.removeView(goods);
                doScaleAnim();
            }
        });
    }

    /**
     * 加入购物车的时候中总数量的抖动
     */
    private void doScaleAnim() {
        // Runs the scale animator from resources on the count text; the totals are redrawn only
        // after it ends, so the new count appears after the bounce.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_cart_scale);
        animatorSet.setTarget(mTvTotalNum);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showSumAndPrice(mProductsFragment.getSelectProduct());
            }
        });
    }

    /**
     * 刷新页面
     */
    @Subscriber(tag = "tag_bind_success_broadcast")
    public void refreshPageEvent2(String data) {
        // Runs on the bind-success event; the string payload is ignored and the page reloads from
        // the step recorded in mErrorType.
        refreshPage();
    }
    /**
     * TYPE_CATEGORY reloads only categories, and any other value restarts from freight, which
     * chains categories. mErrorType changes only in the two failure callbacks.
     */
    private void refreshPage(){
        if (mErrorType == TYPE_CATEGORY) {
            mPresenter.getCategoryData(mStorageId);
        } else {
            mPresenter.getFreightAndDistance(mStorageId);
        }
    }
}
