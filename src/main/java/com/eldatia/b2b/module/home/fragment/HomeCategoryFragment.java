/*
 * Runs a category tab: a pinned-header expandable list of top-level categories on one side, a
 * child HomeCategoryProductsFragment showing products on the other, and a bottom bar with selected
 * count, total price and a settlement button. The presenter loads categories, and
 * onHomeCategoryData fills the shared list and loads the first group's first child (or the group's
 * own bean) into the products fragment. Group and child clicks pick the category to load. Product
 * changes reported by the child fragment update the totals, after a flying-dot and scale animation
 * when an item is added. The login state and the storage "isBuy" flag decide which bars show and
 * whether settlement is enabled.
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
import android.graphics.drawable.GradientDrawable;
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
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.ChangeAddressDialog;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.adapter.HomeCategoryAdapter;
import com.eldatia.b2b.module.home.presenter.HomeCategoryPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryView;
import com.eldatia.b2b.module.o2o.order.activity.O2oSettlementActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.theme.ThemeUtils;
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
 * 首页一级页面分类
 */

public class HomeCategoryFragment extends BasicFragment implements IHomeCategoryView, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * Address or login bar; it is shown only when buying is not allowed, and its click either
     * opens the address dialog or starts login.
     */
    private LinearLayout                    mLinearAddressContainer;
    private TextView                        mTvChangeAddress;
    private TextView                        mTvGlobalSearch;
    private LinearLayout mLinearContainer, mBottomLinearContainer;

    /**
     * Holds the selected products that every total, the settlement and the result handling read;
     * it is created and attached in initView before any listener uses it.
     */
    private HomeCategoryProductsFragment mProductsFragment;

    private HomeCategoryPresenter           mPresenter;
    private HomeCategoryAdapter             mCategoryAdapter;
    private PinnedHeaderExpandableListView  mExpandListView;

    /**
     * Backing list handed to the adapter in bindData; onHomeCategoryData refills this same
     * instance, so the adapter sees new data without being rebuilt.
     */
    private List<HomeCategoryListBean> mCategoryBeans = new ArrayList<>();

    private TextView mTvTotalNum, mTvTotalPrice, mTvSettlement, mTvTip;

    private View mTitleBar;

    /**
     * Optional receiver of the cart count; stays null until setOnCartFragmentListener is called.
     */
    private MainCartFragment.CartFragmentListener mCartListener;


    @Override
    public View initView() {

        View view = View.inflate(getContext(), R.layout.fragment_home_tab_category, null);
        mLinearAddressContainer = (LinearLayout) view.findViewById(R.id.linear_address_container);
        mTitleBar = view.findViewById(R.id.rl_top_title);
        setTopPadding(mTitleBar);
        mTvChangeAddress = (TextView) view.findViewById(R.id.tv_change_address);
        mTvGlobalSearch = (TextView) view.findViewById(R.id.tv_global_search);
        mLinearContainer = (LinearLayout) view.findViewById(R.id.linear_container);
        mBottomLinearContainer = (LinearLayout) view.findViewById(R.id.bottom_linear_container);
        mExpandListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandabeListView);

        // commitNowAllowingStateLoss runs the transaction synchronously, so the products fragment
        // is already added when setListener and bindData call into it.
        mProductsFragment = new HomeCategoryProductsFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, mProductsFragment).commitNowAllowingStateLoss();

        mTvTotalNum = (TextView) view.findViewById(R.id.tv_num);
        mTvTotalPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvSettlement = (TextView) view.findViewById(R.id.tv_settlement);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);

        setTheme();
        return view;
    }

    private void setTheme() {
        // Theme colors are applied only when a theme exists; otherwise the layout's own
        // backgrounds stay.
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> clearingColors = ThemeOperation.getInstance().getTheme().getCategoryClearingColor();
            List<String> toolbarColors = ThemeOperation.getInstance().getTheme().getCategoryToolbarBgColor();
            ThemeUtils.setGradientBg(mTvSettlement, clearingColors, "#999999", 0);
            ThemeUtils.setGradientBg(mTitleBar, toolbarColors, "#999999", 0);
        }
    }

    /**
     * Guarded by isAdded because it is also reached from data and activity-result callbacks. With
     * isBuy "1" the address bar hides and settlement needs a logged-in user plus at least one
     * selected piece. Otherwise the bar shows a tip and button text chosen by login state, and
     * settlement is always disabled.
     */
    private void refreshState() {
        if (isAdded()) {
            if ("1".equals(StorageOperation.getInstance().getIsBuy())) {
                mLinearAddressContainer.setVisibility(View.GONE);
                // Example: two selected products with quantities 1 and 3 give getNum 4, which is
                // above 0, so a logged-in user can settle.
                if (getNum(mProductsFragment.getSelectProduct()) > 0 && UserOperation.getInstance().isUserLogin()) {
                    mTvSettlement.setEnabled(true);
                } else {
                    mTvSettlement.setEnabled(false);
                }
            } else {//不能购买
                if (UserOperation.getInstance().isUserLogin()) {//已登录

                    mTvTip.setText("超出仓库配送范围，无法下单");
                    mTvChangeAddress.setText("修改地址");
                    mLinearAddressContainer.setVisibility(View.VISIBLE);

                } else {//没有登录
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
        // Starts the counter at zero before any product is chosen.
        SpannableString spanStr = new SpannableString("共0件");
        // The span runs from index 1 to length - 1, coloring only the number: "共0件" has length 3,
        // so the span covers [1, 2), the "0".
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 1, spanStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalNum.setText(spanStr);
        // mPresenter is assigned only inside getPresenter, so getCategoryData here needs
        // getPresenter to have run first.
        mCategoryAdapter = new HomeCategoryAdapter(getContext(), mCategoryBeans);
        mPresenter.getCategoryData();
    }


    @Override
    public void setListener() {
        mTvGlobalSearch.setOnClickListener(this);
        mLinearAddressContainer.setOnClickListener(this);
        mTvSettlement.setOnClickListener(this);
        // Group扩展时,收缩掉上一个Group
        mExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open at a time by collapsing the group position the adapter last
                // recorded whenever a different group expands.
                if (mCategoryAdapter.getmLastGroupPosition() != groupPosition) {
                    mExpandListView.collapseGroup(mCategoryAdapter.getmLastGroupPosition());
                }
            }
        });



        //group条目的点击事件
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                clickGroupItem(groupPosition);
                // Returning false lets the list still do its default expand or collapse after the
                // selection is handled.
                return false;
            }
        });

        //child的点击事件
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Tapping the already selected child of the selected group is consumed without
                // reloading products.
                if ((mCategoryAdapter.getmGroupPosition() == groupPosition) && (mCategoryAdapter.getmChildPositon() == childPosition))
                    return true;

                mCategoryAdapter.setmChildPositon(childPosition);
                CategoryBean bean = mCategoryBeans.get(groupPosition).getNode().get(childPosition);
                // The third argument is true when the child is the group's last: with 4 children,
                // childPosition 3 gives 4 - 1 == 3, true.
                mProductsFragment.setProductsData(bean, false, mCategoryBeans.get(groupPosition).getNode().size() - 1 == childPosition);

                return true;
            }
        });

        mProductsFragment.setOnNumChangeListener(new HomeCategoryProductsFragment.OnNumChangeListener() {

            @Override
            public void onProduct(boolean isAdd, ImageView iv) {
                // An add plays the flying-dot animation, and the totals are refreshed only when
                // the follow-up scale animation ends; a removal refreshes them at once.
                if (isAdd) {
                    addCart(iv);
                } else {
                    showSumAndPrice(mProductsFragment.getSelectProduct());
                }
            }

            @Override
            public void onCartNum(int num) {
                // The cart count is forwarded only when a listener has been set.
                if (mCartListener != null) {
                    mCartListener.onSetCartNum(num);
                }
            }
        });

    }

    /**
     * Recomputes the bottom bar from the current selection; the enable rule is the same three
     * conditions refreshState checks in its isBuy branch, evaluated together.
     */
    private void showSumAndPrice(Set<ProductBean> selectProduct) {

        int productNum = getNum(selectProduct);

        if (productNum > 0 && UserOperation.getInstance().isUserLogin() && "1".equals(StorageOperation.getInstance().getIsBuy())) {//计算后可以购买
            mTvSettlement.setEnabled(true);
        } else {
            mTvSettlement.setEnabled(false);
        }
        SpannableString spanStr = new SpannableString("共" + productNum + "件");
        // Same number-only coloring as in bindData: "共12件" has length 4, so the span [1, 3) covers
        // "12".
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 1, spanStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalNum.setText(spanStr);
        mTvTotalPrice.setText(StringUtils.convertPrice(getPrice(selectProduct), "¥"));
    }

    /**
     * description：获取选择的商品总价钱
     */
    private double getPrice(Set<ProductBean> sets) {
        // Sums price times quantity over the set: 2 pieces at 3.5 plus 1 at 10 give 17.0; an empty
        // set gives 0.
        double sumPrice = 0;
        for (ProductBean bean : sets) {
            sumPrice += bean.getPrice() * bean.getNum();
        }
        return sumPrice;
    }


    /**
     * description：统计选择的商品总数
     */
    public int getNum(Set<ProductBean> sets) {
        // Adds each product's quantity, not the number of distinct products: quantities 2 and 5
        // give 7.
        int sumNum = 0;
        for (ProductBean productBean : sets) {
            sumNum += productBean.getNum();
        }

        return sumNum;
    }

    /*获取左侧一级分类点击事件
    * @param groupPosition*/
    private void clickGroupItem(final int groupPosition) {
        // Products are reloaded only when the group changes: the child selection resets to 0 and
        // the first child loads, with the last-child flag true when it is the only one. A group
        // with no children loads its own bean with both flags true.
        if (mCategoryAdapter.getmGroupPosition() != groupPosition) {
            mCategoryAdapter.setmChildPositon(0);
            if (!ListUtils.isEmpty(mCategoryBeans.get(groupPosition).getNode())) {
                CategoryBean bean = mCategoryBeans.get(groupPosition).getNode().get(0);
                mProductsFragment.setProductsData(bean, false, mCategoryBeans.get(groupPosition).getNode().size() == 1);
            } else {
                mProductsFragment.setProductsData(mCategoryBeans.get(groupPosition).getBean(), true, true);
            }
        }
        // The group position is recorded even when unchanged, so the pinned header and child
        // clicks compare against it.
        mCategoryAdapter.setmGroupPosition(groupPosition);
        // The scroll is posted 50 ms later so it applies after the default expand or collapse that
        // follows the click listener returning false; it aims at the row before the clicked group.
        mExpandListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mExpandListView.setSelection(groupPosition - 1);
            }
        }, 50);
    }


    @Override
    public void passPermission(String mPermission) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_global_search://搜索
                GlobalSearchActivity.startMe(getContext());
                break;
            // A logged-in user gets the address dialog, whose phone callback dials and closes it;
            // anyone else is sent to login.
            case R.id.linear_address_container:
                if (UserOperation.getInstance().isUserLogin()) {
                    ChangeAddressDialog dialog = new ChangeAddressDialog(getContext());
                    dialog.setSingleBtnText("好的");
                    dialog.setSingleBtnTextColor(getResources().getColor(R.color.colorPrimary));
                    dialog.setOnCallPhoneListener(new ChangeAddressDialog.CallPhoneListener() {
                        @Override
                        public void onCallPhone(String phone) {
                            AppTools.callPhone(getContext(), phone);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    LoginActivity.startMe(getContext(), new boolean[]{false});
                }
                break;
            case R.id.tv_settlement:
                // With the shop disabled, the settlement click does nothing and shows no message.
                if (StorageOperation.getInstance().isDisableShop()) return;
                Set<ProductBean> selectProduct = mProductsFragment.getSelectProduct();
                // A null or empty selection shows a toast instead of opening settlement.
                if (selectProduct == null || selectProduct.size() == 0) {
                    ToastUtils.show(getContext(), "请添加要结算的商品");
                    return;
                }

                // Each selected product becomes one line item carrying only its quantity and SKU
                // code.
                List<ProductItemBean> itemBeans = new ArrayList();
                for (ProductBean bean : selectProduct) {
                    ProductItemBean itemBean = new ProductItemBean();
                    itemBean.setQuantity(bean.getNum());
                    itemBean.setSkuCode(bean.getSkuCode());
                    itemBeans.add(itemBean);
                }
                // Started for a result from this fragment, so the outcome comes back to this
                // fragment's onActivityResult.
                O2oSettlementActivity.startMeForReselt(HomeCategoryFragment.this, itemBeans);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, clears the selection, resets the totals to
        // zero and re-evaluates the bars and button.
        if (resultCode == Activity.RESULT_OK) {
            mProductsFragment.clearSelectProduct();
            showSumAndPrice(mProductsFragment.getSelectProduct());
            refreshState();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and kept, so later calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new HomeCategoryPresenter(getContext(), this);
        }
        return mPresenter;
    }


    @Override
    public void onHomeCategoryData(List<HomeCategoryListBean> beanList) {
        // The bottom bar is made visible for logged-in users but is never hidden here; the list
        // container is always shown once data arrives.
        refreshState();
        if (UserOperation.getInstance().isUserLogin()) {
            mBottomLinearContainer.setVisibility(View.VISIBLE);
        }
        mLinearContainer.setVisibility(View.VISIBLE);
        // A null or empty result keeps the previous categories on screen.
        if (beanList != null && beanList.size() > 0) {
            mCategoryBeans.clear();
            mCategoryBeans.addAll(beanList);
            mExpandListView.setAdapter(mCategoryAdapter);
            // Expanding group 0 triggers onGroupExpand, which collapses the adapter's last
            // recorded group if it differs.
            mExpandListView.expandGroup(0, true);
            mExpandListView.setOnHeaderUpdateListener(this);

            // Mirrors clickGroupItem's rule for the first group: its first child when children
            // exist, else the group's own bean with both flags true.
            HomeCategoryListBean bean = beanList.get(0);
            List<CategoryBean> categoryBeans = bean.getNode();
            if (!ListUtils.isEmpty(categoryBeans)) {
                mProductsFragment.setProductsData(categoryBeans.get(0), false, categoryBeans.size() == 1);
            } else {
                mProductsFragment.setProductsData(bean.getBean(), true, true);
            }
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retrying after a network error repeats the same category request.
        mPresenter.getCategoryData();
    }

    @Override
    public View getPinnedHeader() {
        // The header is inflated without a parent, so its layout params are set explicitly to full
        // width and 60 dp high.
        View headerView = (ViewGroup) getActivity().getLayoutInflater()
                .inflate(R.layout.item_home_categoroy, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UIHelper.dip2px(60)));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Styles the pinned header in three ways. For the selected, expanded group with children
        // it uses a white background, primary text, hidden indicator and visible splitter. When
        // that group is collapsed or empty, the indicator shows and the splitter is removed. For
        // any other group it uses a grey background and dark text.
        HomeCategoryListBean homeCategoryListBean = mCategoryAdapter.getGroup(firstVisibleGroupPos);
        TextView firstVisibleGroup = (TextView) headerView.findViewById(R.id.tv_name);
        firstVisibleGroup.setText(homeCategoryListBean.getCategoryName());
        View view = headerView.findViewById(R.id.v_linear);
        View spliterView = headerView.findViewById(R.id.right_line_spliter);
        if (firstVisibleGroupPos == mCategoryAdapter.getmGroupPosition()) {

            if (mExpandListView.isGroupExpanded(firstVisibleGroupPos) && mCategoryAdapter.getChildrenCount(firstVisibleGroupPos) != 0) {

                firstVisibleGroup.setBackgroundColor(0xffffffff);
                view.setVisibility(View.INVISIBLE);
                firstVisibleGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
                spliterView.setVisibility(View.VISIBLE);

            } else {
                firstVisibleGroup.setBackgroundColor(0xffffffff);
                view.setVisibility(View.VISIBLE);
                firstVisibleGroup.setTextColor(getResources().getColor(R.color.colorPrimary));
                spliterView.setVisibility(View.GONE);
            }

        } else {
            firstVisibleGroup.setBackgroundColor(0xffEEEEEE);
            view.setVisibility(View.INVISIBLE);
            firstVisibleGroup.setTextColor(0xff333333);
            spliterView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onGroupClick(int groupPosition) {
        // A tap on the pinned header is handled like a tap on the group row.
        clickGroupItem(groupPosition);
    }


    /**
     * @param iv 点击加入购物车时触发的动画效果
     */
    private void addCart(final ImageView iv) {

        // A dot is added to the content layout and moved along a curve from the tapped image to
        // the count label. Both ends are measured relative to the content layout's window
        // position, so the translations are in that layout's coordinates.
        final ImageView goods = new ImageView(getContext());

        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_add_to_cart_point);
        gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
        goods.setImageDrawable(gradientDrawable);

        final FrameLayout content = getContentLayout();
        content.addView(goods, new FrameLayout.LayoutParams(UIHelper.dip2px(18), UIHelper.dip2px(18)));

        int[] anim_layout = new int[2];
        content.getLocationInWindow(anim_layout);

        int[] anim_start = new int[2];
        iv.getLocationInWindow(anim_start);

        int[] anim_end = new int[2];
        mTvTotalNum.getLocationInWindow(anim_end);

        // Example: the image at window (300, 900) and the layout at (0, 75) give a start point of
        // (300, 825).
        float startX = anim_start[0] - anim_layout[0];
        float startY = anim_start[1] - anim_layout[1];

        // The target is shifted right by a fifth of the label's width: a 200 px label adds 40 px,
        // because the division is done in integers.
        float toX = anim_end[0] - anim_layout[0] + mTvTotalNum.getWidth() / 5;
        float toY = anim_end[1] - anim_layout[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The quadratic control point sits halfway across and 100 dp above the start, which makes
        // the dot arc upward before dropping onto the label.
        path.quadTo((startX + toX) / 2, startY - UIHelper.dip2px(100), toX, toY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // Animating the distance from 0 to the path length lets getPosTan turn each animated value
        // into a point on the curve, so the 400 ms accelerating move follows the arc.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float[] mCurrentPosition = new float[2];
                //获取当前点坐标封装到mCurrentPosition
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                //动画过程中不断修改view位置坐标变化
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the scale animation, so each add leaves no views
                // behind once it finishes.
                content.removeView(goods);
                doScaleAnim();
            }
        });
    }

    private void doScaleAnim() {
        // Scales the count label using the inflated animator set; the totals change only when this
        // ends, so the new count appears after both animations.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_cart_scale);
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
     * Setting null stops the cart count from being forwarded.
     */
    public void setOnCartFragmentListener(MainCartFragment.CartFragmentListener cartListener) {
        this.mCartListener = cartListener;
    }
}
