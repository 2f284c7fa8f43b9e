/*
 * Shows a category browser for area products: an expandable list of category groups drives a child
 * products fragment, and a bottom bar shows the selected count, total price and a settlement
 * button. bindData asks the presenter for categories, and onHomeCategoryData fills the shared
 * list, expands group 0 and loads the products of its first child. Group and child clicks pass the
 * chosen CategoryBean to the products fragment, while the adapter keeps the current group and
 * child positions that the pinned header reads for its styling. When the products fragment reports
 * an added item, a dot flies along a curve to the total, the total pulses, and only then are the
 * sum and price recalculated. Settlement turns the selection into ProductItemBean items for the
 * settlement screen, and an OK result clears the selection.
 */
package com.eldatia.b2b.module.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.ChangeAddressDialog;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.adapter.HomeCategoryAdapter;
import com.eldatia.b2b.module.home.presenter.HomeAreaPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryView;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.ui.PinnedHeaderExpandableListView;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 首页地区商品
 */
public class HomeAreaFragment extends BasicFragment implements IHomeCategoryView, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Created lazily in getPresenter; bindData and reloadDataIfNetworkError use it without a null
     * check, so they depend on getPresenter having run first.
     */
    private HomeAreaPresenter mPresenter;
    private HomeCategoryAdapter mCategoryAdapter;
    /**
     * One list instance is shared with the adapter built in bindData. onHomeCategoryData clears
     * and refills it in place, and the child click listener indexes into it by group and child
     * position.
     */
    private List<HomeCategoryListBean> mCategoryBeans = new ArrayList<>();
    private LinearLayout mLinearContainer, mBottomLinearContainer;
    private TextView mTvTotalNum, mTvTotalPrice, mTvSettlement, mTvTip, mTvChangeAddress,
            mTvGlobalSearch;
    private PinnedHeaderExpandableListView mExpandListView;
    /**
     * Created and attached in initView; refreshState, the listeners and the settlement path all
     * read the selection through it.
     */
    private HomeAreaProductsFragment mProductsFragment;
    /**
     * May be null until setOnCartFragmentListener is called, so onCartNum checks it before
     * forwarding.
     */
    private MainCartFragment.CartFragmentListener mCartListener;
    private LinearLayout mLinearAddressContainer;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_home_tab_category, null);
        setTopPadding(view.findViewById(R.id.rl_top_title));
        mLinearAddressContainer = (LinearLayout) view.findViewById(R.id.linear_address_container);
        mTvChangeAddress = (TextView) view.findViewById(R.id.tv_change_address);
        mTvGlobalSearch = (TextView) view.findViewById(R.id.tv_global_search);
        mLinearContainer = (LinearLayout) view.findViewById(R.id.linear_container);
        mBottomLinearContainer = (LinearLayout) view.findViewById(R.id.bottom_linear_container);
        mExpandListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandabeListView);
        mProductsFragment = new HomeAreaProductsFragment();
        // The child is committed immediately rather than queued, so it is already added when
        // initView returns.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mProductsFragment)
                .commitNowAllowingStateLoss();

        mTvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
        mTvTotalPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvSettlement = (TextView) view.findViewById(R.id.tv_settlement);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        return view;
    }

    /**
     * Recomputes the settlement button and address banner from the stored buy flag, the login
     * state and the selected count. The isAdded guard is there because this also runs from the
     * data and result callbacks. Example: flag "1", logged in, 3 items selected: banner hidden,
     * button enabled. Flag not "1": the banner is shown with either the out-of-range or the login
     * tip, and the button is always disabled.
     */
    private void refreshState() {
        if (isAdded()) {
            if ("1".equals(StorageOperation.getInstance().getIsBuy())) {
                mLinearAddressContainer.setVisibility(View.GONE);
                if (getNum(mProductsFragment.getSelectProduct()) > 0 && UserOperation.getInstance().isUserLogin()) {
                    mTvSettlement.setEnabled(true);
                } else {
                    mTvSettlement.setEnabled(false);
                }
            } else {
                if (UserOperation.getInstance().isUserLogin()) {
                    mTvTip.setText("超出仓库配送范围，无法下单");
                    mTvChangeAddress.setText("修改地址");
                    mLinearAddressContainer.setVisibility(View.VISIBLE);
                } else {
                    mTvTip.setText("您尚未登录，点击登录查看价格");
                    mTvChangeAddress.setText("登录");
                    mLinearAddressContainer.setVisibility(View.VISIBLE);
                }
                mTvSettlement.setEnabled(false);
            }
        }
    }

    @Override
    public void bindData() {
        // The adapter is only attached to the list in onHomeCategoryData, once non-empty data has
        // arrived.
        mCategoryAdapter = new HomeCategoryAdapter(getContext(), mCategoryBeans);
        mPresenter.getCategoryData();
    }

    @Override
    public void setListener() {
        mTvGlobalSearch.setOnClickListener(this);
        mLinearAddressContainer.setOnClickListener(this);
        mTvSettlement.setOnClickListener(this);
        // Collapses the previously expanded group whenever another one expands, so at most one
        // group stays open.
        mExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (mCategoryAdapter.getmLastGroupPosition() != groupPosition) {
                    mExpandListView.collapseGroup(mCategoryAdapter.getmLastGroupPosition());
                }
            }
        });
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                clickGroupItem(groupPosition);
                // Returning false lets ExpandableListView still run its default expand or collapse
                // after clickGroupItem has recorded the group.
                return false;
            }
        });
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int
                    groupPosition, int childPosition, long id) {
                // Tapping the child that is already selected is consumed without reloading
                // products.
                if (mCategoryAdapter.getmGroupPosition() == groupPosition && mCategoryAdapter.getmChildPositon()
                        == childPosition) {
                    return true;
                }
                // Only the child position is updated here; the group position is recorded by
                // clickGroupItem.
                mCategoryAdapter.setmChildPositon(childPosition);
                CategoryBean categoryBean = mCategoryBeans.get(groupPosition).getNode().get(childPosition);
                mProductsFragment.setProductsData(categoryBean);
                return true;
            }
        });
        mProductsFragment.setOnNumChangeListener(new HomeAreaProductsFragment.OnNumChangeListener() {
            @Override
            public void onProduct(boolean isAdd, ImageView iv) {
                // An add starts the fly-to-cart animation, which refreshes the totals only when it
                // finishes. A reduce refreshes them at once.
                if (isAdd) {
                    addCart(iv);
                } else {
                    showSumAndPrice(mProductsFragment.getSelectProduct());
                }
            }

            @Override
            public void onCartNum(int num) {
                if (mCartListener != null) {
                    mCartListener.onSetCartNum(num);
                }
            }
        });
    }

    /**
     * Uses the same enable rule as refreshState but leaves the address banner untouched. The span
     * covers every character between the first and the last, so only the number is coloured.
     * Example: 12 items gives "共12件", length 5, and the span covers indices 1 to 4, which is "12".
     */
    private void showSumAndPrice(Set<ProductBean> productBeans) {
        int totalNum = getNum(productBeans);
        if (totalNum > 0 && UserOperation.getInstance().isUserLogin() && "1".equals(StorageOperation.getInstance().getIsBuy())) {
            mTvSettlement.setEnabled(true);
        } else {
            mTvSettlement.setEnabled(false);
        }
        //setSpan
        String countString = "共" + totalNum + "件";
        SpannableString spannableString = new SpannableString(countString);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFF88210);//设置颜色
        spannableString.setSpan(span, 1, spannableString.length() - 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalNum.setText(spannableString);
        mTvTotalPrice.setText(StringUtils.convertPrice(getPrice(productBeans),
                "¥"));
    }

    /**
     * Sums price times quantity over the selection. Example: two items at 3.5 plus one at 10 gives
     * 17.0. An empty set gives 0.
     */
    private double getPrice(Set<ProductBean> productBeans) {
        double totalPrice = 0d;
        for (ProductBean productBean : productBeans) {
            totalPrice += productBean.getPrice() * productBean.getNum();
        }
        return totalPrice;
    }

    /**
     * Counts units rather than distinct products. Example: products with quantities 3 and 2 give
     * 5, not 2.
     */
    public int getNum(Set<ProductBean> productBeans) {
        int num = 0;
        for (ProductBean productBean : productBeans) {
            num += productBean.getNum();
        }
        return num;
    }

    /**
     * When the group changes, the child selection resets to 0 and the first child's products are
     * loaded. If the group has no children, the previous product list stays as it was. The scroll
     * is posted 50 ms later so that it runs after the click has finished and after the default
     * expand triggered by returning false.
     */
    private void clickGroupItem(final int groupPotion) {
        if (mCategoryAdapter.getmGroupPosition() != groupPotion) {
            mCategoryAdapter.setmChildPositon(0);
            if (!ListUtils.isEmpty(mCategoryBeans.get(groupPotion).getNode())) {
                //一次默认开始第一个
                CategoryBean categoryBean = mCategoryBeans.get(groupPotion).getNode().get(0);
                mProductsFragment.setProductsData(categoryBean);
            }
        }
        mCategoryAdapter.setmGroupPosition(groupPotion);
        mExpandListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Selects the row just above the group, so the previous group sits at the top.
                mExpandListView.setSelection(groupPotion - 1);
            }
        }, 50);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // When the user is logged in, the banner opens a dialog whose phone callback dials and
        // then closes it. Otherwise it opens the login screen.
        if (i == R.id.linear_address_container) {
            if (UserOperation.getInstance().isUserLogin()) {
                final ChangeAddressDialog dialog = new ChangeAddressDialog(getContext());
                dialog.setSingleBtnText("好的");
                dialog.setSingleBtnTextColor(getResources().getColor
                        (R.color.colorPrimary));
                dialog.setOnCallPhoneListener(new ChangeAddressDialog.CallPhoneListener() {
                    @Override
                    public void onCallPhone(String phone) {
                        AppTools.callPhone(getContext(), phone);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                LoginActivity.startMe(getContext(),new boolean[]{false});
            }
        } else if (i == R.id.tv_global_search) {
            GlobalSearchActivity.startMe(getContext());
        } else if (i == R.id.tv_settlement) {
            Set<ProductBean> selectProduct = mProductsFragment.getSelectProduct();
            // Both a null and an empty selection show a toast instead of opening settlement.
            if (selectProduct == null || selectProduct.size() == 0) {
                ToastUtils.show(getContext(), "请添加要结算的商品");
            } else {
                List<ProductItemBean> settlementProduct = new ArrayList<>();
                // Each selected product becomes one ProductItemBean that carries only its SKU code
                // and quantity.
                for (ProductBean productBean : selectProduct) {
                    ProductItemBean productItemBean = new ProductItemBean();
                    productItemBean.setQuantity(productBean.getNum());
                    productItemBean.setSkuCode(productBean.getSkuCode());
                    settlementProduct.add(productItemBean);
                }
                // Passes this fragment so that the OK result is handled in onActivityResult below.
                O2oSettlementActivity.startMeForReselt(this, settlementProduct);
            }
        }
    }

    /**
     * 创建订单成功
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful order, the selection is cleared and the totals are redrawn, showing
        // "共0件" and a zero price. refreshState then disables the button because the count is 0.
        if (resultCode == Activity.RESULT_OK) {
            //清空之前选择的商品
            mProductsFragment.clearSelectProduct();
            showSumAndPrice(mProductsFragment.getSelectProduct());
            refreshState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeAreaPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void onHomeCategoryData(List<HomeCategoryListBean> categoryBeans) {
        // This runs, and both containers become visible, even when the category list is null or
        // empty.
        refreshState();
        mLinearContainer.setVisibility(View.VISIBLE);
        mBottomLinearContainer.setVisibility(View.VISIBLE);
        if (categoryBeans != null && categoryBeans.size() > 0) {
            mCategoryBeans.clear();
            mCategoryBeans.addAll(categoryBeans);
            // The header listener is set after the adapter, so header updates always have groups
            // to read. The first child's products load directly here, not through clickGroupItem,
            // so the adapter's group position is not changed here.
            mExpandListView.setAdapter(mCategoryAdapter);
            mExpandListView.expandGroup(0, true);
            mExpandListView.setOnHeaderUpdateListener(this);
            List<CategoryBean> node = categoryBeans.get(0).getNode();
            if (!ListUtils.isEmpty(node)) {
                CategoryBean categoryBean = node.get(0);
                mProductsFragment.setProductsData(categoryBean);
            }
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getCategoryData();
    }

    /**
     * 头部数据展现
     */
    @Override
    public View getPinnedHeader() {
        // A new header view is inflated on each call. It is given AbsListView params 60 dp tall so
        // it lays out like a list row.
        ViewGroup headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout
                .item_home_categoroy, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, UIHelper.dip2px(60)));
        return headerView;
    }

    /**
     * 设置跟随visiable item变化的头部数据
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The header shows the first visible group. The selected group has white background and
        // orange text; if it is expanded with children, the bottom line is hidden and the right
        // divider shown, otherwise the reverse. Every other group is drawn grey with dark text.
        HomeCategoryListBean userinfo = mCategoryAdapter.getGroup
                (firstVisibleGroupPos);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvName.setText(userinfo.getCategoryName());
        View vLinear = headerView.findViewById(R.id.v_linear);
        View rightLineView = headerView.findViewById(R.id.right_line_spliter);
        //分组展现
        if (firstVisibleGroupPos == mCategoryAdapter.getmGroupPosition()) {
            if (mExpandListView.isGroupExpanded(firstVisibleGroupPos) && mCategoryAdapter
                    .getChildrenCount(firstVisibleGroupPos) != 0) {
                tvName.setBackgroundColor(0xFFFFFFFF);
                vLinear.setVisibility(View.INVISIBLE);
                tvName.setTextColor(0xFFF88210);
                rightLineView.setVisibility(View.VISIBLE);
            } else {
                tvName.setBackgroundColor(0xFFFFFFFF);
                vLinear.setVisibility(View.VISIBLE);
                tvName.setTextColor(0xFFF88210);
                rightLineView.setVisibility(View.GONE);
            }
        } else {
            //普通项展现
            tvName.setBackgroundColor(0xFFEEEEEE);
            vLinear.setVisibility(View.INVISIBLE);
            tvName.setTextColor(0xFF333333);
            rightLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupClick(int groupPotion) {
        // Follows the same path as a tap on a list group.
        clickGroupItem(groupPotion);
    }

    /**
     * 添加购物车动画
     */
    private void addCart(ImageView iv) {
        final ImageView goods = new ImageView(getContext());
        goods.setImageResource(R.drawable.shape_add_to_cart_point);
        final FrameLayout content = getContentLayout();
        // The 18 dp dot is added with no offset, so its translation values can be taken straight
        // from the path coordinates.
        content.addView(goods, new FrameLayout.LayoutParams(UIHelper.dip2px(18),
                UIHelper.dip2px(18)));
        //获取起点坐标
        int[] contentLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        //点击区域的
        int[] ivLocation = new int[2];
        iv.getLocationInWindow(ivLocation);
        //获取终点的坐标
        int[] numLocation = new int[2];
        mTvTotalNum.getLocationInWindow(numLocation);

        float startX, startY, endX, endY;
        //起始点坐标
        startX = ivLocation[0] - contentLocation[0];
        startY = ivLocation[1] - contentLocation[1];   //左上角
        //终点坐标
        endX = numLocation[0] - contentLocation[0] + mTvTotalNum.getWidth() / 5;
        endY = numLocation[1] - contentLocation[1];

        //开始计算Path  这里画一条Path路径   主要是纵坐标的设置
        //根据重心原理 也就是三点定一线的原理 只要确定一条路径就要确定三个点
        //第一个点是起点
        //第二个点是控制点
        //第三个点是终点
        final Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + endX) / 2,
                startY - UIHelper.dip2px(100), endX, endY);  //最后一个点一定是终点坐标
        // The animator runs a distance from 0 to the path length over 400 ms with acceleration.
        // getPosTan turns each distance into the point on the curve.
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure
                .getLength());
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                float[] mCurrentPosition = new float[2];
                mPathMeasure.getPosTan(value, mCurrentPosition, null);//mCurrentPosition此时就是中间距离点的坐标值
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // The listener is attached after start, but the end callback still fires because the
        // animation finishes on later frames.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the pulse so that it does not stay in the layout.
                content.removeView(goods);
                doScaleAnim();
            }
        });
    }

    /**
     * Pulses the count text. The totals are redrawn in its end callback, so after an add the new
     * count appears only once both animations have run.
     */
    private void doScaleAnim() {
        AnimatorSet setAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_cart_scale);
        setAnimation.setTarget(mTvTotalNum);
        setAnimation.start();
        setAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showSumAndPrice(mProductsFragment.getSelectProduct());
            }
        });
    }

    public void setOnCartFragmentListener(MainCartFragment.CartFragmentListener cartListener) {
        // Receives the cart count that onCartNum forwards from the products fragment.
        mCartListener = cartListener;
    }
}
