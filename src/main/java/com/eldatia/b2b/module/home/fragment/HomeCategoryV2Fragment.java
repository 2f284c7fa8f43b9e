/*
 * Shows a two-level category browser: a vertical left list of top-level categories, a horizontal
 * strip of the selected category's subcategories, a drop-down CategoryMenuView that mirrors the
 * strip, and a child HomeCategoryProductsFragment that lists products for the chosen entry. The
 * presenter delivers categories to onHomeCategoryData, which selects the first one through
 * leftClickItem. That fills mTitleDatas, resets the title selection to 0 and sends the first entry
 * to the products fragment. titleClickItem moves the selection within the strip, and the products
 * fragment calls back either to advance it or to report cart counts. Tagged EventBus broadcasts
 * reload the categories or hide the price-protection banner.
 */
package com.eldatia.b2b.module.home.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.adapter.HomeCategoryV2LeftAdapter;
import com.eldatia.b2b.module.home.adapter.HomeCategoryV2TitleAdapter;
import com.eldatia.b2b.module.home.presenter.HomeCategoryPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryView;
import com.eldatia.b2b.module.home.widget.CategoryMenuView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ListUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeCategoryV2Fragment extends BasicFragment implements IHomeCategoryView, HomeCategoryV2LeftAdapter.OnLeftClickItemListener,
        HomeCategoryV2TitleAdapter.OnTitleClickItemListener, CategoryMenuView.OnPopItemClickListener {

    private RecyclerView mRvListLeft;
    private RecyclerView mRvListTitle;
    private CategoryMenuView mMenuView;
    /**
     * Backing list shared with mLeftAdapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<HomeCategoryListBean> mDatas = new ArrayList<>();
    /**
     * Backing list shared with mTitleAdapter and handed to mMenuView on each arrow tap. It holds
     * the selected category's children, or one entry built from the category itself when it has
     * none.
     */
    private List<CategoryBean> mTitleDatas = new ArrayList<>();
    private HomeCategoryV2LeftAdapter mLeftAdapter;
    private HomeCategoryV2TitleAdapter mTitleAdapter;
    private HomeCategoryProductsFragment mProductsFragment;
    /**
     * Selected title index, kept alongside mTitleAdapter's own position so the drop-down menu
     * opens at the same entry.
     */
    private int mTitlePosition;
    private HomeCategoryPresenter mPresenter;
    private ImageButton mIbArrow;
    private LinearLayout mLayoutRoot;
    /**
     * Optional receiver for cart counts from the products fragment; while it is null the counts
     * are dropped.
     */
    private MainCartFragment.CartFragmentListener mCartListener;
    /**
     * Price-protection banner; it is null until initView runs, which showMerchantTipView checks
     * before using it.
     */
    private TextView mTvPriceProtection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the @Subscriber methods below receive tagged broadcasts; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        getCategoryData();

        // Both adapters wrap the field lists directly, so clear or addAll followed by
        // notifyDataSetChanged is how their contents change later.
        mLeftAdapter = new HomeCategoryV2LeftAdapter(mDatas);
        mLeftAdapter.setOnLeftClickItemListener(this);
        mRvListLeft.setAdapter(mLeftAdapter);

        mTitleAdapter = new HomeCategoryV2TitleAdapter(mTitleDatas);
        mTitleAdapter.setOnTitleClickItemListener(this);
        mRvListTitle.setAdapter(mTitleAdapter);

        refreshMerchantPwdTipView();
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();

        // Retries the same two requests that bindData makes.
        getCategoryData();

        refreshMerchantPwdTipView();
    }

    private void getCategoryData() {
        mPresenter.getCategoryData();
    }

    private void refreshMerchantPwdTipView() {
        EventManager.refreshTipViw("");
    }

    @Override
    public void setListener() {
        // Relays the products fragment's cart count to mCartListener when one is set; onProduct
        // does nothing here.
        mProductsFragment.setOnNumChangeListener(new HomeCategoryProductsFragment.OnNumChangeListener() {
            @Override
            public void onCartNum(int num) {
                if (mCartListener != null) {
                    mCartListener.onSetCartNum(num);
                }
            }

            @Override
            public void onProduct(boolean flag, ImageView imageView) {

            }
        });

        // When the products fragment asks for the next category, this selects the title after the
        // current one as if it had been tapped, so titleClickItem updates both selections and the
        // products.
        mProductsFragment.setActionListener(new HomeCategoryProductsFragment.ActionListener() {
            @Override
            public void onLoadNextCategory() {
                int position = mTitleAdapter.getPosition();
                titleClickItem(position + 1, mTitleAdapter.getItem(position + 1));
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first request and reused afterwards, so bindData and refreshPage talk
        // to the same presenter.
        if (mPresenter == null) {
            mPresenter = new HomeCategoryPresenter(this.getActivity(), this);
        }
        return mPresenter;
    }


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_home_tab_category_v2, null);

        mLayoutRoot = view.findViewById(R.id.ll_root);
        RelativeLayout rlRootTitle = view.findViewById(R.id.rl_root_title);
        mRvListLeft = (RecyclerView) view.findViewById(R.id.rv_list_left);
        mRvListTitle = (RecyclerView) view.findViewById(R.id.rv_list_title);
        // The title strip scrolls horizontally; the left list uses the default vertical layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvListTitle.setLayoutManager(linearLayoutManager);
        mRvListLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIbArrow = view.findViewById(R.id.ib_arrow);
        // The arrow, the search box and the cart button all go to onClick below, which switches on
        // the view id.
        mIbArrow.setOnClickListener(this);
        mMenuView = view.findViewById(R.id.menu);
        mMenuView.setOnPopItemClickListener(this);

        view.findViewById(R.id.fl_search).setOnClickListener(this);
        view.findViewById(R.id.ib_gwc).setOnClickListener(this);

        // mProductsFragment is set here; setListener and leftClickItem call into it.
        mProductsFragment = new HomeCategoryProductsFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace puts it in fl_content in place of any fragment already there, tagged with its
        // class's canonical name.
        ft.replace(R.id.fl_content, mProductsFragment, mProductsFragment.getClass().getCanonicalName()).commit();

        // From KitKat on, the title bar height is the status bar height plus 50 dp converted to
        // pixels, e.g. 72 px plus 150 px gives 222 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = rlRootTitle.getLayoutParams();
            layoutParams.height = getStatusBarHeightCompat(getActivity()) + UIHelper.dip2px(50);
            rlRootTitle.setLayoutParams(layoutParams);
        }

        mTvPriceProtection = view.findViewById(R.id.tv_price_protection);
        return view;
    }

    @Override
    public void onHomeCategoryData(List<HomeCategoryListBean> data) {
        // Clearing first means a null or empty result leaves the left list empty, and
        // mLayoutRoot's visibility is left as it was.
        mDatas.clear();
        if (data == null || data.isEmpty()) {
            mLeftAdapter.notifyDataSetChanged();
            return;
        }
        mLayoutRoot.setVisibility(View.VISIBLE);
        // The first category is selected before the list is refilled, so its titles and products
        // show without any tap on the left list.
        leftClickItem(data.get(0));
        mDatas.addAll(data);
        mLeftAdapter.notifyDataSetChanged();
    }

    @Override
    public void leftClickItem(HomeCategoryListBean data) {
        // The menu is closed because its contents are about to change.
        if (mMenuView.isShow()) {
            mMenuView.hide();
        }

        mTitlePosition = 0;
        mTitleAdapter.setPosition(0);
        mTitleDatas.clear();
        // A category with no children becomes one title copied from its own id, name, image,
        // parent id and number, so the strip is never empty here.
        if (data.getNode() == null || data.getNode().size() == 0) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setCategoryId(data.getCategoryId());
            categoryBean.setCategoryName(data.getCategoryName());
            categoryBean.setImage(data.getImage());
            categoryBean.setParentId(data.getParentId());
            categoryBean.setNo(data.getNo());
            mTitleDatas.add(categoryBean);
        } else {
            mTitleDatas.addAll(data.getNode());
        }
        mTitleAdapter.notifyDataSetChanged();

        // With children, the first child is loaded and isLast is true only when it is the only
        // child (1 child gives true, 3 give false). Without children, the category's own bean is
        // passed with the second flag true and isLast true.
        boolean isLast = false;
        if (!ListUtils.isEmpty(data.getNode())) {
            CategoryBean title = data.getNode().get(0);
            isLast = data.getNode().size() == 1 ? true : false;
            mProductsFragment.setProductsData(title, false, isLast);
        } else {
            mProductsFragment.setProductsData(data.getBean(), true, true);
        }
    }

    @Override
    public void titleClickItem(int position, CategoryBean title) {
        mTitlePosition = position;
        mTitleAdapter.setPosition(position);

        // If the menu is open, it is moved to the same entry before it is hidden.
        if (mMenuView.isShow()) {
            mMenuView.setPosition(position);
            mMenuView.hide();
        }
        // isLast is true for the final title, e.g. position 4 when there are 5 items.
        boolean isLast = position == mTitleAdapter.getItemCount() - 1 ? true : false;
        mProductsFragment.setProductsData(title, false, isLast);
    }

    @Override
    public void currentState(boolean isShow) {
        // Called by the menu when it opens or closes, so the arrow points up while the menu is
        // open.
        mIbArrow.setImageResource(isShow ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_gray_down);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                GlobalSearchActivity.startMe(getContext());
                break;
            case R.id.ib_arrow:
                // With no titles there is nothing to show, so the tap is ignored.
                if (mTitleDatas.size() == 0) {
                    return;
                }
                // The menu is refilled and positioned on every arrow tap, then toggled.
                mMenuView.setData(mTitleDatas);
                mMenuView.setPosition(mTitlePosition);
                if (mMenuView.isShow()) {
                    mMenuView.hide();
                } else {
                    mMenuView.show();
                }
                break;
            case R.id.ib_gwc:
                ((MainActivity) getActivity()).onSelectTab(3);
                break;
        }
    }

    // 获取状态栏高度
    public static int getStatusBarHeightCompat(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is not found, and the height then stays 0.
        int result = 0;
        // 获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            LogUtil.e("HomeCategoryV2Fragment",e.getMessage());
        }
        return 0;
    }

    /**
     * Stores the receiver used by the cart-count callback in setListener; null turns relaying off.
     */
    public void setOnCartFragmentListener(MainCartFragment.CartFragmentListener cartFragmentListener){
        mCartListener = cartFragmentListener;
    }

    public void showMerchantTipView(MerchantBean bean){
        // Returns early when called before initView has set the banner.
        if(mTvPriceProtection==null){
            return;
        }

        // A CheckBinding value of "1", in any case, hides the banner; otherwise it shows only for
        // an open merchant. With the literal first, a null value counts as not 1.
        if ("1".equalsIgnoreCase(bean.getCheckBinding().getValue())) {
            mTvPriceProtection.setVisibility(View.GONE);
        } else {
            mTvPriceProtection.setVisibility(bean.isOpenMerchant() ? View.VISIBLE : View.GONE);
        }
        // The link text is set whatever the visibility. Tapping its clickable span opens the
        // verify-password dialog, and the span is drawn in c_ffffff and underlined.
        TextViewUtils.getInstance().setLink("该商家已开启价格保护，点击认证可查看价格",
                mTvPriceProtection, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        EventManager.showVerifyPasswordDialog("");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.c_ffffff));
                        ds.setUnderlineText(true);
                    }
                }, 11, 15);

    }

    /**
     * 登录成功后刷新页面数据
     */
    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean loginBroadcastBean) {
        // Reloads the categories and the merchant tip after a login broadcast.
        refreshPage();
    }

    /**
     * 商家绑定成功后刷新页面
     */
    @Subscriber(tag = "tag_bind_success_broadcast")
    public void refreshPageEvent2(String msg) {
        // The banner is hidden at once, then the page is reloaded.
        mTvPriceProtection.setVisibility(View.GONE);
        refreshPage();
    }

    private void refreshPage(){
        // Does nothing while the fragment is not added to an activity.
        if (!isAdded()) {
            return;
        }
        getCategoryData();

        refreshMerchantPwdTipView();
    }

    /**
     * 接收隐藏查看价格保护的通知
     */
    @Subscriber(tag = "tag_hide_view_price_broadcast")
    public void hideViewPriceView(String msg) {
        // Ignores the broadcast while the fragment is not added.
        if (!isAdded()) {
            return;
        }

        mTvPriceProtection.setVisibility(View.GONE);
    }
}
